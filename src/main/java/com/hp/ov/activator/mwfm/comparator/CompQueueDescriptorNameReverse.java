/*
 * Orders queue descriptors descending by name: collation runs on swapped arguments and a null name
 * ranks after any present one, while two nulls compare equal.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.QueueDescriptor;

import java.text.Collator;

public class CompQueueDescriptorNameReverse extends CompQueueDescriptor
{

	protected int compareQueueDescriptors( QueueDescriptor queueDescriptor1, QueueDescriptor queueDescriptor2 )
	{

		Collator collator = Collator.getInstance();

		if ( ( queueDescriptor1.name != null ) && ( queueDescriptor2.name != null ) )
		{
			// Swapped operands reverse the order, so "b" against "a" yields a negative value and
			// "b" comes first.
			return collator.compare( queueDescriptor2.name, queueDescriptor1.name );
		}
		else if ( ( queueDescriptor1.name == null ) && ( queueDescriptor2.name != null ) )
		{
			return 1;
		}
		else if ( ( queueDescriptor1.name != null ) && ( queueDescriptor2.name == null ) )
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}

}
