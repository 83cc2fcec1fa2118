/*
 * Treats every pair of message descriptors as equal, so a stable sort keeps the input order.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

public class CompMessageDescriptorNoOp extends CompMessageDescriptor {
    
	protected int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2) {
        return 0;
    }
}
