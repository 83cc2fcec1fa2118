package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only sessionid is required. The other 20 of the 21 elements are optional and are left out of the
 * XML while they are null. Element order follows propOrder, not the order of the field
 * declarations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_deviceInputParms", propOrder = { "sessionid", "model", "asset", "location", "status", "vendor", "hierarchylayer", "origin", "nopoll", "hostname", "natip", "useconsoleserver", "consoleport", "ip", "tftpserverip", "description", "consoleip", "domain", "comment", "serial", "accessmethods" })
public class AddDeviceInputParms
{

    // The schema marks this element as required, but JAXB does not enforce that without
    // validation. A null sessionid is sent as no element at all.
    @XmlElement(required = true)
    protected String sessionid;
    // Elements without an annotation are named after their Java field. A rename here changes the
    // element the service sees.
    protected String model;
    protected String asset;
    protected String location;
    // status is an Integer rather than an int so that it can be left out: null means no status
    // element is written. Assigning it straight to an int unboxes it and throws
    // NullPointerException when it is unset.
    protected Integer status;
    protected String vendor;
    protected String hierarchylayer;
    protected String origin;
    // nopoll is an Integer, not a boolean. Any integer value is passed through as set, and null
    // omits the element.
    protected Integer nopoll;
    protected String hostname;
    protected String natip;
    // Unlike nopoll, this is a String. Its value is written as plain text and is neither parsed
    // nor checked here.
    protected String useconsoleserver;
    // consoleport has no range check here; any int value is sent as set. A null value omits the
    // element.
    protected Integer consoleport;
    protected String ip;
    protected String tftpserverip;
    protected String description;
    protected String consoleip;
    protected String domain;
    protected String comment;
    protected String serial;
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
     * Gets the value of the asset property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAsset()
    {
        return asset;
    }

    /**
     * Sets the value of the asset property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAsset(String value)
    {
        this.asset = value;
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
     * Gets the value of the status property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getStatus()
    {
        // May return null when status was never set or was absent from the XML. Unbox it only
        // after a null check.
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setStatus(Integer value)
    {
        this.status = value;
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
     * Gets the value of the origin property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOrigin()
    {
        return origin;
    }

    /**
     * Sets the value of the origin property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOrigin(String value)
    {
        this.origin = value;
    }

    /**
     * Gets the value of the nopoll property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getNopoll()
    {
        return nopoll;
    }

    /**
     * Sets the value of the nopoll property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setNopoll(Integer value)
    {
        this.nopoll = value;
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
     * Gets the value of the natip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNatip()
    {
        return natip;
    }

    /**
     * Sets the value of the natip property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setNatip(String value)
    {
        this.natip = value;
    }

    /**
     * Gets the value of the useconsoleserver property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUseconsoleserver()
    {
        return useconsoleserver;
    }

    /**
     * Sets the value of the useconsoleserver property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUseconsoleserver(String value)
    {
        this.useconsoleserver = value;
    }

    /**
     * Gets the value of the consoleport property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getConsoleport()
    {
        // May return null. Unboxing the result without a check throws NullPointerException.
        return consoleport;
    }

    /**
     * Sets the value of the consoleport property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setConsoleport(Integer value)
    {
        this.consoleport = value;
    }

    /**
     * Gets the value of the ip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIp()
    {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIp(String value)
    {
        this.ip = value;
    }

    /**
     * Gets the value of the tftpserverip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTftpserverip()
    {
        return tftpserverip;
    }

    /**
     * Sets the value of the tftpserverip property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTftpserverip(String value)
    {
        this.tftpserverip = value;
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
     * Gets the value of the consoleip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getConsoleip()
    {
        return consoleip;
    }

    /**
     * Sets the value of the consoleip property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setConsoleip(String value)
    {
        this.consoleip = value;
    }

    /**
     * Gets the value of the domain property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDomain(String value)
    {
        this.domain = value;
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
     * Gets the value of the serial property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSerial()
    {
        return serial;
    }

    /**
     * Sets the value of the serial property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSerial(String value)
    {
        this.serial = value;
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
