package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_policy_ruleInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_policy_ruleInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ruleid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="newname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="drivers" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="desc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="importance" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="details" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="textblockstartpattern" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="useblock" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="devicefamily" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="textblockendpattern" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_policy_ruleInputParms", propOrder = { "sessionid", "ruleid", "newname", "drivers", "desc", "importance", "details",
        "textblockstartpattern", "useblock", "devicefamily", "textblockendpattern" })
public class ModPolicyRuleInputParms
{

    // sessionid is the only field marked required. ruleid is mandatory as well, enforced by being
    // a primitive. JAXB sets fields directly and skips the setters.
    @XmlElement(required = true)
    protected String sessionid;
    // ruleid defaults to 0 and is always marshalled, so a request that never sets it sends ruleid
    // 0.
    protected int ruleid;
    // The remaining fields are optional strings, and each is omitted when null.
    protected String newname;
    protected String drivers;
    protected String desc;
    // importance is a String, not a number. Its text passes through unchanged.
    protected String importance;
    protected String details;
    // textblockstartpattern and textblockendpattern are separated by useblock and devicefamily in
    // the sequence. propOrder must keep that split order. Both are stored as text and are not
    // compiled or checked here.
    protected String textblockstartpattern;
    // useblock is a String, not a boolean. No conversion of its value happens in this class.
    protected String useblock;
    protected String devicefamily;
    protected String textblockendpattern;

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
     * Gets the value of the ruleid property.
     * 
     */
    public int getRuleid()
    {
        // Never null; 0 if unset.
        return ruleid;
    }

    /**
     * Sets the value of the ruleid property.
     * 
     */
    public void setRuleid(int value)
    {
        this.ruleid = value;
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
        this.newname = value;
    }

    /**
     * Gets the value of the drivers property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDrivers()
    {
        return drivers;
    }

    /**
     * Sets the value of the drivers property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDrivers(String value)
    {
        this.drivers = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDesc()
    {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDesc(String value)
    {
        this.desc = value;
    }

    /**
     * Gets the value of the importance property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getImportance()
    {
        return importance;
    }

    /**
     * Sets the value of the importance property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setImportance(String value)
    {
        this.importance = value;
    }

    /**
     * Gets the value of the details property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDetails()
    {
        return details;
    }

    /**
     * Sets the value of the details property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDetails(String value)
    {
        this.details = value;
    }

    /**
     * Gets the value of the textblockstartpattern property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getTextblockstartpattern()
    {
        return textblockstartpattern;
    }

    /**
     * Sets the value of the textblockstartpattern property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setTextblockstartpattern(String value)
    {
        // Stored as given; the pattern is not checked here.
        this.textblockstartpattern = value;
    }

    /**
     * Gets the value of the useblock property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getUseblock()
    {
        return useblock;
    }

    /**
     * Sets the value of the useblock property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setUseblock(String value)
    {
        // Any text is accepted, including null.
        this.useblock = value;
    }

    /**
     * Gets the value of the devicefamily property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDevicefamily()
    {
        return devicefamily;
    }

    /**
     * Sets the value of the devicefamily property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDevicefamily(String value)
    {
        this.devicefamily = value;
    }

    /**
     * Gets the value of the textblockendpattern property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getTextblockendpattern()
    {
        return textblockendpattern;
    }

    /**
     * Sets the value of the textblockendpattern property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setTextblockendpattern(String value)
    {
        this.textblockendpattern = value;
    }

}
