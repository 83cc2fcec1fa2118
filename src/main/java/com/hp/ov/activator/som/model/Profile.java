package com.hp.ov.activator.som.model;

/**
 * A life-cycle profile of the catalogue.
 */
public class Profile extends Item
{
	private static final long serialVersionUID = 1L;

	public Profile(String name, String version)
	{
		super(name, version);
	}
}
