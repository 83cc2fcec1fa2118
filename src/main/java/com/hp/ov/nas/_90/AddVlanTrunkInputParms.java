package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_vlan_trunkInputParms", propOrder = {
    "sessionid",
    "portname",
    "addvlanids",
    "ip",
    "sessionlog",
    "retrycount",
    "nativevlanid",
    "sync",
    "start",
    "retryinterval",
    "priority",
    "presnapshot",
    "postsnapshot",
    "comment",
    "rep"
})
public class AddVlanTrunkInputParms {

    // Schema-required only. Nothing here or in plain JAXB unmarshalling stops it from arriving as
    // null.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String portname;
    // A single required string even though the name is plural. Any list inside it is passed on as
    // one value, with no splitting or validation in this class.
    @XmlElement(required = true)
    protected String addvlanids;
    // Also required in the schema, and also unchecked. It is stored exactly as set.
    @XmlElement(required = true)
    protected String ip;
    // Optional. A null value means the element is omitted on output.
    protected String sessionlog;
    // Integer, not int, so unlike the required fields above it can be absent. A null value is not
    // written.
    protected Integer retrycount;
    // Boxed here, while the vlanid of AddVlanInputParms is a primitive. This value may therefore
    // be null, and null is left out of the message rather than sent as 0.
    protected Integer nativevlanid;
    protected String sync;
    protected String start;
    // Unboxing a null value from the getter into an int throws a NullPointerException. Check for
    // null first.
    protected Integer retryinterval;
    protected Integer priority;
    protected String presnapshot;
    protected String postsnapshot;
    protected String comment;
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
     * Gets the value of the portname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPortname() {
        return portname;
    }

    /**
     * Sets the value of the portname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPortname(String value) {
        this.portname = value;
    }

    /**
     * Gets the value of the addvlanids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddvlanids() {
        return addvlanids;
    }

    /**
     * Sets the value of the addvlanids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddvlanids(String value) {
        this.addvlanids = value;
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
     * Gets the value of the sessionlog property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionlog() {
        return sessionlog;
    }

    /**
     * Sets the value of the sessionlog property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionlog(String value) {
        this.sessionlog = value;
    }

    /**
     * Gets the value of the retrycount property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRetrycount() {
        return retrycount;
    }

    /**
     * Sets the value of the retrycount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRetrycount(Integer value) {
        this.retrycount = value;
    }

    /**
     * Gets the value of the nativevlanid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNativevlanid() {
        return nativevlanid;
    }

    /**
     * Sets the value of the nativevlanid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNativevlanid(Integer value) {
        // Accepts null, which clears the value and removes the element from the next message.
        this.nativevlanid = value;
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
     * Gets the value of the retryinterval property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRetryinterval() {
        return retryinterval;
    }

    /**
     * Sets the value of the retryinterval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRetryinterval(Integer value) {
        this.retryinterval = value;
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
     * Gets the value of the presnapshot property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPresnapshot() {
        return presnapshot;
    }

    /**
     * Sets the value of the presnapshot property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPresnapshot(String value) {
        this.presnapshot = value;
    }

    /**
     * Gets the value of the postsnapshot property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPostsnapshot() {
        return postsnapshot;
    }

    /**
     * Sets the value of the postsnapshot property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPostsnapshot(String value) {
        this.postsnapshot = value;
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
