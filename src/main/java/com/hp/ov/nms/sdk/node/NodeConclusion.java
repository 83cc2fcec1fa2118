package com.hp.ov.nms.sdk.node;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for nodeConclusion complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="nodeConclusion">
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
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodeConclusion", propOrder = { "conclusion", "incidentUuid", "status", "timestamp", "uuid" })
public class NodeConclusion {

    // With FIELD access, JAXB reads and writes these fields directly and bypasses the setters.
    // Every element has minOccurs 0, so any getter returns null when its element was absent.
    protected String conclusion;
    protected String incidentUuid;
    // Kept as a plain string, unlike the Status type that addConclusion takes. Nothing here checks
    // the value against that type.
    protected String status;
    // Bound to xs:dateTime. The timezone of an XMLGregorianCalendar can be undefined, so check it
    // before converting the value to a Calendar or Date.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    protected String uuid;

    /**
     * Gets the value of the conclusion property.
     * 
     * @return
     *         possible object is {@link String }
     * 
     */
    public String getConclusion() {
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
        this.conclusion = value;
    }

    /**
     * Gets the value of the incidentUuid property.
     * 
     * @return
     *         possible object is {@link String }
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
     * @return
     *         possible object is {@link String }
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
     * @return
     *         possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getTimestamp() {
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
        // Stores the given reference. XMLGregorianCalendar is mutable, so later changes to the
        // argument show up here.
        this.timestamp = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *         possible object is {@link String }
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
