/*
 * Workflow exception for these requests that adds a retry flag. The flag starts false in every
 * constructor and changes only through setPerformRetry, so callers must set it after construction.
 */
package com.hp.ov.activator.mwfm.engine.module.nnmrequest;

import com.hp.ov.activator.mwfm.component.WFException;

public class NNMException extends WFException {

	private static final long serialVersionUID = -202307557141553696L;

	private boolean performRetry=false;
	
	public NNMException(String message) {
		super(message);
	}
	
	public NNMException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public NNMException(WFException e) {
		super(e);
	}
	
	public boolean isPerformRetry() {
		return performRetry;
	}

	public void setPerformRetry(boolean performRetry) {
		this.performRetry = performRetry;
	}
}
