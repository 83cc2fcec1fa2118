/*
 * Builds a new ActivationQueueSize snapshot on each call by copying the activation module's
 * current queue size and its maximum queue size.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.ActivationQueueSize;

public class ActivationQueueSizeClient {
	
	public static ActivationQueueSize getActivationQueueSize(ActivationModule am) {
		ActivationQueueSize aqs = new ActivationQueueSize();
		aqs.setQueueSize(am.getQueueSize());
		aqs.setMaxQueueSize(am.getMaxQueueSize());
		return aqs;
	}
}
