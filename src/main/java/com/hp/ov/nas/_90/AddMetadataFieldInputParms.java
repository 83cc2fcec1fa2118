package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionid, associatedtable and fieldname are required in the schema. flags, fieldvalues and
 * inuse are optional and are omitted while null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_metadata_fieldInputParms", propOrder = { "sessionid", "associatedtable", "fieldname", "flags", "fieldvalues", "inuse" })
public class AddMetadataFieldInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String associatedtable;
    // As with the other required elements, JAXB only declares this one mandatory in the schema. A
    // null fieldname is not refused without validation.
    @XmlElement(required = true)
    protected String fieldname;
    // flags is an Integer, so it can be left out entirely. Any int value passes through here
    // without a check on its bits.
    protected Integer flags;
    // fieldvalues is one String and is written as a single element. It is not split here.
    protected String fieldvalues;
    // inuse is an Integer, not a boolean. A null value omits the element, and unboxing it then
    // throws NullPointerException.
    protected Integer inuse;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionid()
    {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionid(String value)
    {
        this.sessionid = value;
    }

    /**
     * Gets the value of the associatedtable property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAssociatedtable()
    {
        return associatedtable;
    }

    /**
     * Sets the value of the associatedtable property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAssociatedtable(String value)
    {
        this.associatedtable = value;
    }

    /**
     * Gets the value of the fieldname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFieldname()
    {
        return fieldname;
    }

    /**
     * Sets the value of the fieldname property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFieldname(String value)
    {
        this.fieldname = value;
    }

    /**
     * Gets the value of the flags property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getFlags()
    {
        return flags;
    }

    /**
     * Sets the value of the flags property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setFlags(Integer value)
    {
        this.flags = value;
    }

    /**
     * Gets the value of the fieldvalues property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFieldvalues()
    {
        return fieldvalues;
    }

    /**
     * Sets the value of the fieldvalues property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFieldvalues(String value)
    {
        this.fieldvalues = value;
    }

    /**
     * Gets the value of the inuse property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getInuse()
    {
        return inuse;
    }

    /**
     * Sets the value of the inuse property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setInuse(Integer value)
    {
        this.inuse = value;
    }

}
