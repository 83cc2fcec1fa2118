package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for delete_imageInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="delete_imageInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="imageset" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="images" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="site" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_imageInputParms", propOrder = { "sessionid", "imageset", "images", "site" })
public class DeleteImageInputParms {

    // sessionid, imageset and images are required by the schema, and a null value in any of them
    // is not rejected here. JAXB binds the fields directly, not through the setters.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String imageset;
    // images is a single String element, not a repeated element or a list. Whatever it holds is
    // passed through as one text value.
    @XmlElement(required = true)
    protected String images;
    // site is optional, and a null value leaves it out of the XML.
    protected String site;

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
     * Gets the value of the imageset property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getImageset() {
        return imageset;
    }

    /**
     * Sets the value of the imageset property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setImageset(String value) {
        this.imageset = value;
    }

    /**
     * Gets the value of the images property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getImages() {
        return images;
    }

    /**
     * Sets the value of the images property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setImages(String value) {
        this.images = value;
    }

    /**
     * Gets the value of the site property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSite() {
        return site;
    }

    /**
     * Sets the value of the site property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSite(String value) {
        this.site = value;
    }

}
