package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;complexType name="undeploy_imageInputParms"&gt; &lt;complexContent&gt; &lt;restriction
 * base="{http://www.w3.org/2001/XMLSchema}anyType"&gt; &lt;sequence&gt; &lt;element ref="{http://opsware.com/nas/90}sessionid"/&gt;
 * &lt;element ref="{http://opsware.com/nas/90}images"/&gt; &lt;element ref="{http://opsware.com/nas/90}ip"/&gt; &lt;element
 * ref="{http://opsware.com/nas/90}pretask" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}customvalues" minOccurs="0"/&gt;
 * &lt;element ref="{http://opsware.com/nas/90}rebootwait" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}sessionlog"
 * minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}duration" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}retrycount"
 * minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}start" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}priority"
 * minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}retryinterval" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}reboot"
 * minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}customname" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}customvalue"
 * minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}customnames" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}comment"
 * minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}posttask" minOccurs="0"/&gt; &lt;element ref="{http://opsware.com/nas/90}filesystem"
 * minOccurs="0"/&gt; &lt;/sequence&gt; &lt;/restriction&gt; &lt;/complexContent&gt; &lt;/complexType&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undeploy_imageInputParms", propOrder = {
    "sessionid",
    "images",
    "ip",
    "pretask",
    "customvalues",
    "rebootwait",
    "sessionlog",
    "duration",
    "retrycount",
    "start",
    "priority",
    "retryinterval",
    "reboot",
    "customname",
    "customvalue",
    "customnames",
    "comment",
    "posttask",
    "filesystem"
})
public class UndeployImageInputParms {

    // sessionid, images and ip are the only elements without minOccurs="0" in the schema above,
    // hence the required flags. propOrder follows that sequence, so reordering it changes the XML
    // and breaks conformance with the schema.
    @XmlElement(required = true)
    protected String sessionid;
    // images is carried as a single string, with no list handling or splitting done here.
    @XmlElement(required = true)
    protected String images;
    // ip is required but not checked. Like any null field, a null ip is omitted rather than
    // rejected.
    @XmlElement(required = true)
    protected String ip;
    // pretask and posttask are optional strings and are omitted while null.
    protected String pretask;
    protected String customvalues;
    // The numeric options rebootwait, duration, retrycount, priority and retryinterval are
    // Integer, so each can stay null and be omitted as minOccurs="0" allows. No unit or range is
    // checked here.
    protected Integer rebootwait;
    // sessionlog and reboot are strings, so any flag value is sent verbatim.
    protected String sessionlog;
    protected Integer duration;
    protected Integer retrycount;
    protected String start;
    protected Integer priority;
    protected Integer retryinterval;
    protected String reboot;
    // customname, customvalue, customnames and customvalues are four separate optional elements.
    // Nothing here keeps them consistent with one another.
    protected String customname;
    protected String customvalue;
    protected String customnames;
    protected String comment;
    protected String posttask;
    // filesystem is the last element in the sequence. A new field must also be added to propOrder,
    // or building the JAXB context fails.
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
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
     *
     */
    public void setIp(String value) {
        this.ip = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setPretask(String value) {
        this.pretask = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setCustomvalues(String value) {
        this.customvalues = value;
    }

    /**
     * Gets the value of the rebootwait property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getRebootwait() {
        return rebootwait;
    }

    /**
     * Sets the value of the rebootwait property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setRebootwait(Integer value) {
        this.rebootwait = value;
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
     * @param value allowed object is {@link String }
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
        return duration;
    }

    /**
     * Sets the value of the duration property.
     *
     * @param value allowed object is {@link Integer }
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
        return retrycount;
    }

    /**
     * Sets the value of the retrycount property.
     *
     * @param value allowed object is {@link Integer }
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
     * @param value allowed object is {@link String }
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
        return priority;
    }

    /**
     * Sets the value of the priority property.
     *
     * @param value allowed object is {@link Integer }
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
        return retryinterval;
    }

    /**
     * Sets the value of the retryinterval property.
     *
     * @param value allowed object is {@link Integer }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
     *
     */
    public void setFilesystem(String value) {
        this.filesystem = value;
    }

}
