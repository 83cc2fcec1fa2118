package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for deploy_imageInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="deploy_imageInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="imageset" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="images" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ip" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="site" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="pretask" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="verify" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="rebootwait" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="customvalues" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sessionlog" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="duration" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="retrycount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="start" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="retryinterval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="reboot" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customvalue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customnames" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="posttask" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="filesystem" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deploy_imageInputParms", propOrder = { "sessionid", "imageset", "images", "ip", "site", "pretask", "verify", "rebootwait", "customvalues",
    "sessionlog", "duration", "retrycount", "start", "priority", "retryinterval", "reboot", "customname", "customvalue", "customnames", "comment", "posttask",
    "filesystem" })
public class DeployImageInputParms {

    // Only sessionid, imageset, images and ip are mandatory in the schema; the other eighteen
    // elements are optional. The required Strings are not checked for null here. A null value is
    // dropped from the XML, which produces a document the schema rejects.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String imageset;
    // images is a single String element, not a list, and is passed through as one text value.
    @XmlElement(required = true)
    protected String images;
    @XmlElement(required = true)
    protected String ip;
    // The optional String elements are omitted from the output when null. Nothing in this class
    // supplies defaults for them.
    protected String site;
    protected String pretask;
    protected String verify;
    // rebootwait, duration, retrycount, priority and retryinterval are Integer so that an unset
    // value can be left out. With int they would always be marshalled, as 0 when unset.
    protected Integer rebootwait;
    // customvalues, customname, customvalue and customnames are four distinct optional elements,
    // each bound to its own field. Setting one does not fill or affect the others.
    protected String customvalues;
    protected String sessionlog;
    protected Integer duration;
    protected Integer retrycount;
    protected String start;
    protected Integer priority;
    protected Integer retryinterval;
    // reboot and verify are Strings, not booleans, so no true/false conversion happens here; the
    // value is sent as given.
    protected String reboot;
    protected String customname;
    protected String customvalue;
    protected String customnames;
    protected String comment;
    protected String posttask;
    // filesystem is last in propOrder. The element order on the wire is the propOrder list, not
    // the field order. A new field needs a propOrder entry, or creating the JAXB context fails.
    protected String filesystem;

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
     * Gets the value of the imageset property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getImageset() {
        return imageset;
    }

    /**
     * Sets the value of the imageset property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setImageset(String value) {
        this.imageset = value;
    }

    /**
     * Gets the value of the images property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getImages() {
        return images;
    }

    /**
     * Sets the value of the images property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setImages(String value) {
        this.images = value;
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
     * Gets the value of the site property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSite() {
        return site;
    }

    /**
     * Sets the value of the site property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSite(String value) {
        this.site = value;
    }

    /**
     * Gets the value of the pretask property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPretask() {
        return pretask;
    }

    /**
     * Sets the value of the pretask property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setPretask(String value) {
        this.pretask = value;
    }

    /**
     * Gets the value of the verify property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getVerify() {
        return verify;
    }

    /**
     * Sets the value of the verify property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setVerify(String value) {
        this.verify = value;
    }

    /**
     * Gets the value of the rebootwait property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getRebootwait() {
        // Null when rebootwait was not supplied. Unboxing it into an int throws
        // NullPointerException.
        return rebootwait;
    }

    /**
     * Sets the value of the rebootwait property.
     *
     * @param value
     *            allowed object is {@link Integer }
     *
     */
    public void setRebootwait(Integer value) {
        // Passing null removes rebootwait from the marshalled XML.
        this.rebootwait = value;
    }

    /**
     * Gets the value of the customvalues property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCustomvalues() {
        return customvalues;
    }

    /**
     * Sets the value of the customvalues property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setCustomvalues(String value) {
        this.customvalues = value;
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
     * Gets the value of the duration property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getDuration() {
        // Null when duration was absent, so check before unboxing.
        return duration;
    }

    /**
     * Sets the value of the duration property.
     *
     * @param value
     *            allowed object is {@link Integer }
     *
     */
    public void setDuration(Integer value) {
        this.duration = value;
    }

    /**
     * Gets the value of the retrycount property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getRetrycount() {
        // Null when retrycount was absent, so check before unboxing.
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
     * Gets the value of the reboot property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getReboot() {
        return reboot;
    }

    /**
     * Sets the value of the reboot property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setReboot(String value) {
        this.reboot = value;
    }

    /**
     * Gets the value of the customname property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCustomname() {
        return customname;
    }

    /**
     * Sets the value of the customname property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setCustomname(String value) {
        this.customname = value;
    }

    /**
     * Gets the value of the customvalue property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCustomvalue() {
        return customvalue;
    }

    /**
     * Sets the value of the customvalue property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setCustomvalue(String value) {
        this.customvalue = value;
    }

    /**
     * Gets the value of the customnames property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCustomnames() {
        return customnames;
    }

    /**
     * Sets the value of the customnames property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setCustomnames(String value) {
        this.customnames = value;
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
     * Gets the value of the posttask property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPosttask() {
        return posttask;
    }

    /**
     * Sets the value of the posttask property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setPosttask(String value) {
        this.posttask = value;
    }

    /**
     * Gets the value of the filesystem property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFilesystem() {
        return filesystem;
    }

    /**
     * Sets the value of the filesystem property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setFilesystem(String value) {
        this.filesystem = value;
    }

}
