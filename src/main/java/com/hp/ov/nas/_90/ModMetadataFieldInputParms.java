package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_metadata_fieldInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_metadata_fieldInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fieldid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="flags" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="associatedtable" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="fieldvalues" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="inuse" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="fieldname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_metadata_fieldInputParms", propOrder = { "sessionid", "fieldid", "flags", "associatedtable", "fieldvalues", "inuse",
        "fieldname" })
public class ModMetadataFieldInputParms
{

    // sessionid is the only field marked required. fieldid is mandatory as well but needs no
    // annotation, because a primitive int can never be null.
    @XmlElement(required = true)
    protected String sessionid;
    // As a primitive, fieldid defaults to 0 when never set and is always marshalled. An unset id
    // therefore goes out as 0 rather than being omitted.
    protected int fieldid;
    // flags and inuse are Integer so that absence (null) stays distinct from 0. Each element is
    // omitted when null.
    protected Integer flags;
    protected String associatedtable;
    // fieldvalues is a single string; this class does no splitting or parsing of it.
    protected String fieldvalues;
    protected Integer inuse;
    protected String fieldname;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSessionid()
    {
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
        this.sessionid = value;
    }

    /**
     * Gets the value of the fieldid property.
     * 
     */
    public int getFieldid()
    {
        // Never null. Returns 0 if the value was never set or the element was absent on unmarshal.
        return fieldid;
    }

    /**
     * Sets the value of the fieldid property.
     * 
     */
    public void setFieldid(int value)
    {
        this.fieldid = value;
    }

    /**
     * Gets the value of the flags property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getFlags()
    {
        // May return null. Unboxing into an int throws NullPointerException when flags was not
        // given.
        return flags;
    }

    /**
     * Sets the value of the flags property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setFlags(Integer value)
    {
        this.flags = value;
    }

    /**
     * Gets the value of the associatedtable property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getAssociatedtable()
    {
        return associatedtable;
    }

    /**
     * Sets the value of the associatedtable property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setAssociatedtable(String value)
    {
        this.associatedtable = value;
    }

    /**
     * Gets the value of the fieldvalues property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getFieldvalues()
    {
        return fieldvalues;
    }

    /**
     * Sets the value of the fieldvalues property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setFieldvalues(String value)
    {
        this.fieldvalues = value;
    }

    /**
     * Gets the value of the inuse property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getInuse()
    {
        // Same null rule as flags.
        return inuse;
    }

    /**
     * Sets the value of the inuse property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setInuse(Integer value)
    {
        this.inuse = value;
    }

    /**
     * Gets the value of the fieldname property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getFieldname()
    {
        return fieldname;
    }

    /**
     * Sets the value of the fieldname property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setFieldname(String value)
    {
        this.fieldname = value;
    }

}
