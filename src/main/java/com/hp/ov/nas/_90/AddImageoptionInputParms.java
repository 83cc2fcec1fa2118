package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only sessionid is required. The three image lists are optional Strings, so each may be null, in
 * which case its element is left out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_imageoptionInputParms", propOrder = { "sessionid", "imagemodels", "imagebootroms", "imageprocessors" })
public class AddImageoptionInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    // The plural name does not make this a list: it is one String, written as a single element
    // with whatever text was set.
    protected String imagemodels;
    protected String imagebootroms;
    protected String imageprocessors;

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
     * Gets the value of the imagemodels property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getImagemodels()
    {
        return imagemodels;
    }

    /**
     * Sets the value of the imagemodels property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setImagemodels(String value)
    {
        this.imagemodels = value;
    }

    /**
     * Gets the value of the imagebootroms property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getImagebootroms()
    {
        return imagebootroms;
    }

    /**
     * Sets the value of the imagebootroms property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setImagebootroms(String value)
    {
        this.imagebootroms = value;
    }

    /**
     * Gets the value of the imageprocessors property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getImageprocessors()
    {
        return imageprocessors;
    }

    /**
     * Sets the value of the imageprocessors property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setImageprocessors(String value)
    {
        this.imageprocessors = value;
    }

}
