package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order is fixed by propOrder. sessionid and dest are required, and the remaining six
 * fields are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tracerouteInputParms", propOrder = {
    "sessionid",
    "dest",
    "sourcegroup",
    "source",
    "start",
    "priority",
    "async",
    "rep"
})
public class TracerouteInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // dest is required in the schema yet is only a string here. No host or address format is
    // checked, and a null dest is dropped from the XML.
    @XmlElement(required = true)
    protected String dest;
    // sourcegroup and source are independent optional elements, and nothing here requires either
    // one or prevents both.
    protected String sourcegroup;
    protected String source;
    protected String start;
    // priority is an Integer so it can be omitted. As an int it would always be sent, defaulting
    // to 0.
    protected Integer priority;
    // async is text, not a boolean, and whatever string is set is sent as is.
    protected String async;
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
     * Gets the value of the dest property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDest() {
        return dest;
    }

    /**
     * Sets the value of the dest property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDest(String value) {
        this.dest = value;
    }

    /**
     * Gets the value of the sourcegroup property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSourcegroup() {
        return sourcegroup;
    }

    /**
     * Sets the value of the sourcegroup property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSourcegroup(String value) {
        this.sourcegroup = value;
    }

    /**
     * Gets the value of the source property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSource(String value) {
        this.source = value;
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
     * Gets the value of the async property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAsync() {
        return async;
    }

    /**
     * Sets the value of the async property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAsync(String value) {
        this.async = value;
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
