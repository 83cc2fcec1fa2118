package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for mod_vlanInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_vlanInputParms", propOrder = { "sessionid", "vlanid", "ip", "renameto", "removeports", "sessionlog",
    "addports", "retrycount", "start", "sync", "priority", "retryinterval", "presnapshot", "postsnapshot",
    "comment", "rep" })
public class ModVlanInputParms {

    // FIELD access binds the fields directly, and propOrder, not declaration order, fixes the
    // element sequence. Every bound field must appear in propOrder, or the JAXB context fails to
    // build.
    @XmlElement(required = true)
    protected String sessionid;
    // vlanid is a primitive int, so it is always written. If it is never set, it goes out as 0,
    // and an absent element on input also leaves it at 0. Unlike the Integer fields below, it
    // cannot express "not sent".
    protected int vlanid;
    // ip is required in the schema together with sessionid; this class does not reject a null
    // value.
    @XmlElement(required = true)
    protected String ip;
    // Optional string elements: null omits the element, and an empty string is sent as an empty
    // element.
    protected String renameto;
    protected String removeports;
    protected String sessionlog;
    protected String addports;
    // retrycount, priority and retryinterval are Integer so that null can leave them out. A value
    // set to 0 is sent as 0, not omitted.
    protected Integer retrycount;
    protected String start;
    protected String sync;
    protected Integer priority;
    protected Integer retryinterval;
    protected String presnapshot;
    protected String postsnapshot;
    protected String comment;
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
     * Gets the value of the vlanid property.
     * 
     */
    public int getVlanid() {
	// Returns 0 both for an explicit 0 and for a value that was never set; the two cannot be told
	// apart here.
	return vlanid;
    }

    /**
     * Sets the value of the vlanid property.
     * 
     */
    public void setVlanid(final int value) {
	this.vlanid = value;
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
     * Gets the value of the renameto property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRenameto() {
	return renameto;
    }

    /**
     * Sets the value of the renameto property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRenameto(final String value) {
	this.renameto = value;
    }

    /**
     * Gets the value of the removeports property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRemoveports() {
	return removeports;
    }

    /**
     * Sets the value of the removeports property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRemoveports(final String value) {
	this.removeports = value;
    }

    /**
     * Gets the value of the sessionlog property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionlog() {
	return sessionlog;
    }

    /**
     * Sets the value of the sessionlog property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionlog(final String value) {
	this.sessionlog = value;
    }

    /**
     * Gets the value of the addports property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAddports() {
	return addports;
    }

    /**
     * Sets the value of the addports property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAddports(final String value) {
	this.addports = value;
    }

    /**
     * Gets the value of the retrycount property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getRetrycount() {
	// Null when unset; unboxing this into an int throws NullPointerException. The same applies to
	// getPriority and getRetryinterval.
	return retrycount;
    }

    /**
     * Sets the value of the retrycount property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setRetrycount(final Integer value) {
	this.retrycount = value;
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
     * Gets the value of the sync property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSync() {
	return sync;
    }

    /**
     * Sets the value of the sync property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSync(final String value) {
	this.sync = value;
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
     * Gets the value of the retryinterval property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getRetryinterval() {
	return retryinterval;
    }

    /**
     * Sets the value of the retryinterval property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setRetryinterval(final Integer value) {
	this.retryinterval = value;
    }

    /**
     * Gets the value of the presnapshot property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPresnapshot() {
	return presnapshot;
    }

    /**
     * Sets the value of the presnapshot property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPresnapshot(final String value) {
	this.presnapshot = value;
    }

    /**
     * Gets the value of the postsnapshot property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPostsnapshot() {
	return postsnapshot;
    }

    /**
     * Sets the value of the postsnapshot property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPostsnapshot(final String value) {
	this.postsnapshot = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComment() {
	return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setComment(final String value) {
	this.comment = value;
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
