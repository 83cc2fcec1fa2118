/*
 * Holds the parameters of a run_command_script request for JAXB marshalling. sessionid and name
 * are marked required, and every other field is optional and dropped from the XML while null. Its
 * fields match the run_advanced_script parameters, except that linebyline stands where parameters
 * does there, in third position. Accessors only store and return fields.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order follows this list, not the order of the field declarations, so any change to
 * the fields must be made here as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "run_command_scriptInputParms", propOrder = {
    "sessionid",
    "name",
    "linebyline",
    "sync",
    "start",
    "priority",
    "presnapshot",
    "comment",
    "group",
    "postsnapshot",
    "nowait",
    "rep",
    "variables",
    "ip"
})
public class RunCommandScriptInputParms {

    // Required for the schema, like name; a null value is still accepted by the setter.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String name;
    // Optional text sent as given, written right after name because of propOrder.
    protected String linebyline;
    protected String sync;
    protected String start;
    // An Integer, so leaving it unset omits the element rather than sending 0.
    protected Integer priority;
    protected String presnapshot;
    protected String comment;
    protected String group;
    protected String postsnapshot;
    protected String nowait;
    protected String rep;
    protected String variables;
    // Last in propOrder, so it is written after variables.
    protected String ip;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLinebyline() {
        return linebyline;
    }

    public void setLinebyline(String value) {
        this.linebyline = value;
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

    public String getPresnapshot() {
        return presnapshot;
    }

    public void setPresnapshot(String value) {
        this.presnapshot = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public String getPostsnapshot() {
        return postsnapshot;
    }

    public void setPostsnapshot(String value) {
        this.postsnapshot = value;
    }

    public String getNowait() {
        return nowait;
    }

    public void setNowait(String value) {
        this.nowait = value;
    }

    public String getRep() {
        return rep;
    }

    public void setRep(String value) {
        this.rep = value;
    }

    public String getVariables() {
        return variables;
    }

    public void setVariables(String value) {
        this.variables = value;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String value) {
        this.ip = value;
    }
}
