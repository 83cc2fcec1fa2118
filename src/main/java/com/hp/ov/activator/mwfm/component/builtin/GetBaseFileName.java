/*
 * Reads a file path from the context attribute named by file_var, keeps only its last path
 * element, and stores that in the attribute named by output_var.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;

public class GetBaseFileName extends WFProcessNode
{
	public static final String FILEVAR = "file_var";
	public static final String OUTVAR = "output_var";

	@Override
	public void init(HashMap config) throws WFConfigException
	{
		super.init(config);

		if (!config.containsKey(FILEVAR))
		{
			throw new WFConfigException(MessageFormat.format( MsgHandler.getString("325", "Missing parameter {0}"), FILEVAR));
		}
	}
		
	@Override
	public void nodeEntered() throws WFException
	{
		String in = (String) config.get(FILEVAR);
		String fn = (String) context.getAttribute(in);
		
		// File.getName drops every directory part, e.g. "/tmp/a/b.txt" gives "b.txt"; a null
		// attribute value makes the File constructor throw.
		File f = new File(fn);
		String shortname = f.getName();
		
		String out = (String) config.get(OUTVAR);
		// Without output_var the base name overwrites the input attribute itself.
		if (out == null)
		{
			out = in;
		}
		context.setAttribute(out, shortname);
	}
}
