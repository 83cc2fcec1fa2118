/*
 * Holds the parameters of a run_external_application request for JAXB marshalling. sessionid and
 * app are marked required. The other fields are optional and go out only when non-null, in
 * propOrder order. Getters and setters just store and return the fields.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order is fixed here, so start is written before sync even though other request types
 * list them the other way.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "run_external_applicationInputParms", propOrder = {
    "sessionid",
    "app",
    "startdir",
    "start",
    "sync",
    "resultfile",
    "priority",
    "errorifnonzero",
    "comment",
    "rep"
})
public class RunExternalApplicationInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // Required, like sessionid, and stored as plain text without checking.
    @XmlElement(required = true)
    protected String app;
    protected String startdir;
    protected String start;
    protected String sync;
    // Optional text, omitted from the XML while null.
    protected String resultfile;
    // The only numeric field; as an Integer, it may be null, which drops the element.
    protected Integer priority;
    // Held as text rather than a boolean, so whatever string is set is sent unchanged.
    protected String errorifnonzero;
    protected String comment;
    protected String rep;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String value) {
        this.app = value;
    }

    public String getStartdir() {
        return startdir;
    }

    public void setStartdir(String value) {
        this.startdir = value;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String value) {
        this.start = value;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String value) {
        this.sync = value;
    }

    public String getResultfile() {
        return resultfile;
    }

    public void setResultfile(String value) {
        this.resultfile = value;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer value) {
        this.priority = value;
    }

    public String getErrorifnonzero() {
        return errorifnonzero;
    }

    public void setErrorifnonzero(String value) {
        this.errorifnonzero = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getRep() {
        return rep;
    }

    public void setRep(String value) {
        this.rep = value;
    }
}
