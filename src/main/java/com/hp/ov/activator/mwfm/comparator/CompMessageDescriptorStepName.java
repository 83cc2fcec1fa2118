/*
 * Sorts message descriptors ascending by stepName with a Collator for the current default locale.
 * Descriptors without a stepName come first; equal names and pairs of nulls are ordered by
 * ascending jobId, which keeps the order total whenever jobIds differ.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorStepName extends CompMessageDescriptor
{

	protected int compareMessageDescriptors( MessageDescriptor messageDescriptor1, MessageDescriptor messageDescriptor2 )
	{

		int ret;

		// Obtained per call, so a change of default locale takes effect on the next comparison.
		Collator collator = Collator.getInstance();

		if ( ( messageDescriptor1.stepName != null ) && ( messageDescriptor2.stepName != null ) )
		{
			ret = collator.compare( messageDescriptor1.stepName, messageDescriptor2.stepName );
			if ( ret == 0 )
			{
				ret = compareJobId( messageDescriptor1, messageDescriptor2 );
			}
		}
		else
		{
			if ( ( messageDescriptor1.stepName == null ) && ( messageDescriptor2.stepName != null ) )
			{
				ret = -1;
			}
			else if ( ( messageDescriptor1.stepName != null ) && ( messageDescriptor2.stepName == null ) )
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
	 * Three-way jobId test: 5 against 5 gives 0, and 4 against 5 gives -1.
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
