package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, with the element order set by propOrder. Only ruleid is a primitive.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assign_auto_remediation_scriptInputParms", propOrder = {
    "sessionid",
    "scriptid",
    "ruleid"
})
public class AssignAutoRemediationScriptInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String scriptid;
    // Never null. It defaults to 0 and is always written, so forgetting to set it sends 0.
    protected int ruleid;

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
     * Gets the value of the scriptid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScriptid() {
        return scriptid;
    }

    /**
     * Sets the value of the scriptid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScriptid(String value) {
        this.scriptid = value;
    }

    /**
     * Gets the value of the ruleid property.
     * 
     */
    public int getRuleid() {
        return ruleid;
    }

    /**
     * Sets the value of the ruleid property.
     * 
     */
    public void setRuleid(int value) {
        this.ruleid = value;
    }

}
