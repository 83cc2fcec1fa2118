/*
 * Adds depth-2 ErrorMsg and ErrorCode text handlers to the default response, storing each value
 * under its element name in parseResults.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

/**
 * @description The default error Response
 */
public class TeMIPError extends DefaultSaxResponse 
{

	public void processCdata2ErrorMsg(char[] ch, int start, int length)
	{
		parseResults.put("ErrorMsg",new String(ch, start, length));
	}

	public void processCdata2ErrorCode(char[] ch, int start, int length)
	{
		parseResults.put("ErrorCode",new String(ch, start, length));
	}

}
