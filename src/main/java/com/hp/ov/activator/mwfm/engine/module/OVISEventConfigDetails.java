/*
 * Immutable configuration for one OVIS event, keyed by service group, objective and severity,
 * naming the workflow to start and its delay.
 */
package com.hp.ov.activator.mwfm.engine.module;

final class OVISEventConfigDetails {
	private final String serviceGroup;
	private final String serviceObjective;
	private final String severity;
	private final String workflow;
	private final int delay;	// in milliseconds
	
	public OVISEventConfigDetails(String sg, String so,
			String sev, String flow, int singleDelay) {
		serviceGroup = sg;
		serviceObjective = so;
		severity = sev;
		workflow = flow;
		// The delay is given in seconds and stored in milliseconds, so 5 becomes 5000.
		delay = singleDelay * 1000;
	}
	
	public int getDelayMillis() {
		return delay;
	}
	
	public String getWorkflow() {
		return workflow;
	}
	
	public String getSeverity() {
		return severity;
	}
	
	public String getServiceObjective() {
		return serviceObjective;
	}
	
	/**
	 * Joins the three parts with colons, so "g", "o", "major" gives "g:o:major"; init and the
	 * event lookups both build keys this way.
	 */
	public static String makeName(String sg, String so, String sev) {
		return sg + ":" + so + ":" + sev;
	}
	
	public String getName() {
		return makeName(serviceGroup, serviceObjective, severity);
	}
	
	@Override
	public String toString() {
		return getName() + ":" + delay + ":" + workflow;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}
}
