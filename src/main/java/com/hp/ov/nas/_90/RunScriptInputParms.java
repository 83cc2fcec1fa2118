package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so each field name is its XML element name and the getters and
 * setters are bypassed during marshalling. Renaming a field renames the element. propOrder fixes
 * the element sequence and must name every bound field exactly once, or building the JAXB context
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "run_scriptInputParms", propOrder = {
    "sessionid",
    "script",
    "nowait",
    "ip",
    "mode",
    "disablesessionlogging",
    "start",
    "sync",
    "priority",
    "presnapshot",
    "group",
    "comment",
    "postsnapshot",
    "rep"
})
public class RunScriptInputParms {

    // sessionid is the only required element here. The flag marks it minOccurs=1 in the schema but
    // does not stop marshalling: a null sessionid is simply omitted, so callers must set it.
    @XmlElement(required = true)
    protected String sessionid;
    // Every optional String field is left out of the XML while null rather than sent as an empty
    // element.
    protected String script;
    // nowait, sync and disablesessionlogging are plain text, not booleans. Whatever string is set
    // is sent as is, with no check here.
    protected String nowait;
    protected String ip;
    protected String mode;
    protected String disablesessionlogging;
    protected String start;
    protected String sync;
    // priority is an Integer rather than int so it can stay null and be omitted. As an int it
    // would always be written, defaulting to 0.
    protected Integer priority;
    protected String presnapshot;
    protected String group;
    protected String comment;
    protected String postsnapshot;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the script property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getScript() {
        return script;
    }

    /**
     * Sets the value of the script property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setScript(String value) {
        this.script = value;
    }

    /**
     * Gets the value of the nowait property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNowait() {
        return nowait;
    }

    /**
     * Sets the value of the nowait property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNowait(String value) {
        this.nowait = value;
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
     * Gets the value of the mode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMode(String value) {
        this.mode = value;
    }

    /**
     * Gets the value of the disablesessionlogging property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDisablesessionlogging() {
        return disablesessionlogging;
    }

    /**
     * Sets the value of the disablesessionlogging property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDisablesessionlogging(String value) {
        this.disablesessionlogging = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setSync(String value) {
        this.sync = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setPresnapshot(String value) {
        this.presnapshot = value;
    }

    /**
     * Gets the value of the group property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setGroup(String value) {
        this.group = value;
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
     *
     */
    public void setRep(String value) {
        this.rep = value;
    }

}
