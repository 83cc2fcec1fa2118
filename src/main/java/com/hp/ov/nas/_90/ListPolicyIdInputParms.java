package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The request carries sessionid then deviceid, and only sessionid is marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_policy_idInputParms", propOrder = {
    "sessionid",
    "deviceid"
})
public class ListPolicyIdInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // This is a primitive int, so the element is always present. An unset id goes out as 0, and a
    // missing element reads back as 0.
    protected int deviceid;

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
     * Gets the value of the deviceid property.
     * 
     */
    public int getDeviceid() {
        return deviceid;
    }

    /**
     * Sets the value of the deviceid property.
     * 
     */
    public void setDeviceid(int value) {
        this.deviceid = value;
    }

}
