package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for add_device_to_groupInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_device_to_groupInputParms", propOrder = {
    "sessionid", "group", "ip"
})
public class AddDeviceToGroupInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String group;
    @XmlElement(required = true)
    protected String ip;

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
     * Gets the value of the group property.
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     */
    public void setGroup(String value) {
        this.group = value;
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

}
