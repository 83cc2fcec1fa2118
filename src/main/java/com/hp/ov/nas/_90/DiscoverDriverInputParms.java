package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for discover_driverInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="discover_driverInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ip" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nosync" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discover_driverInputParms", propOrder = {
    "sessionid",
    "ip",
    "nosync",
    "priority"
})
public class DiscoverDriverInputParms {

    // Required in the schema, so a document without sessionid fails schema validation. This class
    // never checks it, and the field may still be null. With FIELD access JAXB reads and writes
    // these fields directly and bypasses the accessors below.
    @XmlElement(required = true)
    protected String sessionid;
    // Also required. ip is held as plain text and is not parsed or checked as an address here.
    @XmlElement(required = true)
    protected String ip;
    // Optional and typed as string, not boolean, so whatever text arrives is kept as it is. Null
    // means the element was absent.
    protected String nosync;
    // Integer rather than int, so an absent element stays null instead of reading as 0.
    protected Integer priority;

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
     * Gets the value of the ip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIp(String value) {
        this.ip = value;
    }

    /**
     * Gets the value of the nosync property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNosync() {
        return nosync;
    }

    /**
     * Sets the value of the nosync property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNosync(String value) {
        this.nosync = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPriority(Integer value) {
        this.priority = value;
    }

}
