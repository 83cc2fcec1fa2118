/*
 * Mirror of the ascending stepName ordering: names collate with swapped arguments, a missing
 * stepName ranks after any present one, and equal or both-missing names fall back to descending
 * jobId.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorStepNameReverse extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{

		int ret;

		Collator collator = Collator.getInstance();

		if ( ( messageDescriptor1.stepName != null ) && ( messageDescriptor2.stepName != null ) )
		{
			// Swapping the operands turns ascending collation into descending; "Check" against
			// "Assign" returns a negative value here, so "Check" comes first.
			ret = collator.compare( messageDescriptor2.stepName, messageDescriptor1.stepName );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			if ( ( messageDescriptor1.stepName == null ) && ( messageDescriptor2.stepName != null ) )
			{
				ret = 1;
			}
			else if ( ( messageDescriptor1.stepName != null ) && ( messageDescriptor2.stepName == null ) )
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
	 * Inverted jobId order: 4 against 5 gives 1.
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
