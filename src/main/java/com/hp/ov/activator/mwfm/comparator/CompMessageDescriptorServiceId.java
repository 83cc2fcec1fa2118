/*
 * Ranks message descriptors ascending by serviceId through a locale-aware Collator. A null
 * serviceId ranks before any present one, and equal ids or two nulls fall back to ascending jobId,
 * so descriptors with different jobIds never compare as 0.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.text.Collator;

public class CompMessageDescriptorServiceId extends CompMessageDescriptor {

	protected int compareMessageDescriptors(MessageDescriptor messageDescriptor1,
	                                        MessageDescriptor messageDescriptor2) {
		int ret;

		// The Collator is fetched on each call for the default locale in force at that moment, so
		// letters count before case: with an English locale "abc" ranks before "Abd".
		Collator collator = Collator.getInstance();

		if (messageDescriptor1.serviceId != null && messageDescriptor2.serviceId != null) {
			ret = collator.compare(messageDescriptor1.serviceId, messageDescriptor2.serviceId);
			if (ret == 0)
				ret = compareJobId(messageDescriptor1, messageDescriptor2);
		}
		else {
			if (messageDescriptor1.serviceId == null && messageDescriptor2.serviceId != null)
				ret = -1;
			else if (messageDescriptor1.serviceId != null && messageDescriptor2.serviceId == null)
				ret = 1;
			else
				ret = compareJobId(messageDescriptor1, messageDescriptor2);
		}

		return ret;
	}

	/**
	 * Returns -1, 0 or 1 by plain comparison rather than subtraction, e.g. jobId 3 against 7 gives
	 * -1.
	 */
	private int compareJobId(MessageDescriptor messageDescriptor1,
	                         MessageDescriptor messageDescriptor2) {
		if (messageDescriptor1.jobId < messageDescriptor2.jobId)
			return -1;
		else if (messageDescriptor1.jobId > messageDescriptor2.jobId)
			return 1;
		else
			return 0;
	}

}
