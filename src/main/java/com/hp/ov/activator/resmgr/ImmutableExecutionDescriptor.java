package com.hp.ov.activator.resmgr;

import java.io.Serializable;

/**
 * Outcome of a task run by the resource manager: exit code, output and description.
 */
public interface ImmutableExecutionDescriptor extends Serializable {

	/** @return 0 when the task succeeded */
	int getMajorCode();

	int getMinorCode();

	String getStdout();

	String getStderr();

	String getDescription();
}
