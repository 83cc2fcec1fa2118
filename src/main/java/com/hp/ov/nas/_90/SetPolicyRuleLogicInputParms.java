package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order is sessionid, boolexpr, ruleid. Both strings carry required flags, which shape
 * the schema but do not block marshalling a null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_policy_rule_logicInputParms", propOrder = {
    "sessionid",
    "boolexpr",
    "ruleid"
})
public class SetPolicyRuleLogicInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String boolexpr;
    // As a primitive int, ruleid is always written. If it is never set, it goes out as 0 instead
    // of being omitted.
    protected int ruleid;

    /**
     * Gets the value of the sessionid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the boolexpr property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getBoolexpr() {
        return boolexpr;
    }

    /**
     * Sets the value of the boolexpr property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setBoolexpr(String value) {
        this.boolexpr = value;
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
