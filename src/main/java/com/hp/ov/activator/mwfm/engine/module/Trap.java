package com.hp.ov.activator.mwfm.engine.module;

import java.util.LinkedHashMap;

/**
 * Holds the fields of one trap together with its variable bindings.
 */
public class Trap {
	
	private String eventType; 
	private String hostName;
	private String ipAddress;
	private String eventSeverity;
	private String eventTime;
	private String trapOid;
	/**
	 * Insertion order is kept, so toString lists bindings in the order they were added. Setting an
	 * existing name replaces its value but keeps its position.
	 */
	private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
	/**
	 * Package-private with no initial value, so it is null until setOidTrapMap is called.
	 */
	LinkedHashMap<String, String> oidTrapMap;

	public Trap() 
	{
		
	}

	
	/**
	 * @return the trapOid
	 */
	public String getTrapOid() {
		return trapOid;
	}

	/**
	 * @param trapOid the trapOid to set
	 */
	public void setTrapOid(String trapOid) {
		this.trapOid = trapOid;
	}

	/**
	 * @return the eventType
	 */
	public String getEventType() {
		return eventType;
	}

	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @return the eventSeverity
	 */
	public String getEventSeverity() {
		return eventSeverity;
	}

	/**
	 * @param eventSeverity the eventSeverity to set
	 */
	public void setEventSeverity(String eventSeverity) {
		this.eventSeverity = eventSeverity;
	}

	/**
	 * @return the eventTime
	 */
	public String getEventTime() {
		return eventTime;
	}

	/**
	 * @param eventTime the eventTime to set
	 */
	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	/**
	 * @return the oidTrapMap
	 */
	public LinkedHashMap<String, String> getOidTrapMap() {
		return oidTrapMap;
	}
	
	/**
	 * @param oidTrapMap the oidTrapMap to set
	 */
	public void setOidTrapMap(LinkedHashMap<String, String> oidTrapMap) {
		// Keeps the caller's map reference, so later changes to that map show up here.
		this.oidTrapMap = oidTrapMap;
	}


	/**
	 * Add one 'variable binding' to a Trap Object
	 */
	public void setValue(String varName, String varValue) {
		values.put(varName, varValue);
	}

	/**
	 * Return the value with varName in Trap Object
	 */
	public String getValue(String varName) {
		// Returns null when no binding with that name was set.
		return values.get(varName);
	}
	

	public String toString() {
		String s = "";
		StringBuilder sBuilder = new StringBuilder();
		// super.toString() adds the class name and identity hash, so two traps with equal fields
		// still print differently.
		sBuilder.append("Trap ( ").append(super.toString()).append("    ")
		.append("Trap OID = ").append(trapOid).append("    ")
		.append("eventType = ").append(eventType).append("    ")
		.append("hostName = ").append(hostName).append("    ")
		.append("ipAddress = ").append(ipAddress).append("    ")
		.append("eventSeverity = ").append(eventSeverity).append("    ")
		.append("eventTime = ").append(eventTime).append("    ") 
		.append("values = ").append(values).append("    ")
		.append("oidTrapMap = ").append(oidTrapMap)
		.append("    ")
		.append(" )");
		return sBuilder.toString();
	}


}
