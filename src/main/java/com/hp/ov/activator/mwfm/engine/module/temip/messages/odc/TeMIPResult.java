/*
 * Handlers that put response values into the inherited parseResults map. Text of More goes to
 * "More" and text under /OK/ResultStatus/Status goes to "Status". Each OK element is rebuilt as
 * XML text in okResultXml from its start, text and end events. The text is stored under a numbered
 * key when OK closes.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages.odc;

import com.hp.ov.activator.mwfm.engine.module.temip.AdapterUtils;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.DefaultSaxResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

import org.xml.sax.Attributes;




public class TeMIPResult extends DefaultSaxResponse {

    /**
     * Holds the OK element being rebuilt, and is emptied after each one is stored.
     */
    private String okResultXml = "" ;
    /**
     * Numbers the OK elements, so the first is stored as "OK1" and the second as "OK2". Nothing
     * here resets it, so the numbering runs for the life of the instance.
     */
    private int okNum = 0;

    public void processCdata2More(char[] ch, int start, int length) {
        String moreString = new String(ch, start, length);
        parseResults.put("More", moreString) ;
    }

    public void processStart2OK(String namespaceURI, String localName, String elementName, Attributes attrs) {
        AdapterUtils.logDebug2( MsgHandler.getString("1811", "TeMIPResults. processStart2OK. Started.")) ;

        // The OK tag itself is written without attributes, even when the source element has some.
        okResultXml += "<" + "OK" + ">" ;
        okNum += 1;
    }


    public void processEnd2OK(String namespaceURI, String localName, String elementName) {
        AdapterUtils.logDebug2( MsgHandler.getString("1812", "TeMIPResults. processEnd2OK. Started.")) ;

        okResultXml += "</" + "OK" + ">" ;
        parseResults.put("OK" + okNum, okResultXml) ;
        okResultXml = "";
    }


    public void processStart2OKChildren(String namespaceURI, String localName, String elementName, Attributes attrs) {


        // Each attribute is written as name="value", with the value passed through escapeXml. For
        // example, a child <A id="…"> followed by its end event adds <A id="…"></A>.
        okResultXml += "<" + elementName ;
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                okResultXml += " ";
                okResultXml += attrs.getQName(i) + "=" + "\"" + escapeXml(attrs.getValue(i)) + "\"";
            }
        }

        okResultXml += ">" ;
    }

    public void processEnd2OKChildren(String namespaceURI, String localName, String elementName) {
        okResultXml += "</" + elementName + ">" ;
    }


    public void processCdata2OKChildren(char[] ch, int start, int length) {

        AdapterUtils.logDebug2( MsgHandler.getString("1813", "TeMIPResults. processCdata2OKChildren. Started.")) ;
        String cdata = new String(ch, start, length) ;
        AdapterUtils.logDebug2( MessageFormat.format(MsgHandler.getString("1814", "TeMIPResults. processCdata2OKChildren. CDATA = {0}"), cdata)) ;
        okResultXml += escapeXml(cdata) ;
    }

    public void processCdata3ResultStatusChild(char[] ch, int start, int length) {
        // The path is matched as a substring, so any path containing this part counts. A later
        // match replaces the earlier Status.
        if (getPath().indexOf("/OK/ResultStatus/Status") > -1) {
            String status = new String(ch, start, length) ;
            parseResults.put("Status", status) ;
        }
    }
}
