package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There are nine elements in fixed order. Only sessionid is required, and the rest drop out of the
 * XML when null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_topology_ipInputParms", propOrder = {
    "sessionid",
    "serverid",
    "serverportid",
    "notcurrent",
    "deviceip",
    "address",
    "portid",
    "type",
    "deviceid"
})
public class ListTopologyIpInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // serverid and serverportid are Long while portid and deviceid are Integer. Keep these wrapper
    // types, because switching width changes the schema type between xs:long and xs:int, and a
    // primitive could no longer be left out.
    protected Long serverid;
    protected Long serverportid;
    // notcurrent is a String, not a boolean, so its accepted values are not constrained here.
    protected String notcurrent;
    // deviceip and address are separate elements, and each may be set or left null independently.
    protected String deviceip;
    protected String address;
    // This is an Integer, not an int, so an unset port id is omitted instead of being sent as 0.
    protected Integer portid;
    protected String type;
    protected Integer deviceid;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the serverid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getServerid() {
        return serverid;
    }

    /**
     * Sets the value of the serverid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setServerid(Long value) {
        this.serverid = value;
    }

    /**
     * Gets the value of the serverportid property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getServerportid() {
        return serverportid;
    }

    /**
     * Sets the value of the serverportid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setServerportid(Long value) {
        this.serverportid = value;
    }

    /**
     * Gets the value of the notcurrent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotcurrent() {
        return notcurrent;
    }

    /**
     * Sets the value of the notcurrent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNotcurrent(String value) {
        this.notcurrent = value;
    }

    /**
     * Gets the value of the deviceip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeviceip() {
        return deviceip;
    }

    /**
     * Sets the value of the deviceip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceip(String value) {
        this.deviceip = value;
    }

    /**
     * Gets the value of the address property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the portid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPortid() {
        return portid;
    }

    /**
     * Sets the value of the portid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPortid(Integer value) {
        this.portid = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the deviceid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDeviceid() {
        return deviceid;
    }

    /**
     * Sets the value of the deviceid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDeviceid(Integer value) {
        this.deviceid = value;
    }

}
