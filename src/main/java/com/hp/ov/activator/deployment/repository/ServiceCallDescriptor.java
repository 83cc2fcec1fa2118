package com.hp.ov.activator.deployment.repository;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A call a composed service makes to another service, with the service parameters it passes.
 */
public class ServiceCallDescriptor implements Serializable {
	private static final long serialVersionUID = -1440380302106522442L;

	public String name;
	public String namespace;
	/** ParameterDescriptor elements, in call order. */
	public ArrayList callParameters = new ArrayList();

	public ServiceCallDescriptor(String name, String namespace) {
		this.name = name;
		this.namespace = namespace;
	}
}
