/*
 * Orders message descriptors descending by workflowType: the Collator compares the second type
 * against the first, a null type ranks after any present type, and equal or both-null types fall
 * back to descending jobId.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorTypeReverse extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{

		int ret;

		Collator collator = Collator.getInstance();

		if ( ( messageDescriptor1.workflowType != null ) && ( messageDescriptor2.workflowType != null ) )
		{
			// Argument order is swapped rather than the result negated, so type "B" precedes type
			// "A".
			ret = collator.compare( messageDescriptor2.workflowType, messageDescriptor1.workflowType );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			// Returning 1 for a missing first type pushes it behind descriptors that have one.
			if ( ( messageDescriptor1.workflowType == null ) && ( messageDescriptor2.workflowType != null ) )
			{
				ret = 1;
			}
			else if ( ( messageDescriptor1.workflowType != null ) && ( messageDescriptor2.workflowType == null ) )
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
	 * jobId 10 against 12 gives 1, so among equal types the larger id leads.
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
