/*
 * Holds the result of one operation: its name, a type tag telling the shape of the result, and the
 * result object itself. Only the result can change after construction.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest;

public class NAResponse
{

	public enum NAResponseType { STRING, STRINGS, MAP, MAPS, OK }

	private Object response;
	
	private final String operation;

	private final NAResponseType type;

	/**
	 * Leaves operation, type and response all null, so callers of getType must allow for null.
	 */
	public NAResponse()
	{
		this.operation = null;
		this.type = null;
		this.response = null;
	}

	public NAResponse( NARequest.NAOperation operation, NAResponseType type, Object response )
	{
		// Stores the enum constant's name, so both constructors keep operation as a String.
		this( operation.toString(), type, response );
	}

	public NAResponse( String operation, NAResponseType type, Object response )
	{
		this.operation = operation;
		this.type = type;
		this.response = response;
	}

	public Object getResponse()
	{
		return response;
	}

	public void setResponse( Object response )
	{
		this.response = response;
	}

	public String getOperation()
	{
		return operation;
	}

	public NAResponseType getType()
	{
		return type;
	}
}
