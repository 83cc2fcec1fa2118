package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for list_config_idInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_config_idInputParms", propOrder = {
    "sessionid", "id", "ip", "start", "end"
})
public class ListConfigIdInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    protected Integer id;
    protected String ip;
    protected String start;
    protected String end;

    /**
     * Gets the value of the sessionid property.
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the id property.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(Integer value) {
        this.id = value;
    }

    /**
     * Gets the value of the ip property.
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     */
    public void setIp(String value) {
        this.ip = value;
    }

    /**
     * Gets the value of the start property.
     */
    public String getStart() {
        return start;
    }

    /**
     * Sets the value of the start property.
     */
    public void setStart(String value) {
        this.start = value;
    }

    /**
     * Gets the value of the end property.
     */
    public String getEnd() {
        return end;
    }

    /**
     * Sets the value of the end property.
     */
    public void setEnd(String value) {
        this.end = value;
    }

}
