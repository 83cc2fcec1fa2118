/*
 * Descending twin of the ascending serviceId ordering: collation runs on swapped arguments, a null
 * serviceId ranks after any present one, and ties or two nulls fall back to descending jobId.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorServiceIdReverse extends CompMessageDescriptor {

	protected int compareMessageDescriptors(MessageDescriptor messageDescriptor1,
	                                        MessageDescriptor messageDescriptor2) {

		int ret;

		Collator collator = Collator.getInstance();

		if (messageDescriptor1.serviceId != null && messageDescriptor2.serviceId != null) {
			// Putting the second descriptor's id first inverts the sign, so "b" sorts ahead of
			// "a".
			ret = collator.compare(messageDescriptor2.serviceId, messageDescriptor1.serviceId);
			if (ret == 0)
				ret = compareJobId(messageDescriptor1, messageDescriptor2);
		}
		else {
			if (messageDescriptor1.serviceId == null && messageDescriptor2.serviceId != null)
				ret = 1;
			else if (messageDescriptor1.serviceId != null && messageDescriptor2.serviceId == null)
				ret = -1;
			else
				ret = compareJobId(messageDescriptor1, messageDescriptor2);
		}

		return ret;
	}

	/**
	 * Signs are flipped against the ascending version: jobId 3 against 7 gives 1, which places the
	 * larger id first.
	 */
	private int compareJobId(MessageDescriptor messageDescriptor1,
	                         MessageDescriptor messageDescriptor2) {
		if (messageDescriptor1.jobId < messageDescriptor2.jobId)
			return 1;
		else if (messageDescriptor1.jobId > messageDescriptor2.jobId)
			return -1;
		else
			return 0;
	}
}
