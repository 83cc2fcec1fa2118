package com.hp.ov.activator.resmgr;

import java.io.Serializable;

/**
 * Result of a task run by the resource manager.
 */
public interface ActivationResult extends Serializable {

	ImmutableExecutionDescriptor getImmutableExecutionDescriptor();

	UploadedData getUploadedData();

	UID getUID();

	/**
	 * @return true when the text form is longer than the given number of characters
	 */
	boolean thresholdExceeded(int threshold);

	/**
	 * @return the text form cut to the given number of characters
	 */
	String toString(int threshold);
}
