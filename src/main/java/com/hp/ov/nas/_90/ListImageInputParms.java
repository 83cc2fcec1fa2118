package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB sets these fields directly. propOrder gives the sequence sessionid,
 * site, imageset, ip, and any new field must be added there too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_imageInputParms", propOrder = {
    "sessionid",
    "site",
    "imageset",
    "ip"
})
public class ListImageInputParms {

    // This is marked required for the schema, yet the setter still accepts null.
    @XmlElement(required = true)
    protected String sessionid;
    // site, imageset and ip are optional Strings, and any left null are simply absent from the
    // request element.
    protected String site;
    protected String imageset;
    protected String ip;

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
     * Gets the value of the site property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSite() {
        return site;
    }

    /**
     * Sets the value of the site property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSite(String value) {
        this.site = value;
    }

    /**
     * Gets the value of the imageset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageset() {
        return imageset;
    }

    /**
     * Sets the value of the imageset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageset(String value) {
        this.imageset = value;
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

}
