/*
 * SaxResponse's name-based dispatch routes the text of Handle and ResponseNumber elements at depth
 * 2 or 3 (root is depth 1) into parseResults under those names; a later element overwrites an
 * earlier value.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

/**
 * @description The default Sax Response
 */
public class DefaultSaxResponse extends SaxResponse {

	public void processCdata2Handle(char[] ch, int start, int length)
	{
		parseResults.put("Handle",new String(ch, start, length));
	}

    public void processCdata3Handle(char[] ch, int start, int length)
    {
        parseResults.put("Handle",new String(ch, start, length));
    }

	public void processCdata2ResponseNumber(char[] ch, int start, int length)
	{
		parseResults.put("ResponseNumber",new String(ch, start, length));
	}
    public void processCdata3ResponseNumber(char[] ch, int start, int length)
    {
        parseResults.put("ResponseNumber",new String(ch, start, length));
    }

    /**
     * Replaces the XML markup characters with their entity references.
     */
    protected static String escapeXml(String s) {
        // The ampersand is replaced first so the ampersands added by the later replacements stay
        // intact: "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
