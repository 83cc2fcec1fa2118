/*
 * Descending workflowName ordering: names collate with swapped arguments, null names rank last,
 * and equal or both-null names fall back to descending jobId.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorWorkflowNameReverse extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{

		int ret;

		Collator collator = Collator.getInstance();

		if ( ( messageDescriptor1.workflowName != null ) && ( messageDescriptor2.workflowName != null ) )
		{
			// Second name first: "Beta" against "alpha" returns a negative value here, so "Beta"
			// leads.
			ret = collator.compare( messageDescriptor2.workflowName, messageDescriptor1.workflowName );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			// Returning 1 for a missing first name sorts nameless descriptors after named ones.
			if ( ( messageDescriptor1.workflowName == null ) && ( messageDescriptor2.workflowName != null ) )
			{
				ret = 1;
			}
			else if ( ( messageDescriptor1.workflowName != null ) && ( messageDescriptor2.workflowName == null ) )
			{
				ret = -1;
			}
			else
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}

		return ret;
	}

	/**
	 * jobId 7 against 3 gives -1, the inverse of the ascending class.
	 */
	private int compareJobId( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{
		if ( messageDescriptor1.jobId < messageDescriptor2.jobId )
		{
			return 1;
		}
		else if ( messageDescriptor1.jobId > messageDescriptor2.jobId )
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

}
