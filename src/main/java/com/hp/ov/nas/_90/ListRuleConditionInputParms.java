package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The request carries sessionid then ruleid, and only sessionid is marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_rule_conditionInputParms", propOrder = {
    "sessionid",
    "ruleid"
})
public class ListRuleConditionInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // This is a primitive int, so it is always written, as 0 if unset. A missing element reads
    // back as 0, which hides whether a value was supplied.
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
