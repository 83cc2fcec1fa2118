package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_metadataInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_metadataInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="metadataid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="associatedtableid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="fieldid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="data" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_metadataInputParms", propOrder = { "sessionid", "metadataid", "associatedtableid", "fieldid", "data" })
public class ModMetadataInputParms
{

    // JAXB binds these fields directly and skips the setters during unmarshal. Only sessionid
    // carries required=true; metadataid is mandatory through its primitive type.
    @XmlElement(required = true)
    protected String sessionid;
    // metadataid defaults to 0 and is always marshalled, so a request built without setMetadataid
    // carries 0.
    protected int metadataid;
    protected Integer associatedtableid;
    // fieldid here is an optional Integer, unlike the mandatory int fieldid in
    // ModMetadataFieldInputParms. Code copying between the two must handle null.
    protected Integer fieldid;
    // data is an optional plain string; null leaves the element out.
    protected String data;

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
     * Gets the value of the metadataid property.
     * 
     */
    public int getMetadataid()
    {
        // Never null; 0 if unset.
        return metadataid;
    }

    /**
     * Sets the value of the metadataid property.
     * 
     */
    public void setMetadataid(int value)
    {
        this.metadataid = value;
    }

    /**
     * Gets the value of the associatedtableid property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getAssociatedtableid()
    {
        // Null when the optional element was absent.
        return associatedtableid;
    }

    /**
     * Sets the value of the associatedtableid property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setAssociatedtableid(Integer value)
    {
        this.associatedtableid = value;
    }

    /**
     * Gets the value of the fieldid property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getFieldid()
    {
        // May be null; check before unboxing.
        return fieldid;
    }

    /**
     * Sets the value of the fieldid property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setFieldid(Integer value)
    {
        this.fieldid = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getData()
    {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setData(String value)
    {
        this.data = value;
    }

}
