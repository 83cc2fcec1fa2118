package com.hp.ov.activator.resmgr.exception;

import com.hp.ov.activator.pooling.PoolingException;

/**
 * The resource manager lost its connection (to the database or to a pool's target).
 */
public class RMConnectivityException extends PoolingException {
	private static final long serialVersionUID = 8301551788337010385L;

	public RMConnectivityException(String message) {
		super(message);
	}
}
