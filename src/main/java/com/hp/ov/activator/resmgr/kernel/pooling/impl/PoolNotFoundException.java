package com.hp.ov.activator.resmgr.kernel.pooling.impl;

import com.hp.ov.activator.pooling.PoolingException;

/**
 * The named pool does not exist in the resource manager.
 */
public class PoolNotFoundException extends PoolingException {
	private static final long serialVersionUID = -6262539208848315548L;

	public PoolNotFoundException(String message) {
		super(message);
	}
}
