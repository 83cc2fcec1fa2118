/*
 * Rebuilds the children of a TCLValue element as XML text in tclValue, adding start tags with
 * attributes, escaped text and end tags. When TCLValue closes, the text is stored in parseResults
 * under "TCLValue".
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages.ote;

import com.hp.ov.activator.mwfm.engine.module.temip.AdapterUtils;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.DefaultSaxResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

import org.xml.sax.Attributes;


public class TCLResult extends DefaultSaxResponse {

    /**
     * Holds only the children of TCLValue, since the TCLValue tags themselves are never written
     * here.
     */
    private String tclValue = "";
    
	public TCLResult() {
		super() ;
	}
	
    public void processStart2TCLValueChildren(String namespaceURI, String localName, String elementName, Attributes attrs) {
        tclValue += "<" + elementName ;
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                tclValue += " ";
                tclValue += attrs.getQName(i) + "=" + "\"" + escapeXml(attrs.getValue(i)) + "\"";
            }
        }
        tclValue += ">" ;
    }
	
    public void processEnd2TCLValueChildren(String namespaceURI, String localName, String elementName) {
        tclValue += "</" + elementName + ">" ;
    }

    public void processCdata2TCLValueChildren(char[] ch, int start, int length) {
        AdapterUtils.logDebug2( MsgHandler.getString("1818", "TCLResult. processCdataTCLValueChildren. Started.")) ;
        String cdata = new String(ch, start, length) ;
        AdapterUtils.logDebug2( MessageFormat.format(MsgHandler.getString("1819", "TCLResult. processCdataTCLValueChildren. CDATA = {0}"), cdata)) ;
        tclValue += escapeXml(cdata) ;
        AdapterUtils.logDebug2( MsgHandler.getString("1820", "TCLResult. processCdataTCLValueChildren. Finished.")) ;
    }
	
    public void processEnd2TCLValue(String namespaceURI, String localName, String elementName) {
        AdapterUtils.logDebug2( MsgHandler.getString("1821", "TeMIPResults. processEndTCLValue. Started.")) ;
        // Because the buffer is stored and then cleared, each TCLValue replaces the previous entry
        // and the next one starts empty. For example, children <a/><b/> produce "<a></a><b></b>".
        parseResults.put("TCLValue", tclValue) ;
        tclValue = "" ;
    }

}
