package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for pingInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pingInputParms", propOrder = { "sessionid", "dest", "sourcegroup", "source", "start", "priority",
    "async", "rep" })
public class PingInputParms {

    // FIELD access binds the fields directly. propOrder sends them as sessionid, dest,
    // sourcegroup, source, start, priority, async, rep, whatever order they are declared in.
    @XmlElement(required = true)
    protected String sessionid;
    // dest is required in the schema along with sessionid, though a null value is not rejected
    // here.
    @XmlElement(required = true)
    protected String dest;
    // sourcegroup and source are both optional. This class neither requires one of them nor
    // forbids setting both.
    protected String sourcegroup;
    protected String source;
    protected String start;
    // priority is an Integer so it can be omitted. Null leaves the element out, and 0 is sent as
    // 0.
    protected Integer priority;
    // async is a String, not a boolean, so whatever text is set is sent unchanged.
    protected String async;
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
     * Gets the value of the dest property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDest() {
	return dest;
    }

    /**
     * Sets the value of the dest property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDest(final String value) {
	this.dest = value;
    }

    /**
     * Gets the value of the sourcegroup property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSourcegroup() {
	return sourcegroup;
    }

    /**
     * Sets the value of the sourcegroup property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSourcegroup(final String value) {
	this.sourcegroup = value;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSource() {
	return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSource(final String value) {
	this.source = value;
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
	// Null when unset; unboxing it into an int throws NullPointerException.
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
