package com.hp.ov.activator.mwfm.engine.module;

import java.io.Serializable;

/**
 * Holds the outcome of one call made on a cluster node: the returned value, or the exception the
 * call ended with, and the node it ran on.
 */
public class DistributedResponseContainer implements Serializable {
	private static final long serialVersionUID = 2468795512908335870L;

	public Object response = null;

	public Exception exception = null;

	public String hostName = null;

	public DistributedResponseContainer() {
	}
}
