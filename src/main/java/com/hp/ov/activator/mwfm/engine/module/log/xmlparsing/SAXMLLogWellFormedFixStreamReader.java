/*
 * The bulk read hands out the opening tag first, then the wrapped stream's decoded characters, and
 * only after that stream reports end of input does it hand out the closing tag. The
 * single-character read goes through the bulk read too. Two per-instance counters track how much
 * of each tag is still owed, so a tag can be split across several calls when the caller's len is
 * small.
 */
package com.hp.ov.activator.mwfm.engine.module.log.xmlparsing;

import com.hp.ov.activator.resmgr.kernel.pooling.util.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Reader that wraps the underlying stream content in a &lt;LogRoot&gt; element,
 * so a sequence of log entries can be parsed as one well-formed document.
 */
public class SAXMLLogWellFormedFixStreamReader
	extends InputStreamReader
{
	
	public SAXMLLogWellFormedFixStreamReader(
		InputStream in,
		Charset charset ) { super( in , charset ); }
	
	public SAXMLLogWellFormedFixStreamReader(
		InputStream in,
		CharsetDecoder dec ) { super( in , dec ); }
	
	public SAXMLLogWellFormedFixStreamReader(
		InputStream in,
		String charsetName ) throws UnsupportedEncodingException { super( in , charsetName ); }
	
	public SAXMLLogWellFormedFixStreamReader(
		InputStream in )
	{ super( in ); }
	
	private static final char _START_TAG[] = "<LogRoot>".toCharArray();
	private static final char _END_TAG[]   = "</LogRoot>".toCharArray();
	
	private int _startTagRemaining = _START_TAG.length;
	private int _endTagRemain = _END_TAG.length;
	private char _r[] = new char[1];
	
	@Override
	public int read() throws IOException
	{ return this.read( _r , 0 , 1 ) == -1 ? -1 : (int)_r[0]; }
	
	@Override
	public int read(char[] cbuf, int off, int len) throws IOException
	{
		int red;
		if ( _startTagRemaining > 0 )
		{
			// A tag chunk is returned on its own, never mixed with stream data; with len 4 the
			// nine-character start tag arrives as "<Log", "Root", then ">".
			red = Math.min( len , _startTagRemaining );
			
			Helper.Arrays.overwrite( _START_TAG , _START_TAG.length-_startTagRemaining , cbuf , off , red );
			
			_startTagRemaining -= red;
			return red;
		}
		red = super.read( cbuf , off , len );
		if ( red == -1 && _endTagRemain > 0 )
		{
			red = Math.min( len , _endTagRemain );
			
			// Copying starts at length minus remaining, just past the part already sent; once the
			// end tag is used up, the superclass's -1 passes through unchanged.
			Helper.Arrays.overwrite( _END_TAG , _END_TAG.length-_endTagRemain , cbuf , off , red );
			
			_endTagRemain -= red;
			return red;
		}
		return red;
	}
	
}
