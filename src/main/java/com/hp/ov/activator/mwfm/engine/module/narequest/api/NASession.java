/*
 * Exposes the logger that code working under a session writes to.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.api;

import com.hp.ov.activator.log.SimpleLogger;

public interface NASession {
	public SimpleLogger getLogger();
}
