package com.hp.ov.activator.deployment.repository;

import java.io.Serializable;

/**
 * A parameter of a service or of a service call.
 */
public class ParameterDescriptor implements Serializable {
	private static final long serialVersionUID = 5001338093563185291L;

	public String name;

	public ParameterDescriptor(String name) {
		this.name = name;
	}
}
