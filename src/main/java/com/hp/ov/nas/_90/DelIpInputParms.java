package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_ipInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_ipInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="deviceip" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ipvalue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_ipInputParms", propOrder = { "sessionid", "deviceip", "ipvalue" })
public class DelIpInputParms {

    // sessionid, deviceip and ipvalue are all mandatory in the schema, yet each is a nullable
    // String with no check here. Any field left null is dropped from the XML rather than sent as
    // an empty element.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String deviceip;
    // The XML carries these elements in propOrder sequence (sessionid, deviceip, ipvalue).
    // Reordering the fields changes nothing on the wire. Renaming one needs the same change in
    // propOrder, or the JAXB context cannot be built.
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
     * @param value
     *            allowed object is {@link String }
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
     * @param value
     *            allowed object is {@link String }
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
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setIpvalue(String value) {
        this.ipvalue = value;
    }

}
