/*
 * An immutable holder of a task's descriptor, uploaded data and run id. Its text form is rebuilt
 * by toString on each call, then measured or cut by the threshold methods.
 */
package com.hp.ov.activator.resmgr;

/**
 * Value form of ActivationResult.
 */
public class ConcreteActivationResult implements ActivationResult {
	private static final long serialVersionUID = 7004734981417006375L;

	private final ImmutableExecutionDescriptor descriptor;
	private final UploadedData uploadedData;
	private final UID uid;

	public ConcreteActivationResult(ImmutableExecutionDescriptor descriptor, UploadedData uploadedData, UID uid) {
		this.descriptor = descriptor;
		this.uploadedData = uploadedData;
		this.uid = uid;
	}

	public ImmutableExecutionDescriptor getImmutableExecutionDescriptor() {
		return descriptor;
	}

	public UploadedData getUploadedData() {
		return uploadedData;
	}

	public UID getUID() {
		return uid;
	}

	public boolean thresholdExceeded(int threshold) {
		// Compares the character count: with threshold 10, a 12-character text exceeds it and a
		// 10-character text does not.
		return toString().length() > threshold;
	}

	public String toString(int threshold) {
		String s = toString();
		return s.length() > threshold ? s.substring(0, threshold) : s;
	}

	public String toString() {
		// The descriptor and the uploaded data print through their own toString, so the length
		// checked above depends on their output.
		return "uid=" + uid + ", " + descriptor + ", uploadedData=" + uploadedData;
	}
}
