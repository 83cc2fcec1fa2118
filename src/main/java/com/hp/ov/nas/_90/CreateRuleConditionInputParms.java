package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Five strings are required. ruleid is a primitive and so is always present. The three trailing
 * strings are optional. Fields are bound directly, and the element order follows propOrder, which
 * must list each field once. ruleid sits between operand and operator in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create_rule_conditionInputParms", propOrder = {
    "sessionid",
    "datamodel",
    "label",
    "operand",
    "ruleid",
    "operator",
    "exactorder",
    "regex",
    "exceptoperand"
})
public class CreateRuleConditionInputParms {

    // Schema-required. Plain unmarshalling still leaves it null when the element is absent.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String datamodel;
    @XmlElement(required = true)
    protected String label;
    @XmlElement(required = true)
    protected String operand;
    // Never null. It defaults to 0 and is always sent, even when unset.
    protected int ruleid;
    // Required, and a free string. This class checks no allowed set of operators.
    @XmlElement(required = true)
    protected String operator;
    // exactorder and regex are strings rather than booleans. Their values pass through unchecked.
    protected String exactorder;
    protected String regex;
    // Optional. A null value omits the element.
    protected String exceptoperand;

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
     * Gets the value of the datamodel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatamodel() {
        return datamodel;
    }

    /**
     * Sets the value of the datamodel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatamodel(String value) {
        this.datamodel = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the operand property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperand() {
        return operand;
    }

    /**
     * Sets the value of the operand property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperand(String value) {
        this.operand = value;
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

    /**
     * Gets the value of the operator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperator(String value) {
        this.operator = value;
    }

    /**
     * Gets the value of the exactorder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExactorder() {
        return exactorder;
    }

    /**
     * Sets the value of the exactorder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExactorder(String value) {
        this.exactorder = value;
    }

    /**
     * Gets the value of the regex property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegex() {
        return regex;
    }

    /**
     * Sets the value of the regex property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegex(String value) {
        this.regex = value;
    }

    /**
     * Gets the value of the exceptoperand property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptoperand() {
        return exceptoperand;
    }

    /**
     * Sets the value of the exceptoperand property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptoperand(String value) {
        this.exceptoperand = value;
    }

}
