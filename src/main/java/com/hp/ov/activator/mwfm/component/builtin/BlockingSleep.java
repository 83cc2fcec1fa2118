package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Built-in process node to force a wait of a specified amount of time, without returning control to the engine. 
 * <p>
 * <b>Configuration</b>
 * <p>
 * It accepts the following configuration keys:<br>
 * <ul>
 * <li><b>time</b>: the length of the time to wait in milliseconds; default is 1000 miliseconds = 1 second (optional). If value begins with "constant:"
 * the rest is used as sleep time. Otherwise it is taken as a workflow variable name and the value of this workflow variable will be used as sleep time.</li>
 * </ul><p>
 * 
 */
public class BlockingSleep extends WFProcessNode {
	
	private static final String TIME = "time";
	
	private static final long DEFAULT_SLEEP_TIME = 1000; // 1 second

	/**
	 * Initializes the node.
	 */
	public void init (HashMap config) throws WFConfigException {
		super.init(config);
	}
	
	/**
	 * Performs a blocking sleep. If not available, it uses the default sleep time.
	 */
	public void nodeEntered() throws WFException {
		
		// With no "time" key the node sleeps 1000 ms.
		long sleepTime = DEFAULT_SLEEP_TIME;
		
		String timeS = (String)config.get(TIME);
		
		if (timeS != null) {
			// A constant must be a whole number of milliseconds, so "1.5" is rejected. Otherwise
			// the named variable must hold a Long, or the cast fails.
			if (timeS.startsWith("constant:")) {
				String st = timeS.substring("constant:".length());
				try {
					sleepTime = Long.parseLong(st);
				} catch (Exception e) {
					throw new WFException(MessageFormat.format(MsgHandler.getString("281", "Invalid integer value for parameter {0}: {1}"), new Object[] { TIME, st }));
				}
			} else {
				// a variable to read
				sleepTime = ((Long)context.getAttribute (timeS)).longValue ();
			}
		}
		context.logDebug2 ("BlockingSleep node: sleeping for " + sleepTime + " ms...");
		try {
			// This blocks the calling thread for the whole interval. A negative value makes
			// Thread.sleep throw IllegalArgumentException. An interrupt is only logged, and the
			// node then completes normally.
			Thread.sleep(sleepTime);
		} catch (InterruptedException ie) {
			context.logWarning (MsgHandler.getString("602", "Blocking sleep was interrupted!"));
		}
	}
}
