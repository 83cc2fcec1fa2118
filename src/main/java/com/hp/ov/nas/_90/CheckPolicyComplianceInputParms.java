package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "check_policy_complianceInputParms", propOrder = {
    "sessionid",
    "types",
    "sessionlog",
    "retrycount",
    "start",
    "sync",
    "retryinterval",
    "priority",
    "group",
    "comment",
    "ip",
    "rep"
})
public class CheckPolicyComplianceInputParms {

    // Schema-required. Plain JAXB unmarshalling still lets it be null when the element is missing.
    @XmlElement(required = true)
    protected String sessionid;
    // Required, and a single string despite the plural name. This class does not split or check
    // it.
    @XmlElement(required = true)
    protected String types;
    protected String sessionlog;
    // retrycount, retryinterval and priority are boxed. Each may be null, and a null value is
    // omitted from the XML rather than sent as 0.
    protected Integer retrycount;
    // start and sync are free strings rather than booleans. Any text is sent unchanged.
    protected String start;
    protected String sync;
    protected Integer retryinterval;
    protected Integer priority;
    // Optional. Null means the element is not written.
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
     * Gets the value of the types property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypes() {
        return types;
    }

    /**
     * Sets the value of the types property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypes(String value) {
        this.types = value;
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
        // May return null when the element was absent. Unboxing it into an int then throws a
        // NullPointerException.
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
        // No format check. Any string, including an empty one, is stored as given.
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
