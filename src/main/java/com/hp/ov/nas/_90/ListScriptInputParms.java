package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only sessionid is required. The six filters are optional and are left out when null, and
 * propOrder fixes their sequence and must list every field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_scriptInputParms", propOrder = {
    "sessionid",
    "sitename",
    "ids",
    "name",
    "type",
    "scripttype",
    "mode"
})
public class ListScriptInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    protected String sitename;
    // ids is one String rather than a collection, so several ids travel as whatever single text
    // the caller builds.
    protected String ids;
    protected String name;
    // type is an Integer here while scripttype is a String. They are separate elements, and
    // setting one does not set the other.
    protected Integer type;
    protected String scripttype;
    // mode is free text, and no set of allowed values is checked in this class.
    protected String mode;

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
     * Gets the value of the sitename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSitename() {
        return sitename;
    }

    /**
     * Sets the value of the sitename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSitename(String value) {
        this.sitename = value;
    }

    /**
     * Gets the value of the ids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIds() {
        return ids;
    }

    /**
     * Sets the value of the ids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIds(String value) {
        this.ids = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setType(Integer value) {
        this.type = value;
    }

    /**
     * Gets the value of the scripttype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScripttype() {
        return scripttype;
    }

    /**
     * Sets the value of the scripttype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScripttype(String value) {
        this.scripttype = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMode(String value) {
        this.mode = value;
    }

}
