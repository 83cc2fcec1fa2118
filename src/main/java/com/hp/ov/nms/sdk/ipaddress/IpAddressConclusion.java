package com.hp.ov.nms.sdk.ipaddress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for ipAddressConclusion complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * 
 * <pre>
 * &lt;complexType name="ipAddressConclusion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="conclusion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="incidentUuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="timestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ipAddressConclusion", propOrder = { "conclusion", "incidentUuid", "status", "timestamp", "uuid" })
public class IpAddressConclusion {

    // Every element has minOccurs 0, so any field may be null after unmarshalling. A null field is
    // omitted when marshalled. Elements are written in propOrder sequence.
    protected String conclusion;
    protected String incidentUuid;
    // status is a plain string, not the inventory Status enum, so any value is accepted without a
    // check.
    protected String status;
    // Marshalled as xsd:dateTime. Any timezone set on the calendar is written along with the
    // value.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    protected String uuid;

    /**
     * Gets the value of the conclusion property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getConclusion() {
        // Null when the conclusion element was absent.
        return conclusion;
    }

    /**
     * Sets the value of the conclusion property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setConclusion(String value) {
        // Setters do no validation. Passing null clears the field, and the element is then left
        // out of the XML.
        this.conclusion = value;
    }

    /**
     * Gets the value of the incidentUuid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIncidentUuid() {
        return incidentUuid;
    }

    /**
     * Sets the value of the incidentUuid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIncidentUuid(String value) {
        this.incidentUuid = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the timestamp property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getTimestamp() {
        // Returns the calendar held by this object, not a copy, so modifying it alters this
        // object.
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        // The calendar is stored by reference, so later changes to it are included when this
        // object is marshalled.
        this.timestamp = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

}
