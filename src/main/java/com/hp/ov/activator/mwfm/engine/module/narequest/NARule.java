package com.hp.ov.activator.mwfm.engine.module.narequest;

import java.io.Serializable;

/**
 * One rule of a configuration policy: the block of configuration it looks at (start and end
 * pattern) and the conditions that block must meet. The bridges turn it into a policy rule and
 * its rule conditions on the server. A null name is given a generated one when the policy is
 * created.
 */
public class NARule implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private final String startPattern;
	private final String endPattern;
	private final String[] conditions;

	public NARule( String name, String startPattern, String endPattern, String[] conditions )
	{
		this.name = name;
		this.startPattern = startPattern;
		this.endPattern = endPattern;
		this.conditions = conditions;
	}

	/**
	 * An independent copy: renaming the copy leaves the original as it was.
	 */
	public NARule( NARule rule )
	{
		this( rule.name, rule.startPattern, rule.endPattern, rule.conditions == null ? null : rule.conditions.clone() );
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getStartPattern()
	{
		return startPattern;
	}

	public String getEndPattern()
	{
		return endPattern;
	}

	public String[] getConditions()
	{
		return conditions;
	}
}
