package com.hp.ov.activator.som.model;

/**
 * A customer-facing service of the catalogue.
 */
public class CFS extends Item
{
	private static final long serialVersionUID = 1L;

	public CFS(String name, String version)
	{
		super(name, version);
	}
}
