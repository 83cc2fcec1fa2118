package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_moduleInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_moduleInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="customvalues" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customvalue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customnames" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_moduleInputParms", propOrder = { "sessionid", "id", "customvalues", "customname", "customvalue", "comment",
        "customnames" })
public class ModModuleInputParms
{

    // JAXB binds fields directly. Only sessionid needs required=true, because id is a primitive
    // and always present.
    @XmlElement(required = true)
    protected String sessionid;
    // id defaults to 0 and is always marshalled, so a request built without setId carries id 0.
    protected int id;
    // The custom* fields are optional strings, and each is omitted when null. No parsing of their
    // contents happens here.
    protected String customvalues;
    protected String customname;
    protected String customvalue;
    // comment comes before customnames in this type, the reverse of ModGroupInputParms. propOrder
    // follows this type's own schema sequence.
    protected String comment;
    protected String customnames;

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
     * Gets the value of the id property.
     * 
     */
    public int getId()
    {
        // Never null; returns 0 if unset or absent on unmarshal.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value)
    {
        this.id = value;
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
        // Stored as given, null included.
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

}
