/*
 * Holds the parameters of one provision_device request as a JAXB-bound bean. A caller fills the
 * fields through the setters, then a JAXB marshaller writes them out as elements of the
 * provision_deviceInputParms type, and unmarshalling fills them back by direct field access. Each
 * getter returns and each setter replaces one field, with no checks, copies or defaults.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the protected fields directly, so the accessors take no
 * part in binding. propOrder fixes the element order in the XML, so any field that is added or
 * renamed must be listed here too, or JAXB rejects the class when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "provision_deviceInputParms", propOrder = {
    "sessionid",
    "templateid",
    "ip",
    "setactive",
    "copydata",
    "nocompliance",
    "variables",
    "sessionlog",
    "duration",
    "retrycount",
    "start",
    "retryinterval",
    "priority",
    "name",
    "presnapshot",
    "postsnapshot",
    "comment",
    "ignorevariables",
    "rep"
})
public class ProvisionDeviceInputParms {

    // Marked required in the schema mapping, but the setter accepts null and nothing in this class
    // enforces the requirement.
    @XmlElement(required = true)
    protected String sessionid;
    // A primitive int, so it can never be null: if it is never set, it is marshalled as 0 rather
    // than left out.
    protected int templateid;
    @XmlElement(required = true)
    protected String ip;
    // This and the other optional String fields are omitted from the marshalled XML while null,
    // and their text is passed on unparsed.
    protected String setactive;
    protected String copydata;
    protected String nocompliance;
    protected String variables;
    protected String sessionlog;
    // Kept as free text here, unlike the Integer retry and priority fields, so no numeric check
    // happens before sending.
    protected String duration;
    // An Integer rather than an int, so a null value drops the element instead of sending 0.
    protected Integer retrycount;
    protected String start;
    protected Integer retryinterval;
    protected Integer priority;
    protected String name;
    protected String presnapshot;
    protected String postsnapshot;
    protected String comment;
    protected String ignorevariables;
    protected String rep;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public int getTemplateid() {
        return templateid;
    }

    public void setTemplateid(int value) {
        this.templateid = value;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String value) {
        this.ip = value;
    }

    public String getSetactive() {
        return setactive;
    }

    public void setSetactive(String value) {
        this.setactive = value;
    }

    public String getCopydata() {
        return copydata;
    }

    public void setCopydata(String value) {
        this.copydata = value;
    }

    public String getNocompliance() {
        return nocompliance;
    }

    public void setNocompliance(String value) {
        this.nocompliance = value;
    }

    public String getVariables() {
        return variables;
    }

    public void setVariables(String value) {
        this.variables = value;
    }

    public String getSessionlog() {
        return sessionlog;
    }

    public void setSessionlog(String value) {
        this.sessionlog = value;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String value) {
        this.duration = value;
    }

    public Integer getRetrycount() {
        return retrycount;
    }

    public void setRetrycount(Integer value) {
        this.retrycount = value;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String value) {
        this.start = value;
    }

    public Integer getRetryinterval() {
        return retryinterval;
    }

    public void setRetryinterval(Integer value) {
        this.retryinterval = value;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer value) {
        this.priority = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPresnapshot() {
        return presnapshot;
    }

    public void setPresnapshot(String value) {
        this.presnapshot = value;
    }

    public String getPostsnapshot() {
        return postsnapshot;
    }

    public void setPostsnapshot(String value) {
        this.postsnapshot = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getIgnorevariables() {
        return ignorevariables;
    }

    public void setIgnorevariables(String value) {
        this.ignorevariables = value;
    }

    public String getRep() {
        return rep;
    }

    public void setRep(String value) {
        this.rep = value;
    }
}
