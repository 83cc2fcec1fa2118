package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionid and hostname are required in the schema; the other 13 elements are optional and are
 * omitted while null. propOrder fixes the element sequence, so reordering that list reorders the
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_device_templateInputParms", propOrder = { "sessionid", "hostname", "model", "sitename", "location", "vendor", "customvalues", "hierarchylayer", "description", "driver", "customname", "customvalue", "comment", "customnames", "accessmethods" })
public class AddDeviceTemplateInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    // Like sessionid, hostname is mandatory only in the schema. JAXB does not reject a null value
    // here unless validation is enabled.
    @XmlElement(required = true)
    protected String hostname;
    protected String model;
    protected String sitename;
    protected String location;
    protected String vendor;
    // customvalues and customvalue, and likewise customnames and customname, are separate
    // elements. Setting one of a pair leaves the other untouched, and both may be sent together.
    protected String customvalues;
    protected String hierarchylayer;
    protected String description;
    protected String driver;
    // customname sits between driver and customvalue in propOrder, while customnames comes near
    // the end. Element order follows that list, not these declarations.
    protected String customname;
    protected String customvalue;
    protected String comment;
    protected String customnames;
    protected String accessmethods;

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
     * Gets the value of the hostname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHostname()
    {
        return hostname;
    }

    /**
     * Sets the value of the hostname property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setHostname(String value)
    {
        this.hostname = value;
    }

    /**
     * Gets the value of the model property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getModel()
    {
        return model;
    }

    /**
     * Sets the value of the model property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setModel(String value)
    {
        this.model = value;
    }

    /**
     * Gets the value of the sitename property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSitename()
    {
        return sitename;
    }

    /**
     * Sets the value of the sitename property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSitename(String value)
    {
        this.sitename = value;
    }

    /**
     * Gets the value of the location property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLocation(String value)
    {
        this.location = value;
    }

    /**
     * Gets the value of the vendor property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVendor()
    {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setVendor(String value)
    {
        this.vendor = value;
    }

    /**
     * Gets the value of the customvalues property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomvalues()
    {
        return customvalues;
    }

    /**
     * Sets the value of the customvalues property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomvalues(String value)
    {
        this.customvalues = value;
    }

    /**
     * Gets the value of the hierarchylayer property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHierarchylayer()
    {
        return hierarchylayer;
    }

    /**
     * Sets the value of the hierarchylayer property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setHierarchylayer(String value)
    {
        this.hierarchylayer = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the driver property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDriver()
    {
        return driver;
    }

    /**
     * Sets the value of the driver property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDriver(String value)
    {
        this.driver = value;
    }

    /**
     * Gets the value of the customname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomname()
    {
        return customname;
    }

    /**
     * Sets the value of the customname property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomname(String value)
    {
        this.customname = value;
    }

    /**
     * Gets the value of the customvalue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomvalue()
    {
        return customvalue;
    }

    /**
     * Sets the value of the customvalue property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomvalue(String value)
    {
        this.customvalue = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setComment(String value)
    {
        this.comment = value;
    }

    /**
     * Gets the value of the customnames property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomnames()
    {
        return customnames;
    }

    /**
     * Sets the value of the customnames property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomnames(String value)
    {
        this.customnames = value;
    }

    /**
     * Gets the value of the accessmethods property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAccessmethods()
    {
        return accessmethods;
    }

    /**
     * Sets the value of the accessmethods property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAccessmethods(String value)
    {
        this.accessmethods = value;
    }

}
