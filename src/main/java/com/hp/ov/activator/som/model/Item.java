package com.hp.ov.activator.som.model;

import java.io.Serializable;

/**
 * An element of the service order model: a named, versioned entry with a life-cycle state. Jobs
 * carry one in their SOM_INSTANCE variable; a child job gets its own clone.
 */
public class Item implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String version;
	private String state;
	private String displayLabel;
	private final long creationTime;
	private long modificationTime;

	public Item(String name, String version)
	{
		this.name = name;
		this.version = version;
		this.creationTime = System.currentTimeMillis();
		this.modificationTime = this.creationTime;
	}

	public String getName()
	{
		return name;
	}

	public String getVersion()
	{
		return version;
	}

	public String getState()
	{
		return state;
	}

	/**
	 * Moves the item to another state; this counts as a modification.
	 */
	public void setState(String state)
	{
		this.state = state;
		this.modificationTime = System.currentTimeMillis();
	}

	public String getDisplayLabel()
	{
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel)
	{
		this.displayLabel = displayLabel;
		this.modificationTime = System.currentTimeMillis();
	}

	/**
	 * @return creation time in milliseconds since the epoch
	 */
	public long getCreationTime()
	{
		return creationTime;
	}

	/**
	 * @return time of the last change in milliseconds since the epoch
	 */
	public long getModificationTime()
	{
		return modificationTime;
	}

	@Override
	public Item clone()
	{
		try
		{
			return (Item) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}
}
