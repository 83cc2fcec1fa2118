package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_groupInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_groupInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="newname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="shared" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="customvalues" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customvalue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customnames" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_groupInputParms", propOrder = { "sessionid", "name", "type", "newname", "shared", "customvalues", "customname",
        "customvalue", "customnames", "comment" })
public class ModGroupInputParms
{

    // Field access means JAXB reads and writes these fields directly and bypasses the setters, so
    // any logic added to a setter is skipped for parsed input. Each field name is also its element
    // name and must stay listed in propOrder, or building the JAXB context fails.
    @XmlElement(required = true)
    protected String sessionid;
    // name and type mirror the other mandatory elements of the sequence. required=true only
    // describes the schema; nothing in this class rejects a null value.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String type;
    // From here on every field maps to a minOccurs="0" element, and a null value leaves that
    // element out of the XML.
    protected String newname;
    // shared is an Integer rather than an int, so an absent value (null) stays distinct from 0.
    // Unboxing getShared() into an int throws NullPointerException when it was never given.
    protected Integer shared;
    // The sequence runs customvalues, customname, customvalue, customnames, comment. propOrder
    // must keep that order to match this type's schema.
    protected String customvalues;
    protected String customname;
    protected String customvalue;
    protected String customnames;
    // comment is last here. ModModuleInputParms and ModPortInputParms put comment before
    // customnames, so the orders must not be copied between these classes.
    protected String comment;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSessionid()
    {
        // Returns the stored reference. It is null if never set or if the element was absent when
        // unmarshalled.
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setSessionid(String value)
    {
        // Stores the value as given, null included. No trimming or validation happens here.
        this.sessionid = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setType(String value)
    {
        this.type = value;
    }

    /**
     * Gets the value of the newname property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getNewname()
    {
        return newname;
    }

    /**
     * Sets the value of the newname property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setNewname(String value)
    {
        // Null clears the value, so newname is omitted on the next marshal.
        this.newname = value;
    }

    /**
     * Gets the value of the shared property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getShared()
    {
        // May be null; check before unboxing.
        return shared;
    }

    /**
     * Sets the value of the shared property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setShared(Integer value)
    {
        this.shared = value;
    }

    /**
     * Gets the value of the customvalues property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomvalues()
    {
        return customvalues;
    }

    /**
     * Sets the value of the customvalues property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomvalues(String value)
    {
        this.customvalues = value;
    }

    /**
     * Gets the value of the customname property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomname()
    {
        return customname;
    }

    /**
     * Sets the value of the customname property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomname(String value)
    {
        this.customname = value;
    }

    /**
     * Gets the value of the customvalue property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomvalue()
    {
        return customvalue;
    }

    /**
     * Sets the value of the customvalue property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomvalue(String value)
    {
        this.customvalue = value;
    }

    /**
     * Gets the value of the customnames property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomnames()
    {
        return customnames;
    }

    /**
     * Sets the value of the customnames property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomnames(String value)
    {
        this.customnames = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setComment(String value)
    {
        this.comment = value;
    }

}
