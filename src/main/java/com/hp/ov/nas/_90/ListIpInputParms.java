package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both elements are mandatory in the schema and are written in the order sessionid, deviceip.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_ipInputParms", propOrder = {
    "sessionid",
    "deviceip"
})
public class ListIpInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // deviceip is a plain String with no format check here, so any text is passed through.
    @XmlElement(required = true)
    protected String deviceip;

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

}
