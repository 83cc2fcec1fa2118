package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the fields directly, and propOrder fixes the element order. Each field must
 * appear there once. customname, customvalue, customnames and customvalues are four separate
 * optional elements. This class does not enforce which of them go together.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "annotate_accessInputParms", propOrder = {
    "sessionid",
    "id",
    "name",
    "customvalues",
    "customname",
    "customvalue",
    "comment",
    "customnames"
})
public class AnnotateAccessInputParms {

    // Required in the schema, but a message without it still unmarshals, leaving this field null.
    @XmlElement(required = true)
    protected String sessionid;
    // Primitive int. It is never null, defaults to 0, and is always sent, so an unset id goes out
    // as 0.
    protected int id;
    protected String name;
    // customvalues and customnames are single strings despite their plural names. Nothing here
    // splits or matches them up.
    protected String customvalues;
    protected String customname;
    protected String customvalue;
    protected String comment;
    protected String customnames;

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
     * Gets the value of the id property.
     * 
     */
    public int getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value) {
        this.id = value;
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
     * Gets the value of the customvalues property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomvalues() {
        return customvalues;
    }

    /**
     * Sets the value of the customvalues property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomvalues(String value) {
        this.customvalues = value;
    }

    /**
     * Gets the value of the customname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomname() {
        return customname;
    }

    /**
     * Sets the value of the customname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomname(String value) {
        this.customname = value;
    }

    /**
     * Gets the value of the customvalue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomvalue() {
        return customvalue;
    }

    /**
     * Sets the value of the customvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomvalue(String value) {
        this.customvalue = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the customnames property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomnames() {
        return customnames;
    }

    /**
     * Sets the value of the customnames property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomnames(String value) {
        this.customnames = value;
    }

}
