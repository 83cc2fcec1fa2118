package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for list_device_relationshipsInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="list_device_relationshipsInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="relationshiptypeid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="origindeviceid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="relationshipid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="createdby" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="destdeviceid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_device_relationshipsInputParms", propOrder = {
    "sessionid",
    "relationshiptypeid",
    "origindeviceid",
    "relationshipid",
    "createdby",
    "destdeviceid"
})
public class ListDeviceRelationshipsInputParms {

    // Only sessionid is required, and it is the only string. The five other elements are optional
    // integers.
    @XmlElement(required = true)
    protected String sessionid;
    // All five are boxed Integers, so each can be left out independently. Null means absent, while
    // 0 is sent as a real value.
    protected Integer relationshiptypeid;
    protected Integer origindeviceid;
    protected Integer relationshipid;
    protected Integer createdby;
    // destdeviceid and origindeviceid are independent fields. Nothing here requires them to differ
    // or to be set together.
    protected Integer destdeviceid;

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
     * Gets the value of the relationshiptypeid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRelationshiptypeid() {
        return relationshiptypeid;
    }

    /**
     * Sets the value of the relationshiptypeid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRelationshiptypeid(Integer value) {
        this.relationshiptypeid = value;
    }

    /**
     * Gets the value of the origindeviceid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getOrigindeviceid() {
        return origindeviceid;
    }

    /**
     * Sets the value of the origindeviceid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setOrigindeviceid(Integer value) {
        this.origindeviceid = value;
    }

    /**
     * Gets the value of the relationshipid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRelationshipid() {
        return relationshipid;
    }

    /**
     * Sets the value of the relationshipid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRelationshipid(Integer value) {
        this.relationshipid = value;
    }

    /**
     * Gets the value of the createdby property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCreatedby() {
        return createdby;
    }

    /**
     * Sets the value of the createdby property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCreatedby(Integer value) {
        this.createdby = value;
    }

    /**
     * Gets the value of the destdeviceid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDestdeviceid() {
        return destdeviceid;
    }

    /**
     * Sets the value of the destdeviceid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDestdeviceid(Integer value) {
        // Any Integer is accepted, including null, zero and negative values.
        this.destdeviceid = value;
    }

}
