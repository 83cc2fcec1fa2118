package com.hp.ov.activator.mwfm.engine.module.narequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * An operation name plus its parameters. Results are written into data, which starts as an empty
 * map.
 */
public class NARequest
{
	public enum NAOperation
	{ 
		/** operation to list device ids */
		LIST_DEVICE_ID,
		/** operation to add a configuration check policy */
		ADD_CONFIGURATION_CHECK_POLICY,
		/** operation to add a new device group */
		ADD_DEVICE_GROUP,
		/** operation to add device to group */
		ADD_DEVICE_TO_GROUP,
		/** operation to add rule to a policy */
		ADD_RULE_TO_POLICY,
		/** operation to delete device group */
		DELETE_DEVICE_GROUP,
		/** operation to delete policy */
		DELETE_POLICY,
		/** operation to get a snapshot */
		GET_SNAPSHOT,
		/** operation to remove device from group */
		REMOVE_DEVICE_FROM_GROUP,
		/** operation to remove rule from policy */
		REMOVE_RULE_FROM_POLICY,
		/** operation to show a task */
		SHOW_TASK,
		/** operation to add a device */
		ADD_DEVICE,
		/** operation to list the configuration ids */
		LIST_CONFIG_ID,
		/** operation to list the devices */
		LIST_DEVICE,
		/** operation to modify conditions on a rule */
		MODIFY_CONDITIONS_ON_RULE,
		/** operation to run an advanced script */
		RUN_ADVANCED_SCRIPT,
		/** operation to run a command script */
		RUN_COMMAND_SCRIPT,
		/** operation to run a script */
		RUN_SCRIPT,
		/** operation to show a config */
		SHOW_CONFIG,
		/** operation to show a diagnostic */
		SHOW_DIAGNOSTIC
	}
	
	private HashMap<String,Object> parameters;

	private Map<String,Object> data;

	private final String operation;
	
	/**
	 * The parameters map is kept by reference, so later changes by the caller show through.
	 */
	public NARequest( HashMap<String,Object> parameters, String operation )
	{
		this.parameters = parameters;
		this.operation = operation;
		this.data = new HashMap<String, Object>();
	}
	
	/**
	 * The enum's name becomes the operation string, so this matches the String constructor only
	 * when that string is exactly the constant name.
	 */
	public NARequest( HashMap<String,Object> parameters, NAOperation operation )
	{
		this( parameters, operation.toString() );
	}

	public HashMap<String,Object> getParameters()
	{
		return parameters;
	}
	
	/**
	 * def is returned only when the key is absent. A value that is not a Boolean throws
	 * ClassCastException.
	 */
	public boolean getBoolParameter( String key, boolean def ) 
	{
	    Boolean b = (Boolean)parameters.get( key );
	    if ( b == null )
	        return def;
	
	    return b.booleanValue();
	}

	/**
	 * This getter and the typed ones below return null for a missing key and throw
	 * ClassCastException for a value of another type.
	 */
	public String getStringParameter( String key ) 
	{
		return (String)parameters.get(key);
	}

	public void setParameters( HashMap<String, Object> parameters )
	{
		this.parameters = parameters;
	}

	public String getOperation()
	{
		return operation;
	}

	public Integer getIntParameter( String key ) 
	{
		return (Integer)parameters.get(key);
	}

	public Map getMapParameter( String key ) 
	{
		return (Map)parameters.get(key);
	}

	public Collection getCollectionParameter( String key ) 
	{
		return (Collection)parameters.get(key);
	}

	public Map<String,Object> getData()
	{
		return data;
	}

	public void setData( Map<String,Object> data )
	{
		this.data = data;
	}

	public NARule getRuleParameter( String key )
	{
		return (NARule)parameters.get(key);
	}
	
}
