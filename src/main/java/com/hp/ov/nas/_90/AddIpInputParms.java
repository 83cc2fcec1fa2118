package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionid, deviceip and ipvalue are required in the schema; usetoaccess and comment are
 * optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_ipInputParms", propOrder = { "sessionid", "deviceip", "ipvalue", "usetoaccess", "comment" })
public class AddIpInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String deviceip;
    // deviceip and ipvalue are both plain Strings. Neither is parsed or checked as an address
    // here.
    @XmlElement(required = true)
    protected String ipvalue;
    // usetoaccess is an Integer, not a boolean. Null omits the element, and unboxing a null value
    // throws NullPointerException.
    protected Integer usetoaccess;
    protected String comment;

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
     * Gets the value of the deviceip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeviceip()
    {
        return deviceip;
    }

    /**
     * Sets the value of the deviceip property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDeviceip(String value)
    {
        this.deviceip = value;
    }

    /**
     * Gets the value of the ipvalue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIpvalue()
    {
        return ipvalue;
    }

    /**
     * Sets the value of the ipvalue property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIpvalue(String value)
    {
        this.ipvalue = value;
    }

    /**
     * Gets the value of the usetoaccess property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getUsetoaccess()
    {
        return usetoaccess;
    }

    /**
     * Sets the value of the usetoaccess property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setUsetoaccess(Integer value)
    {
        this.usetoaccess = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setComment(String value)
    {
        this.comment = value;
    }

}
