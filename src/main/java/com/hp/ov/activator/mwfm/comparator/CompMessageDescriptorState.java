/*
 * Orders message descriptors ascending by workflowState using the default-locale Collator, placing
 * a descriptor with no state before one with a state. Equal states, and the case where both are
 * null, are settled by ascending jobId, so only descriptors with equal jobIds compare as 0.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorState extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{

		int ret;

		Collator collator = Collator.getInstance();

		// Collation needs both values; when either is null, presence alone decides the order.
		if ( ( messageDescriptor1.workflowState != null ) && ( messageDescriptor2.workflowState != null ) )
		{
			ret = collator.compare( messageDescriptor1.workflowState, messageDescriptor2.workflowState );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			if ( ( messageDescriptor1.workflowState == null ) && ( messageDescriptor2.workflowState != null ) )
			{
				ret = -1;
			}
			else if ( ( messageDescriptor1.workflowState != null ) && ( messageDescriptor2.workflowState == null ) )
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
	 * Tie-breaker shared by both branches above, e.g. jobId 9 against 2 gives 1.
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
