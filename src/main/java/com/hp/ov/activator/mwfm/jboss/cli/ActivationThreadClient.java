/*
 * Builds a new ActivationThread sample on each call from the activation module's thread figures:
 * the configured minimum and maximum, the active and current counts and their recorded peaks,
 * stamped with this host's name.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationThread;

public class ActivationThreadClient {
	
	public static ActivationThread getCurrentActivationThread(ActivationModule am) {
		ActivationThread at = new ActivationThread();
		at.setHostname(WorkflowManagerUtils.getHostName());
		// The sample time is the wall-clock instant of this call, taken before any of the module's
		// counters are read.
		at.setSampleTime(System.currentTimeMillis());
		at.setMaximumValue(am.getMaxThreads());
        at.setMinimumValue(am.getMinThreads());
        at.setActiveThreads(am.getActive_threads());
        at.setCurrentThreads(am.getCurrent_threads());
		at.setMaxActiveThreads(am.getMaxActiveThreads());
		at.setMaxCurrentThreads(am.getMaxCurrentThreads());
		return at;
	}
}
