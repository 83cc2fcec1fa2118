package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_device_contextInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_device_contextInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="contextvariables" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="deviceid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_device_contextInputParms", propOrder = { "sessionid", "contextvariables", "deviceid" })
public class DelDeviceContextInputParms {

    // sessionid and contextvariables are both required by the schema, but they are plain nullable
    // Strings with no check here. A null value is omitted on output, and the resulting document no
    // longer matches the schema.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String contextvariables;
    // deviceid is a primitive int, so it is always marshalled. If it was never set it goes out as
    // 0. An incoming document without the element also leaves 0, so absence and an explicit 0 look
    // the same.
    protected int deviceid;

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
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the contextvariables property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getContextvariables() {
        return contextvariables;
    }

    /**
     * Sets the value of the contextvariables property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setContextvariables(String value) {
        this.contextvariables = value;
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
