package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionid and contextvariables are required in the schema. deviceid is a primitive, so it is
 * never absent from the XML this type produces.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_device_contextInputParms", propOrder = { "sessionid", "contextvariables", "deviceid" })
public class AddDeviceContextInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String contextvariables;
    // As an int, deviceid is always written, even if it was never set; in that case it carries 0.
    // An absent element on unmarshal also leaves 0, so here 0 cannot be told apart from "not
    // given".
    protected int deviceid;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionid()
    {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionid(String value)
    {
        this.sessionid = value;
    }

    /**
     * Gets the value of the contextvariables property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getContextvariables()
    {
        return contextvariables;
    }

    /**
     * Sets the value of the contextvariables property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setContextvariables(String value)
    {
        this.contextvariables = value;
    }

    /**
     * Gets the value of the deviceid property.
     * 
     */
    public int getDeviceid()
    {
        return deviceid;
    }

    /**
     * Sets the value of the deviceid property.
     * 
     */
    public void setDeviceid(int value)
    {
        this.deviceid = value;
    }

}
