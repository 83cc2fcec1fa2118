package com.hp.ov.activator.pooling;

/**
 * States recorded for a pool.
 */
public enum PoolState {
	SUSPENDED
}
