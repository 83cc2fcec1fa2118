package com.hp.ov.activator.som.model;

/**
 * An elementary work item of the catalogue.
 */
public class EWI extends Item
{
	private static final long serialVersionUID = 1L;

	public EWI(String name, String version)
	{
		super(name, version);
	}
}
