/*
 * Reverses the workflowState ordering: states collate with the arguments swapped, null states move
 * to the end, and ties, including two nulls, resolve by descending jobId.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorStateReverse extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{
		int ret;

		Collator collator = Collator.getInstance();

		if ( ( messageDescriptor1.workflowState != null ) && ( messageDescriptor2.workflowState != null ) )
		{
			// Swapped operands give the descending result without negating the Collator's value.
			ret = collator.compare( messageDescriptor2.workflowState, messageDescriptor1.workflowState );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			// A missing state returns 1 here, the opposite of the ascending class, so descriptors
			// lacking a state sort last.
			if ( ( messageDescriptor1.workflowState == null ) && ( messageDescriptor2.workflowState != null ) )
			{
				ret = 1;
			}
			else if ( ( messageDescriptor1.workflowState != null ) && ( messageDescriptor2.workflowState == null ) )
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
	 * jobId 2 against 9 gives 1, so higher ids lead among equal states.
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
