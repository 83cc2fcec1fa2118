package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type name and propOrder tie this class to the list_group_idInputParms type, and each
 * propOrder entry must match a field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_group_idInputParms", propOrder = {
    "sessionid",
    "type",
    "viewableBy"
})
public class ListGroupIdInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // This is required in the schema, but the setter does not enforce it.
    @XmlElement(required = true)
    protected String type;
    // The Java name differs from the element name, so the explicit name keeps viewable_by in the
    // XML. It is optional, and the element is omitted when the value is null.
    @XmlElement(name = "viewable_by")
    protected Integer viewableBy;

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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the viewableBy property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getViewableBy() {
        return viewableBy;
    }

    /**
     * Sets the value of the viewableBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setViewableBy(Integer value) {
        this.viewableBy = value;
    }

}
