package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_policyInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_policyInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="site" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="desc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="tag" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cve" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="solution" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="newname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="exceptions" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dg" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="aurl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="surl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ddate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="policyid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_policyInputParms", propOrder = { "sessionid", "site", "desc", "status", "tag", "cve", "solution", "newname",
        "exceptions", "dg", "aurl", "surl", "ddate", "name", "policyid" })
public class ModPolicyInputParms
{

    // Only sessionid is mandatory. Every other element is minOccurs="0", so any field left null is
    // simply omitted when marshalled. JAXB sets these fields directly and bypasses the setters.
    @XmlElement(required = true)
    protected String sessionid;
    // site through policyid are all plain strings. The class imposes no numeric, date or URL
    // checks on any of them.
    protected String site;
    // desc is the element name itself and is not expanded.
    protected String desc;
    protected String status;
    protected String tag;
    protected String cve;
    protected String solution;
    // newname sits between solution and exceptions in the sequence. propOrder must keep this exact
    // order, or the marshalled XML no longer follows the schema sequence.
    protected String newname;
    protected String exceptions;
    protected String dg;
    // aurl and surl are stored as raw strings; nothing here checks that they are well-formed.
    protected String aurl;
    protected String surl;
    // ddate is a String, not a date type. Whatever text is set is sent unchanged, with no parsing
    // or format check.
    protected String ddate;
    // name and policyid come last, after ddate. Both are optional, so nothing in this class
    // requires either one to be present.
    protected String name;
    // policyid is a String, whereas the rule and condition types use int ids. Values must be
    // converted explicitly when moving between them.
    protected String policyid;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSessionid()
    {
        // Null if never set.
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
        // Stored as given, null included.
        this.sessionid = value;
    }

    /**
     * Gets the value of the site property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSite()
    {
        return site;
    }

    /**
     * Sets the value of the site property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setSite(String value)
    {
        this.site = value;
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
     * Gets the value of the status property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setStatus(String value)
    {
        this.status = value;
    }

    /**
     * Gets the value of the tag property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getTag()
    {
        return tag;
    }

    /**
     * Sets the value of the tag property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setTag(String value)
    {
        this.tag = value;
    }

    /**
     * Gets the value of the cve property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCve()
    {
        return cve;
    }

    /**
     * Sets the value of the cve property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCve(String value)
    {
        this.cve = value;
    }

    /**
     * Gets the value of the solution property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSolution()
    {
        return solution;
    }

    /**
     * Sets the value of the solution property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setSolution(String value)
    {
        this.solution = value;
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
     * Gets the value of the exceptions property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getExceptions()
    {
        return exceptions;
    }

    /**
     * Sets the value of the exceptions property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setExceptions(String value)
    {
        this.exceptions = value;
    }

    /**
     * Gets the value of the dg property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDg()
    {
        return dg;
    }

    /**
     * Sets the value of the dg property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDg(String value)
    {
        this.dg = value;
    }

    /**
     * Gets the value of the aurl property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getAurl()
    {
        return aurl;
    }

    /**
     * Sets the value of the aurl property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setAurl(String value)
    {
        this.aurl = value;
    }

    /**
     * Gets the value of the surl property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSurl()
    {
        return surl;
    }

    /**
     * Sets the value of the surl property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setSurl(String value)
    {
        this.surl = value;
    }

    /**
     * Gets the value of the ddate property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDdate()
    {
        return ddate;
    }

    /**
     * Sets the value of the ddate property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDdate(String value)
    {
        this.ddate = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getName()
    {
        // Null when the optional element was absent.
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
     * Gets the value of the policyid property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getPolicyid()
    {
        // Null when absent; callers must not assume a policy is identified.
        return policyid;
    }

    /**
     * Sets the value of the policyid property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setPolicyid(String value)
    {
        // Null drops the element on the next marshal.
        this.policyid = value;
    }

}
