/*
 * Forwards each log message unchanged, at info, warning, debug, second debug or error level, to
 * the WFContext passed to the constructor, which the WFContextComponent superclass keeps as
 * context.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.component.WFContext;

public class LoggerWrapper extends WFContextComponent {

	public LoggerWrapper(WFContext context) {
		super(context);
	}

	public void logInfo(String message) {
		context.logInfo(message);		
	}

	public void logWarning(String message) {
		context.logWarning(message);		
	}

	public void logDebug(String message) {
		context.logDebug(message);		
	}

	public void logDebug2(String message) {
		context.logDebug2(message);		
	}

	public void logError(String message) {
		context.logError(message);		
	}

}
