package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only sessionid is required. Every other field may stay null, and each null is simply left out of
 * the XML. The fields are bound directly (FIELD access), in propOrder sequence, and every field
 * must be listed there once or JAXB rejects the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configure_syslogInputParms", propOrder = {
    "sessionid",
    "start",
    "sync",
    "priority",
    "usesyslogrelay",
    "group",
    "comment",
    "ip",
    "rep"
})
public class ConfigureSyslogInputParms {

    // Required in the schema only. An incoming message lacking it still unmarshals with this field
    // null.
    @XmlElement(required = true)
    protected String sessionid;
    // Unlike the check-compliance input, this type has no retry fields. Only the elements listed
    // in propOrder exist.
    protected String start;
    protected String sync;
    // The only numeric field here. It is boxed so that it can be absent, and callers unboxing a
    // null value get a NullPointerException.
    protected Integer priority;
    // A string rather than a boolean, so any value is passed through without checking.
    protected String usesyslogrelay;
    protected String group;
    protected String comment;
    protected String ip;
    protected String rep;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the start property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStart() {
        return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStart(String value) {
        this.start = value;
    }

    /**
     * Gets the value of the sync property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSync() {
        return sync;
    }

    /**
     * Sets the value of the sync property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSync(String value) {
        this.sync = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPriority(Integer value) {
        this.priority = value;
    }

    /**
     * Gets the value of the usesyslogrelay property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsesyslogrelay() {
        return usesyslogrelay;
    }

    /**
     * Sets the value of the usesyslogrelay property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsesyslogrelay(String value) {
        this.usesyslogrelay = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the ip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIp(String value) {
        this.ip = value;
    }

    /**
     * Gets the value of the rep property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRep() {
        return rep;
    }

    /**
     * Sets the value of the rep property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRep(String value) {
        this.rep = value;
    }

}
