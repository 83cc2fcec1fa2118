package com.hp.ov.activator.som.model;

/**
 * A template of the catalogue.
 */
public class Template extends Item
{
	private static final long serialVersionUID = 1L;

	public Template(String name, String version)
	{
		super(name, version);
	}
}
