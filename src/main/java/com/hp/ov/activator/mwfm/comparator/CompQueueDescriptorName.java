/*
 * Orders queue descriptors ascending by name with the default-locale Collator; a null name ranks
 * before any present name and two null names compare equal.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.QueueDescriptor;

import java.text.Collator;

public class CompQueueDescriptorName extends CompQueueDescriptor
{

	protected int compareQueueDescriptors( QueueDescriptor queueDescriptor1, QueueDescriptor queueDescriptor2 )
	{

		Collator collator = Collator.getInstance();

		// There is no tie-breaker, so equal names return 0 and a stable sort keeps such queues in
		// their input order.
		if ( ( queueDescriptor1.name != null ) && ( queueDescriptor2.name != null ) )
		{
			return collator.compare( queueDescriptor1.name, queueDescriptor2.name );
		}
		else if ( ( queueDescriptor1.name == null ) && ( queueDescriptor2.name != null ) )
		{
			return -1;
		}
		else if ( ( queueDescriptor1.name != null ) && ( queueDescriptor2.name == null ) )
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

}
