package com.hp.ov.activator.som.model;

/**
 * A resource-facing service of the catalogue.
 */
public class RFS extends Item
{
	private static final long serialVersionUID = 1L;

	public RFS(String name, String version)
	{
		super(name, version);
	}
}
