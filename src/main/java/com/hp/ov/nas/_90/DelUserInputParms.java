package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_userInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_userInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="u" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_userInputParms", propOrder = { "sessionid", "u" })
public class DelUserInputParms {

    // sessionid and u are both required strings. Nothing here rejects null, and a null value is
    // simply omitted from the marshalled XML.
    @XmlElement(required = true)
    protected String sessionid;
    // The field name u is also the XML element name and the propOrder entry. Renaming the field
    // changes the wire format unless an explicit element name is given.
    @XmlElement(required = true)
    protected String u;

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
     * Gets the value of the u property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getU() {
        return u;
    }

    /**
     * Sets the value of the u property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setU(String value) {
        this.u = value;
    }

}
