/*
 * Implements SimpleLogger by writing each message as one line on standard output, prefixed with
 * its level name. No level is filtered out.
 */
package com.hp.ov.activator.resmgr.kernel.pooling.util;

import com.hp.ov.activator.log.SimpleLogger;

/**
 * SimpleLogger printing each message, with its level, on standard output.
 */
public class StdoutSimpleLogger implements SimpleLogger {

	private void print(String level, String msg) {
		System.out.println(level + ": " + msg);
	}

	public void debug(String msg) {
		print("DEBUG", msg);
	}

	public void debug2(String msg) {
		print("DEBUG2", msg);
	}

	/**
	 * Info messages are tagged INFORMATIVE, not INFO.
	 */
	public void info(String msg) {
		print("INFORMATIVE", msg);
	}

	public void warning(String msg) {
		print("WARNING", msg);
	}

	public void error(String msg) {
		print("ERROR", msg);
	}
}
