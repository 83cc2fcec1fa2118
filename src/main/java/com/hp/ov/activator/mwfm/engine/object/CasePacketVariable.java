/*
 * Pairs a mutable value with fixed metadata: name, declared type, and whether it is a system
 * variable or has persistence disabled. The metadata lives in an inner object that clone passes to
 * the private constructor. A copy therefore shares that object and holds only its own value
 * reference.
 */
package com.hp.ov.activator.mwfm.engine.object;

import java.io.Serializable;

public class CasePacketVariable implements Serializable
{
	private Object value = null;
	private CasePacketVariableStaticInfo info = null;

	/**
	 * Only clone uses this constructor; the given info object is shared, not copied.
	 */
	private CasePacketVariable(CasePacketVariableStaticInfo staticVarInfo, Object _value)
	{
		info = staticVarInfo;
		value = _value;
	}

	/**
	 * Creates a variable
	 */
	public CasePacketVariable(String _name, String _type, boolean _systemVariable, boolean _persistenceDisabled)
	{
		info = new CasePacketVariableStaticInfo(_name, _type, _systemVariable,_persistenceDisabled);
	}

	/**
	 * Flags not passed to a constructor stay false, so this one leaves persistence enabled, and
	 * the two-argument forms also mark the variable as non-system.
	 */
	public CasePacketVariable(String _name, String _type, boolean _systemVariable)
	{
		info = new CasePacketVariableStaticInfo(_name, _type, _systemVariable);
	}

	public CasePacketVariable(String _name, String _type)
	{
		info = new CasePacketVariableStaticInfo(_name, _type);
	}

	public CasePacketVariable(String _name, String _type, Object _value)
	{
		info = new CasePacketVariableStaticInfo(_name, _type);
		value = _value;
	}

	public boolean persistenceDisabled()
	{
		return info.persistenceDisabled();
	}

	public boolean isSystemVariable()
	{
		return info.isSystemVariable();
	}

	public void setValue(Object _value)
	{
		// No type check happens here; callers such as CasePacket.setCPVariableValue convert the
		// value before calling this.
		value = _value;
	}

	public Object getValue()
	{
		return value;
	}

	public String getType()
	{
		return info.getType();
	}

	public String getName()
	{
		return info.getName();
	}

	public Object clone()
	{
		return new CasePacketVariable(info, value);
	}

	/**
	 * Produces, for example: CasePacketVar 'x' with type 'String' has persist on and value 'abc'.
	 */
	public String toString()
	{
		String returnStr = "";

		if (this.isSystemVariable())
			returnStr = "SystemCasePacketVar ";
		else
			returnStr = "CasePacketVar ";

		returnStr += "'" + this.getName() + "' with type '" + this.getType() + "'";

		if (this.persistenceDisabled())
			returnStr += " has persist off and value '";
		else
			returnStr += " has persist on and value '";

		returnStr += this.getValue() + "'";
		return returnStr;
	}

	/**
	 * Holds the fields fixed at construction; it has no setters, so name, type and flags never
	 * change after creation.
	 */
	private class CasePacketVariableStaticInfo implements Serializable
	{
		private String name = null;
		private String type = null;
		private boolean systemVariable = false;
		private boolean persistenceDisabled = false;

		public CasePacketVariableStaticInfo(final String _name, final String _type, boolean _systemVariable, boolean _persistenceDisabled)
		{
			name = _name;
			type = _type;
			systemVariable = _systemVariable;
			persistenceDisabled = _persistenceDisabled;
		}

		public CasePacketVariableStaticInfo(final String _name, final String _type, boolean _systemVariable)
		{
			name = _name;
			type = _type;
			systemVariable = _systemVariable;
		}

		public CasePacketVariableStaticInfo(final String _name, final String _type)
		{
			name = _name;
			type = _type;
		}

		public boolean persistenceDisabled()
		{
			return persistenceDisabled;
		}

		public boolean isSystemVariable()
		{
			return systemVariable;
		}

		public String getType()
		{
			return type;
		}

		public String getName()
		{
			return name;
		}
	}
}
