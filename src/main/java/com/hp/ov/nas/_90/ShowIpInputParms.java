package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All three elements are required and are sent in propOrder sequence. They are plain strings, and
 * none is parsed or checked as an address here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_ipInputParms", propOrder = {
    "sessionid",
    "deviceip",
    "ipvalue"
})
public class ShowIpInputParms {

    // The required flags only describe the schema. A null left in any of these fields is dropped
    // from the XML rather than rejected when marshalling.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String deviceip;
    @XmlElement(required = true)
    protected String ipvalue;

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
     * Gets the value of the deviceip property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDeviceip() {
        return deviceip;
    }

    /**
     * Sets the value of the deviceip property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDeviceip(String value) {
        this.deviceip = value;
    }

    /**
     * Gets the value of the ipvalue property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIpvalue() {
        return ipvalue;
    }

    /**
     * Sets the value of the ipvalue property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIpvalue(String value) {
        this.ipvalue = value;
    }

}
