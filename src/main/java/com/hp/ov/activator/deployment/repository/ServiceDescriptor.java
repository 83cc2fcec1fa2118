package com.hp.ov.activator.deployment.repository;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A service (task) of the activation catalogue: its input parameters and, for a composed
 * service, the calls it makes.
 */
public class ServiceDescriptor implements Serializable {
	private static final long serialVersionUID = 7447305813592734059L;

	/** State of a service: 0 disabled, 1 enabled, 2 invalid. */
	public static class Status implements Serializable {
		private static final long serialVersionUID = -2703001431224367436L;
		public int value;

		public Status(int value) {
			this.value = value;
		}
	}

	public String name;
	public String namespace;
	public Status status;
	/** ParameterDescriptor elements, in order. */
	public ArrayList inputParameters = new ArrayList();
	/** ServiceCallDescriptor elements, or null for an atomic service. */
	public ArrayList serviceCalls = null;

	public ServiceDescriptor(String name, String namespace, int status) {
		this.name = name;
		this.namespace = namespace;
		this.status = new Status(status);
	}
}
