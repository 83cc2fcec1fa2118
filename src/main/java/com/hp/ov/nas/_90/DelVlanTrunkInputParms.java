package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_vlan_trunkInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_vlan_trunkInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nativevlanid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="portname" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ip" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionlog" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="retrycount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="sync" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="start" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="retryinterval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="presnapshot" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="postsnapshot" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "del_vlan_trunkInputParms", propOrder = { "sessionid", "nativevlanid", "portname", "ip", "sessionlog", "retrycount", "sync", "start", "priority",
    "retryinterval", "presnapshot", "postsnapshot", "comment", "rep" })
public class DelVlanTrunkInputParms {

    // Mandatory in the schema are sessionid, nativevlanid, portname and ip; everything from
    // sessionlog onward is optional. None of the required Strings is checked for null here, and
    // JAXB binds the fields directly.
    @XmlElement(required = true)
    protected String sessionid;
    // nativevlanid is a primitive int, so it is always marshalled. An unset value goes out as 0,
    // and a missing element also unmarshals to 0.
    protected int nativevlanid;
    // portname and ip are required Strings. A null value makes JAXB leave the element out, which
    // produces a document the schema would reject.
    @XmlElement(required = true)
    protected String portname;
    @XmlElement(required = true)
    protected String ip;
    // Optional elements are nullable, and null omits them from the XML instead of sending an empty
    // value.
    protected String sessionlog;
    // retrycount, priority and retryinterval are Integer so that they can be absent. Changing them
    // to int would send 0 whenever they are unset.
    protected Integer retrycount;
    // In this type's propOrder sync comes before start, and priority before retryinterval. That is
    // the reverse of DelVlanInputParms, so the sequences of the two types must be kept separately.
    protected String sync;
    protected String start;
    protected Integer priority;
    protected Integer retryinterval;
    protected String presnapshot;
    protected String postsnapshot;
    protected String comment;
    // rep is last in propOrder. Adding a field requires an entry in propOrder at the intended
    // position, or creating the JAXB context fails.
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
     * Gets the value of the nativevlanid property.
     *
     */
    public int getNativevlanid() {
        return nativevlanid;
    }

    /**
     * Sets the value of the nativevlanid property.
     *
     */
    public void setNativevlanid(int value) {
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
    public void setPortname(String value) {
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
        // Null when retrycount was not supplied. Unboxing it into an int throws
        // NullPointerException.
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
        // Setting null removes retrycount from the output.
        this.retrycount = value;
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
     * Gets the value of the priority property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getPriority() {
        // Null when priority was absent, so check before unboxing.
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
     * Gets the value of the retryinterval property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getRetryinterval() {
        // Null when retryinterval was absent, so check before unboxing.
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
