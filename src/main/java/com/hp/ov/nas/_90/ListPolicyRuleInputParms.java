package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The request carries sessionid then policyid, and only sessionid is marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_policy_ruleInputParms", propOrder = {
    "sessionid",
    "policyid"
})
public class ListPolicyRuleInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // This is a primitive int, so it is always sent, as 0 when never set. An absent element
    // likewise unmarshals to 0.
    protected int policyid;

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

}
