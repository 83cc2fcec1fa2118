package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_metadataInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_metadataInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="metadataid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_metadataInputParms", propOrder = { "sessionid", "metadataid" })
public class DelMetadataInputParms {

    // JAXB binds sessionid through the field, not the setter. The schema requires sessionid, but a
    // null value passes through here unchecked and is omitted from the output.
    @XmlElement(required = true)
    protected String sessionid;
    // metadataid is a primitive int, so it is always present in the XML. If never assigned it is
    // sent as 0, and a document lacking it also yields 0.
    protected int metadataid;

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
     * Gets the value of the metadataid property.
     *
     */
    public int getMetadataid() {
        return metadataid;
    }

    /**
     * Sets the value of the metadataid property.
     *
     */
    public void setMetadataid(int value) {
        this.metadataid = value;
    }

}
