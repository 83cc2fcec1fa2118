package com.hp.ov.nms.sdk.nodegroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for nodeGroupConclusion complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="nodeGroupConclusion">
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
@XmlType(name = "nodeGroupConclusion", propOrder = { "conclusion", "incidentUuid", "status", "timestamp", "uuid" })
public class NodeGroupConclusion {

    // Every element is optional in the schema, so each field, and the getter that returns it, may
    // be null after unmarshalling. propOrder on the class fixes the element order on the wire; the
    // order of the fields does not.
    protected String conclusion;
    // This has the same shape as IncidentConclusion in the phys package, field for field. JAXB
    // still treats the two as unrelated types, and one cannot be passed where the other is
    // expected.
    protected String incidentUuid;
    protected String status;
    // Marshalled as xsd:dateTime. The timezone is kept as it arrived and may be undefined, so two
    // values can compare as indeterminate.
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
        // Any string is accepted without checking. A null value leaves the element out of the
        // marshalled XML.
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
        // Stores the caller's reference. XMLGregorianCalendar is mutable, so later changes by the
        // caller show up here.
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
