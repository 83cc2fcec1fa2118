package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_metadata_fieldInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_metadata_fieldInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fieldid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_metadata_fieldInputParms", propOrder = { "sessionid", "fieldid" })
public class DelMetadataFieldInputParms {

    // sessionid is the only String here and is required by the schema. No check for null is made
    // in this class, and JAXB binds the field directly.
    @XmlElement(required = true)
    protected String sessionid;
    // fieldid is a primitive int and is therefore always marshalled. An unset value goes out as 0,
    // and a missing element unmarshals to 0 as well.
    protected int fieldid;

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
     * Gets the value of the fieldid property.
     *
     */
    public int getFieldid() {
        return fieldid;
    }

    /**
     * Sets the value of the fieldid property.
     *
     */
    public void setFieldid(int value) {
        this.fieldid = value;
    }

}
