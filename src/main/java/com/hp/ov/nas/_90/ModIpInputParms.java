package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_ipInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_ipInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="deviceip" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ipvalue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="usetoaccess" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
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
@XmlType(name = "mod_ipInputParms", propOrder = { "sessionid", "deviceip", "ipvalue", "usetoaccess", "comment" })
public class ModIpInputParms
{

    // JAXB binds these fields directly and never calls the setters when unmarshalling. The three
    // required fields mirror elements without minOccurs="0", but this class does not reject null.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String deviceip;
    // ipvalue is a plain string like deviceip, so no address format is enforced here.
    @XmlElement(required = true)
    protected String ipvalue;
    // usetoaccess is optional. Null omits the element, and unboxing it while unset throws
    // NullPointerException.
    protected Integer usetoaccess;
    // comment is last in propOrder. A new field must be added to propOrder as well, or the JAXB
    // context fails to build.
    protected String comment;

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
     * Gets the value of the deviceip property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDeviceip()
    {
        return deviceip;
    }

    /**
     * Sets the value of the deviceip property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDeviceip(String value)
    {
        this.deviceip = value;
    }

    /**
     * Gets the value of the ipvalue property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getIpvalue()
    {
        return ipvalue;
    }

    /**
     * Sets the value of the ipvalue property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setIpvalue(String value)
    {
        this.ipvalue = value;
    }

    /**
     * Gets the value of the usetoaccess property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getUsetoaccess()
    {
        // Null when the optional element was absent.
        return usetoaccess;
    }

    /**
     * Sets the value of the usetoaccess property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setUsetoaccess(Integer value)
    {
        // Null is accepted and drops the element on the next marshal.
        this.usetoaccess = value;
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
