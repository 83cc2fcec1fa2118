/*
 * Adapts a ModuleContext to the SimpleLogger interface by forwarding each level to the matching
 * context log method.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.log.SimpleLogger;

public class ModuleContextSimpleLogger implements SimpleLogger {
	private ModuleContext context;
	
	public ModuleContextSimpleLogger(ModuleContext modcontext) {
		// Fails at construction, so later log calls never meet a null context.
		if (modcontext == null)
			throw new NullPointerException("ModuleContextSimpleLogger#ModuleContextSimpleLogger: context.");
		context = modcontext;
	}
	
	public void error(String msg) {
		context.logError(msg);
	}
	
	public void warning(String msg) {
		context.logWarning(msg);
	}
	
	public void info(String msg) {
		context.logInfo(msg);
	}
	
	public void debug(String msg) {
		context.logDebug(msg);
	}
	
	public void debug2(String msg) {
		context.logDebug2(msg);
	}
}
