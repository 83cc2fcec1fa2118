/*
 * Immutable pending OVIS event for one customer; OVISEventHandlerModule stores these by name and
 * starts the event's workflow once the timestamp passes.
 */
package com.hp.ov.activator.mwfm.engine.module;

final class OVISStateRecord {
	private final String severity;
	private final String customer;
	private final String serviceGroup;
	private final String serviceObjective;
	/**
	 * Absolute expiry time in epoch milliseconds, set by recordEvent as current time plus the
	 * configured delay.
	 */
	private final long timestamp;

	OVISStateRecord(String customer, String serviceGroup,
			String serviceObjective, String severity, long timestamp) {
		this.customer = customer;
		this.serviceGroup = serviceGroup;
		this.serviceObjective = serviceObjective;
		this.severity = severity;
		this.timestamp = timestamp;
	}

	/**
	 * Severity is left out of the key, so a new severity for the same customer, group and
	 * objective replaces the pending record.
	 */
	public static String makeName(String c, String sg, String so) {
		return c + ":" + sg + ":" + so;
	}

	public String getName() {
		return makeName(customer, serviceGroup, serviceObjective);
	}

	public String getSeverity() {
		return severity;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}

	public String getServiceObjective() {
		return serviceObjective;
	}

	public String getCustomer() {
		return customer;
	}

}
