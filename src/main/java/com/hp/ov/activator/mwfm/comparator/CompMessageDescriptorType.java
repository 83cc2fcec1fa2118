/*
 * Ranks message descriptors ascending by workflowType via the default-locale Collator. A null
 * workflowType ranks ahead of any non-null type; equal types, and two null types, are decided by
 * ascending jobId, so only equal jobIds yield 0.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorType extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{

		int ret;

		Collator collator = Collator.getInstance();

		// Both types must be present for collation; otherwise the null checks below fix the order
		// outright.
		if ( ( messageDescriptor1.workflowType != null ) && ( messageDescriptor2.workflowType != null ) )
		{
			ret = collator.compare( messageDescriptor1.workflowType, messageDescriptor2.workflowType );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			if ( ( messageDescriptor1.workflowType == null ) && ( messageDescriptor2.workflowType != null ) )
			{
				ret = -1;
			}
			else if ( ( messageDescriptor1.workflowType != null ) && ( messageDescriptor2.workflowType == null ) )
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
	 * Gives -1, 0 or 1 without arithmetic, e.g. jobId 10 against 12 gives -1.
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
