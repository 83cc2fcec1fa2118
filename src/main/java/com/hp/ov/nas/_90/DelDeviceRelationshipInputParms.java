package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_device_relationshipInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_device_relationshipInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="relationshipid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_device_relationshipInputParms", propOrder = { "sessionid", "relationshipid" })
public class DelDeviceRelationshipInputParms {

    // With FIELD access JAXB binds this field directly, and the accessors are plain pass-throughs.
    // Nothing here checks the required sessionid, so a null value is simply dropped from the XML.
    @XmlElement(required = true)
    protected String sessionid;
    // relationshipid is a primitive int and is always written. If it was never set it is sent as
    // 0, and a missing element also unmarshals to 0.
    protected int relationshipid;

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
     * Gets the value of the relationshipid property.
     *
     */
    public int getRelationshipid() {
        return relationshipid;
    }

    /**
     * Sets the value of the relationshipid property.
     *
     */
    public void setRelationshipid(int value) {
        this.relationshipid = value;
    }

}
