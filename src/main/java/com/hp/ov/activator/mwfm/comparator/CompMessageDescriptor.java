/*
 * Base for the message descriptor comparators. compare casts both arguments to MessageDescriptor
 * and passes them to the subclass's compareMessageDescriptors, so any other element type throws
 * ClassCastException.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.MessageDescriptor;

import java.io.Serializable;
import java.util.Comparator;

public abstract class CompMessageDescriptor implements Comparator, Serializable {
	
	protected abstract int compareMessageDescriptors(MessageDescriptor md1, MessageDescriptor md2);
	
	public int compare(Object obj1, Object obj2) {
		return compareMessageDescriptors((MessageDescriptor) obj1, (MessageDescriptor) obj2);
	}
}
