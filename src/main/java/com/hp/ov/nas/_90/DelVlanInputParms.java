package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_vlanInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_vlanInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="vlanid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ip" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionlog" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="retrycount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="start" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sync" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="retryinterval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="presnapshot" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="postsnapshot" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="rep" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_vlanInputParms", propOrder = { "sessionid", "vlanid", "ip", "sessionlog", "retrycount", "start", "sync", "retryinterval", "priority",
    "presnapshot", "comment", "postsnapshot", "rep" })
public class DelVlanInputParms {

    // Only sessionid, vlanid and ip are mandatory in the schema; the other ten elements are
    // optional. JAXB binds every field directly, so the accessors never take part in marshalling
    // or unmarshalling.
    @XmlElement(required = true)
    protected String sessionid;
    // vlanid is a primitive int and is always written. Left unset it is sent as 0, and a missing
    // element unmarshals to 0, so the two cases cannot be told apart.
    protected int vlanid;
    // ip is required by the schema but is not checked here. A null value drops the element from
    // the output.
    @XmlElement(required = true)
    protected String ip;
    // The optional elements use nullable types. A null value leaves the element out entirely,
    // rather than sending an empty or zero value.
    protected String sessionlog;
    // retrycount, retryinterval and priority are Integer rather than int so that "not given" can
    // be expressed as null. With int they would always be marshalled, as 0 when unset.
    protected Integer retrycount;
    // start and sync are free-form strings. No format is parsed or checked in this class.
    protected String start;
    protected String sync;
    protected Integer retryinterval;
    protected Integer priority;
    protected String presnapshot;
    protected String comment;
    protected String postsnapshot;
    // propOrder fixes the element sequence: start before sync, then retryinterval and priority.
    // DelVlanTrunkInputParms uses some of the same names in a different order, so each type keeps
    // its own sequence.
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
    public void setIp(String value) {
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
    public void setSessionlog(String value) {
        this.sessionlog = value;
    }

    /**
     * Gets the value of the retrycount property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getRetrycount() {
        // Returns null when the element was absent. Unboxing the result into an int throws
        // NullPointerException in that case.
        return retrycount;
    }

    /**
     * Sets the value of the retrycount property.
     *
     * @param value
     *            allowed object is {@link Integer }
     *
     */
    public void setRetrycount(Integer value) {
        // Passing null removes retrycount from the marshalled XML.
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
    public void setStart(String value) {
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
    public void setSync(String value) {
        this.sync = value;
    }

    /**
     * Gets the value of the retryinterval property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getRetryinterval() {
        // Null when retryinterval was not supplied. Unboxing it into an int throws
        // NullPointerException.
        return retryinterval;
    }

    /**
     * Sets the value of the retryinterval property.
     *
     * @param value
     *            allowed object is {@link Integer }
     *
     */
    public void setRetryinterval(Integer value) {
        this.retryinterval = value;
    }

    /**
     * Gets the value of the priority property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getPriority() {
        // Null when priority was not supplied, so check before unboxing.
        return priority;
    }

    /**
     * Sets the value of the priority property.
     *
     * @param value
     *            allowed object is {@link Integer }
     *
     */
    public void setPriority(Integer value) {
        this.priority = value;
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
    public void setPresnapshot(String value) {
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
    public void setComment(String value) {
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
    public void setPostsnapshot(String value) {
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
    public void setRep(String value) {
        this.rep = value;
    }

}
