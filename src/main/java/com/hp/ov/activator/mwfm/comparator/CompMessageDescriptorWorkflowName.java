/*
 * Orders message descriptors ascending by workflowName using a Collator for the default locale. A
 * missing name sorts before any present name; equal names and two missing names are compared by
 * ascending jobId, so 0 is possible only for equal jobIds.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorWorkflowName extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{

		int ret;

		// A fresh Collator per call reflects the locale current at that call; in English "alpha"
		// ranks before "Beta" despite the capital letter.
		Collator collator = Collator.getInstance();

		if ( ( messageDescriptor1.workflowName != null ) && ( messageDescriptor2.workflowName != null ) )
		{
			ret = collator.compare( messageDescriptor1.workflowName, messageDescriptor2.workflowName );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			if ( ( messageDescriptor1.workflowName == null ) && ( messageDescriptor2.workflowName != null ) )
			{
				ret = -1;
			}
			else if ( ( messageDescriptor1.workflowName != null ) && ( messageDescriptor2.workflowName == null ) )
			{
				ret = 1;
			}
			else
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}

		return ret;
	}

	/**
	 * Plain three-way test; jobId 7 against 3 gives 1.
	 */
	private int compareJobId( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{
		if ( messageDescriptor1.jobId < messageDescriptor2.jobId )
		{
			return -1;
		}
		else if ( messageDescriptor1.jobId > messageDescriptor2.jobId )
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

}
