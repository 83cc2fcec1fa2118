package com.hp.ov.activator.mwfm.component.builtin.resource;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This class contains all the information to reserve a resource of type MO, 
 * and its associated helper methods. 
 *
 */
public class ResourceEntry implements Serializable {

	/**
	 * Keep this fixed: entries are serializable, and changing it makes previously serialized
	 * entries fail to load.
	 */
	private static final long serialVersionUID = 2582466827580968731L;
	/** The bean name. */
	private String beanName;
	/** The method name. */
	private String methodName;
	/** The key values. */
	private String[] keyvalue;
	/** The definition of value as constants or dynamic variables. */
	private boolean[] valconst;
	/** The symbolic name to assign to the attribute. */
	private String var;
	/** The reservedObject represents the result of the reservation, an instance of the bean
	 *  containing all the attributes of the reservation result. i.e.: IPAddress, PortName
	 */
	private Object reservedObject = null;

    /**
     * Used when no method and no key field name is given, or when the only key field is
     * "primarykey" in any letter case.
     */
    private static final String DEFAULT_METHOD = "reserveResourceByPrimaryKey";
    	
	/** Constructor. */
	public ResourceEntry() {
		super();
	}

	/**
	 * This method creates a new entry for the resource.
	 * @param beanName the bean name
	 * @param methodName the method name. If null, it will be computed from key.
	 * @param key the field name
	 * @param keyValue the field value
	 * @param valConst the value is a constant
	 * @param var the symbolic name to assign to the attribute
	 */
	public ResourceEntry(String beanName, String methodName, String key, String keyValue, boolean valConst, String var) {
		// The single key, value and flag are wrapped in one-element arrays; with no value (a raw
		// bean) keyvalue stays null, so that the reserve method takes only the Connection.
		this.beanName = beanName;
		this.setMethodName(methodName, key == null ? null : new String[] {key});
		keyvalue = keyValue == null ? null : new String[] {keyValue};
		valconst = new boolean[1];
		valconst[0] = valConst;
		this.var = var;
	}

	/**
	 * This method creates a new entry for the resource.
	 * @param beanName the bean name
	 * @param methodName the method name. If null, it will be computed from keyFields.
	 * @param keyFields the field names
	 * @param keyvalue the field values
	 * @param valconst true if every value is a constant
	 * @param var the symbolic name to assign to the attribute
	 */
	public ResourceEntry(String beanName, String methodName, String[] keyFields, String[] keyvalue, boolean[] valconst, String var) {
		this.beanName = beanName;
		setMethodName(methodName, keyFields);
		// The arrays are stored as given and not copied, so later changes by the caller show
		// through this entry.
		this.keyvalue = keyvalue;
		this.valconst = valconst;
		this.var = var;
	}

	/**
	 * This method set the method name, computing it if necessary.
	 * @param methodName the method name. If null, it will be computed from keyFields.
	 * @param keyFields the field names
	 */
	public void setMethodName(String methodName, String[] keyFields) {
		// An explicit method name always takes precedence over the key fields.
		if (methodName != null) {
			setMethodName(methodName);
			return;
		}

		if ((keyFields == null) || (keyFields.length == 0)) { 
			setMethodName(DEFAULT_METHOD);
			return;
		}
		
		// {"UUID"} gives "reserveResourceByUuid" and {"primaryKey"} gives the default method. An
		// empty first field name throws StringIndexOutOfBoundsException at charAt(0).
		if (keyFields.length == 1) {
			if (keyFields[0].equalsIgnoreCase("primarykey")) {
				setMethodName(DEFAULT_METHOD);
			} else {
				setMethodName("reserveResourceBy" + 
						Character.toUpperCase(keyFields[0].charAt(0)) + 
						keyFields[0].substring(1).toLowerCase());
			}
			return;
		}
		
		// Only the first field is capitalised, and the rest are appended lower-cased with no
		// separator, so {"port","device"} gives "reserveResourceByPortdevice".
		String mn = "reserveResourceBy" +
				Character.toUpperCase(keyFields[0].charAt(0)) +
				keyFields[0].substring(1).toLowerCase();
		for (int i = 1; i < keyFields.length; i++) {
			mn += keyFields[i].toLowerCase();
		}
		setMethodName(mn);
	}

	public String getBeanName() {
		return beanName;
	}
	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public String[] getKeyvalue() {
		return keyvalue;
	}
	public void setKeyvalue(String[] keyvalue) {
		this.keyvalue = keyvalue;
	}
	public boolean[] getValconst() {
		return valconst;
	}
	public void setValconst(boolean[] valconst) {
		this.valconst = valconst;
	}
	public String getVar() {
		return var;
	}
	public void setVar(String var) {
		this.var = var;
	}

	public Object getReservedObject() {
		return reservedObject;
	}

	public void setReservedObject(Object reservedObject) {
		this.reservedObject = reservedObject;
	}

	@Override
	public String toString() {
		return "ResourceEntry [beanName=" + beanName + ", methodName="
				+ methodName + ", keyvalue=" + Arrays.toString(keyvalue)
				+ ", valconst=" + Arrays.toString(valconst) + ", var=" + var
				+ ", reservedObject=" + reservedObject + "]";
	}

}
