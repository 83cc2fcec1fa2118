package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for port_scanInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port_scanInputParms", propOrder = { "sessionid", "id", "start", "priority", "async", "ip", "rep" })
public class PortScanInputParms {

    // Only sessionid is marked required, and only in the schema. FIELD access binds the fields
    // directly, and propOrder fixes the wire order: sessionid, id, start, priority, async, ip,
    // rep.
    @XmlElement(required = true)
    protected String sessionid;
    // Neither id nor ip is required, and this class does not insist that one of them is set. Null
    // omits the element.
    protected Integer id;
    protected String start;
    // priority is an Integer so that null can leave it out; 0 is sent as an explicit value.
    protected Integer priority;
    protected String async;
    protected String ip;
    protected String rep;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionid() {
	return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionid(final String value) {
	this.sessionid = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getId() {
	// Null when unset; unboxing it into an int throws NullPointerException.
	return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setId(final Integer value) {
	this.id = value;
    }

    /**
     * Gets the value of the start property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStart() {
	return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStart(final String value) {
	this.start = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getPriority() {
	return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setPriority(final Integer value) {
	this.priority = value;
    }

    /**
     * Gets the value of the async property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAsync() {
	return async;
    }

    /**
     * Sets the value of the async property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAsync(final String value) {
	this.async = value;
    }

    /**
     * Gets the value of the ip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIp() {
	return ip;
    }

    /**
     * Sets the value of the ip property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIp(final String value) {
	this.ip = value;
    }

    /**
     * Gets the value of the rep property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRep() {
	return rep;
    }

    /**
     * Sets the value of the rep property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRep(final String value) {
	this.rep = value;
    }

}
