package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create_policyInputParms", propOrder = {
    "sessionid",
    "name",
    "site",
    "exceptions",
    "dg",
    "desc",
    "status",
    "aurl",
    "tag",
    "surl",
    "ddate",
    "cve",
    "solution"
})
public class CreatePolicyInputParms {

    // Schema-required. JAXB does not itself refuse a message missing it, so the field can be null.
    @XmlElement(required = true)
    protected String sessionid;
    // Also required, and likewise unchecked for empty or duplicate values.
    @XmlElement(required = true)
    protected String name;
    // site, exceptions and dg are plain optional strings. This class gives them no structure or
    // validation.
    protected String site;
    protected String exceptions;
    protected String dg;
    protected String desc;
    // A free string, not an enumeration. Any value is accepted here.
    protected String status;
    // aurl and surl are kept as plain strings. Nothing here checks their syntax.
    protected String aurl;
    protected String tag;
    protected String surl;
    // Held as text, not as a date type. No parsing happens here, so any format is sent exactly as
    // set.
    protected String ddate;
    // An optional string with no format check.
    protected String cve;
    // Optional. Null drops the element.
    protected String solution;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the site property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSite() {
        return site;
    }

    /**
     * Sets the value of the site property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSite(String value) {
        this.site = value;
    }

    /**
     * Gets the value of the exceptions property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptions() {
        return exceptions;
    }

    /**
     * Sets the value of the exceptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptions(String value) {
        this.exceptions = value;
    }

    /**
     * Gets the value of the dg property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDg() {
        return dg;
    }

    /**
     * Sets the value of the dg property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDg(String value) {
        this.dg = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc(String value) {
        this.desc = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the aurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAurl() {
        return aurl;
    }

    /**
     * Sets the value of the aurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAurl(String value) {
        this.aurl = value;
    }

    /**
     * Gets the value of the tag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTag() {
        return tag;
    }

    /**
     * Sets the value of the tag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTag(String value) {
        this.tag = value;
    }

    /**
     * Gets the value of the surl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSurl() {
        return surl;
    }

    /**
     * Sets the value of the surl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSurl(String value) {
        this.surl = value;
    }

    /**
     * Gets the value of the ddate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDdate() {
        return ddate;
    }

    /**
     * Sets the value of the ddate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDdate(String value) {
        this.ddate = value;
    }

    /**
     * Gets the value of the cve property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCve() {
        return cve;
    }

    /**
     * Sets the value of the cve property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCve(String value) {
        this.cve = value;
    }

    /**
     * Gets the value of the solution property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSolution() {
        return solution;
    }

    /**
     * Sets the value of the solution property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSolution(String value) {
        this.solution = value;
    }

}
