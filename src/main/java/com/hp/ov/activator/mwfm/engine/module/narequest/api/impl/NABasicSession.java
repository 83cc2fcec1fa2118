/*
 * Session base that keeps one logger, fixed at construction, and hands it out through getLogger.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.api.impl;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;

public class NABasicSession implements NASession {

	private SimpleLogger logger;

	/**
	 * A null logger fails here at once, so getLogger never returns null.
	 */
	protected NABasicSession(SimpleLogger logger) {
		if(logger == null)
			throw new NullPointerException("BasicSession#BasicSession: logger."); //$NON-NLS-1$
		this.logger = logger;
	}

	@Override
	public SimpleLogger getLogger() {
		return logger;
	}

}
