package com.hp.ov.nms.sdk.phys;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for incidentConclusion complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="incidentConclusion">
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
@XmlType(name = "incidentConclusion", propOrder = { "conclusion", "incidentUuid", "status", "timestamp", "uuid" })
public class IncidentConclusion {

    // Every element has minOccurs 0, so each field and its getter may be null after unmarshalling.
    // The class-level propOrder, not the field order, decides the element order.
    protected String conclusion;
    // This has the same shape as NodeGroupConclusion in the nodegroup package. JAXB still treats
    // the two as distinct types that cannot stand in for each other.
    protected String incidentUuid;
    protected String status;
    // Carried as xsd:dateTime. The timezone is kept as received and may be undefined, which can
    // make comparisons indeterminate.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    protected String uuid;

    /**
     * Gets the value of the conclusion property.
     * 
     * @return possible object is {@link String }
     */
    public String getConclusion() {
        return conclusion;
    }

    /**
     * Sets the value of the conclusion property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setConclusion(String value) {
        // Nothing is checked. A null value omits the element when marshalling.
        this.conclusion = value;
    }

    /**
     * Gets the value of the incidentUuid property.
     * 
     * @return possible object is {@link String }
     */
    public String getIncidentUuid() {
        return incidentUuid;
    }

    /**
     * Sets the value of the incidentUuid property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setIncidentUuid(String value) {
        this.incidentUuid = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link String }
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the timestamp property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        // Keeps the caller's reference, not a copy. XMLGregorianCalendar is mutable, so later
        // edits by the caller are visible here.
        this.timestamp = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return possible object is {@link String }
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

}
