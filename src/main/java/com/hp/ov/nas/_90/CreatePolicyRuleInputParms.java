package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Four strings are required, and policyid is a primitive that is always sent. The rest are
 * optional and dropped when null. The fields are bound directly, so setters are bypassed during
 * unmarshalling. Each field must appear once in propOrder, whose order sets the XML sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create_policy_ruleInputParms", propOrder = {
    "sessionid",
    "name",
    "type",
    "devicefamily",
    "policyid",
    "drivers",
    "desc",
    "importance",
    "details",
    "textblockstartpattern",
    "useblock",
    "textblockendpattern"
})
public class CreatePolicyRuleInputParms {

    // Schema-required. A missing element still unmarshals, leaving this field null.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String name;
    // type and devicefamily are required strings, not enumerations. Any text is accepted here.
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String devicefamily;
    // Primitive, so it is never null and always written. It defaults to 0 when not set or when the
    // element is absent on input.
    protected int policyid;
    // Optional, and a single string despite the plural name. It is not split here.
    protected String drivers;
    protected String desc;
    // A string rather than a number, so no range or ordering is enforced.
    protected String importance;
    protected String details;
    // textblockstartpattern, useblock and textblockendpattern are independent optional strings.
    // Nothing here requires the two patterns to be set together or to agree with useblock.
    protected String textblockstartpattern;
    protected String useblock;
    // Patterns are stored as plain text. This class does not compile or check them.
    protected String textblockendpattern;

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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the devicefamily property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDevicefamily() {
        return devicefamily;
    }

    /**
     * Sets the value of the devicefamily property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDevicefamily(String value) {
        this.devicefamily = value;
    }

    /**
     * Gets the value of the policyid property.
     * 
     */
    public int getPolicyid() {
        return policyid;
    }

    /**
     * Sets the value of the policyid property.
     * 
     */
    public void setPolicyid(int value) {
        this.policyid = value;
    }

    /**
     * Gets the value of the drivers property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDrivers() {
        return drivers;
    }

    /**
     * Sets the value of the drivers property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDrivers(String value) {
        this.drivers = value;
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
     * Gets the value of the importance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImportance() {
        return importance;
    }

    /**
     * Sets the value of the importance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImportance(String value) {
        this.importance = value;
    }

    /**
     * Gets the value of the details property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDetails() {
        return details;
    }

    /**
     * Sets the value of the details property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDetails(String value) {
        this.details = value;
    }

    /**
     * Gets the value of the textblockstartpattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTextblockstartpattern() {
        return textblockstartpattern;
    }

    /**
     * Sets the value of the textblockstartpattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTextblockstartpattern(String value) {
        this.textblockstartpattern = value;
    }

    /**
     * Gets the value of the useblock property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUseblock() {
        return useblock;
    }

    /**
     * Sets the value of the useblock property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUseblock(String value) {
        this.useblock = value;
    }

    /**
     * Gets the value of the textblockendpattern property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTextblockendpattern() {
        return textblockendpattern;
    }

    /**
     * Sets the value of the textblockendpattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTextblockendpattern(String value) {
        this.textblockendpattern = value;
    }

}
