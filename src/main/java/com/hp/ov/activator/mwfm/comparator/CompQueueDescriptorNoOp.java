/*
 * Declares every pair of queue descriptors equal, so a stable sort leaves the queue list in its
 * original order.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.QueueDescriptor;

public class CompQueueDescriptorNoOp extends CompQueueDescriptor
{

	protected int compareQueueDescriptors(QueueDescriptor queueDescriptor1, QueueDescriptor queueDescriptor2)
	{

		return 0;
	}

}
