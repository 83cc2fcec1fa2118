/*
 * Immutable pair of a sort key and a direction, stored next to each live comparator so the current
 * setting can be read back and shown. toString renders it through localized message "562",
 * appending " REVERSE" only when reverse is true.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.text.MessageFormat;

@SuppressWarnings("serial")
public class ComparatorDescriptor implements Serializable
{

	private String sortKey;
	private boolean reverse; 
	
	public ComparatorDescriptor( String sortKey, boolean reverse )
	{
		this.sortKey = sortKey;
		this.reverse = reverse;
	}

	public String getSortKey() 
	{
		return sortKey;
	}
	
	public boolean getReverse()
	{
		return reverse;
	}

	public String toString()
	{
		// With the built-in pattern, key "JobId" and reverse true render as Sortkey: "JobId"
		// REVERSE.
		return MessageFormat.format( MsgHandler.getString( "562", "Sortkey: \"{0}\"{1}" ), new Object[]{sortKey, ( reverse ? " REVERSE" : "" )} );
	}

	
}
