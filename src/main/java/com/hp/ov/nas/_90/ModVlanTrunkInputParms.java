package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for mod_vlan_trunkInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_vlan_trunkInputParms", propOrder = { "sessionid", "nativevlanid", "portname", "ip", "sessionlog",
    "retrycount", "removevlanids", "sync", "start", "retryinterval", "priority", "presnapshot", "comment",
    "postsnapshot", "rep", "addvlanids" })
public class ModVlanTrunkInputParms {

    // FIELD access binds the fields directly, and propOrder decides the wire sequence. Because of
    // that, moving a declaration here does not reorder the message, but renaming a field requires
    // the same rename in propOrder.
    @XmlElement(required = true)
    protected String sessionid;
    // nativevlanid is a primitive int, so it is always sent. If it is never set, it goes out as 0,
    // and an absent element on input also yields 0.
    protected int nativevlanid;
    // portname and ip are required in the schema along with sessionid. required is only a schema
    // marker; nulls are not rejected by this class.
    @XmlElement(required = true)
    protected String portname;
    @XmlElement(required = true)
    protected String ip;
    protected String sessionlog;
    // The Integer fields here are optional. Null omits the element, while 0 is sent as 0.
    protected Integer retrycount;
    // removevlanids and addvlanids are separate free-form strings. This class does not check their
    // format or whether the same id appears in both.
    protected String removevlanids;
    protected String sync;
    protected String start;
    protected Integer retryinterval;
    protected Integer priority;
    // Declared mid-list but placed last in propOrder, so addvlanids is written after rep.
    protected String addvlanids;
    protected String presnapshot;
    protected String comment;
    protected String postsnapshot;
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
     * Gets the value of the nativevlanid property.
     * 
     */
    public int getNativevlanid() {
	// Returns 0 for both an explicit 0 and an unset value.
	return nativevlanid;
    }

    /**
     * Sets the value of the nativevlanid property.
     * 
     */
    public void setNativevlanid(final int value) {
	this.nativevlanid = value;
    }

    /**
     * Gets the value of the portname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPortname() {
	return portname;
    }

    /**
     * Sets the value of the portname property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPortname(final String value) {
	this.portname = value;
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
     * Gets the value of the retrycount property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getRetrycount() {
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
     * Gets the value of the removevlanids property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRemovevlanids() {
	return removevlanids;
    }

    /**
     * Sets the value of the removevlanids property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRemovevlanids(final String value) {
	this.removevlanids = value;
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
     * Gets the value of the addvlanids property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAddvlanids() {
	return addvlanids;
    }

    /**
     * Sets the value of the addvlanids property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAddvlanids(final String value) {
	this.addvlanids = value;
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
