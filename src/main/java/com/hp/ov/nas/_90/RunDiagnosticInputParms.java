/*
 * Holds the parameters of a run_diagnostic request for JAXB marshalling. Only sessionid and
 * diagnostic are marked required. The timing fields (duration, retrycount, priority,
 * retryinterval) are Integers that are left out of the XML while null. The custom name and value
 * settings come in singular and plural forms, each a separate optional element.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder places the plural customvalues near the start but customnames near the end, and
 * customname and customvalue in between, so the XML order differs from any natural grouping.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "run_diagnosticInputParms", propOrder = {
    "sessionid",
    "diagnostic",
    "customvalues",
    "ip",
    "sessionlog",
    "duration",
    "retrycount",
    "sync",
    "start",
    "priority",
    "retryinterval",
    "customname",
    "customvalue",
    "group",
    "comment",
    "customnames",
    "rep"
})
public class RunDiagnosticInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // Required along with sessionid; the setter accepts any text, null included.
    @XmlElement(required = true)
    protected String diagnostic;
    // Kept apart from customvalue below; each is marshalled as its own element, and the class does
    // not relate or check them.
    protected String customvalues;
    protected String ip;
    protected String sessionlog;
    // An Integer here, unlike the String duration in the provision_device parameters, so only
    // whole numbers or null can be set.
    protected Integer duration;
    protected Integer retrycount;
    protected String sync;
    protected String start;
    protected Integer priority;
    // Like retrycount, null leaves the element out, while 0 is sent as an explicit zero.
    protected Integer retryinterval;
    protected String customname;
    protected String customvalue;
    protected String group;
    protected String comment;
    // The plural counterpart of customname, emitted late in the order, just before rep.
    protected String customnames;
    protected String rep;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(String value) {
        this.diagnostic = value;
    }

    public String getCustomvalues() {
        return customvalues;
    }

    public void setCustomvalues(String value) {
        this.customvalues = value;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String value) {
        this.ip = value;
    }

    public String getSessionlog() {
        return sessionlog;
    }

    public void setSessionlog(String value) {
        this.sessionlog = value;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer value) {
        this.duration = value;
    }

    public Integer getRetrycount() {
        return retrycount;
    }

    public void setRetrycount(Integer value) {
        this.retrycount = value;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String value) {
        this.sync = value;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String value) {
        this.start = value;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer value) {
        this.priority = value;
    }

    public Integer getRetryinterval() {
        return retryinterval;
    }

    public void setRetryinterval(Integer value) {
        this.retryinterval = value;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String value) {
        this.customname = value;
    }

    public String getCustomvalue() {
        return customvalue;
    }

    public void setCustomvalue(String value) {
        this.customvalue = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getCustomnames() {
        return customnames;
    }

    public void setCustomnames(String value) {
        this.customnames = value;
    }

    public String getRep() {
        return rep;
    }

    public void setRep(String value) {
        this.rep = value;
    }
}
