package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_vlanInputParms", propOrder = {
    "sessionid",
    "vlanid",
    "vlanname",
    "ip",
    "sessionlog",
    "addports",
    "retrycount",
    "sync",
    "start",
    "retryinterval",
    "priority",
    "presnapshot",
    "postsnapshot",
    "comment",
    "rep"
})
public class AddVlanInputParms {

    // Required only in the schema sense. JAXB does not reject an incoming message that lacks this
    // element, so the field can still be null after unmarshalling.
    @XmlElement(required = true)
    protected String sessionid;
    // A primitive, so it is never null. It starts at 0 and is always written out. A missing
    // element on input leaves it at 0, which cannot be told apart from a real 0.
    protected int vlanid;
    @XmlElement(required = true)
    protected String vlanname;
    @XmlElement(required = true)
    protected String ip;
    protected String sessionlog;
    // One string despite the plural name. This class neither splits nor checks it.
    protected String addports;
    // Boxed so that null can mean "not given". A null value is left out of the XML, unlike vlanid,
    // which is always sent.
    protected Integer retrycount;
    // sync and start are plain strings rather than booleans, so any text passes through unchecked.
    protected String sync;
    protected String start;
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
     * Gets the value of the vlanid property.
     * 
     */
    public int getVlanid() {
        return vlanid;
    }

    /**
     * Sets the value of the vlanid property.
     * 
     */
    public void setVlanid(int value) {
        // There is no range check, so any int, including a negative one, is stored and sent as
        // given.
        this.vlanid = value;
    }

    /**
     * Gets the value of the vlanname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVlanname() {
        return vlanname;
    }

    /**
     * Sets the value of the vlanname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVlanname(String value) {
        this.vlanname = value;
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
     * Gets the value of the addports property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddports() {
        return addports;
    }

    /**
     * Sets the value of the addports property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddports(String value) {
        this.addports = value;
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
        // Callers that unbox this into an int get a NullPointerException when the element was
        // absent.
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
        // Accepts null, which drops the element from the next marshalled message.
        this.retrycount = value;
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
