package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_rule_conditionInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_rule_conditionInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="rcid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="exactorder" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="regex" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="exceptoperand" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="operand" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="operator" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_rule_conditionInputParms", propOrder = { "sessionid", "rcid", "exactorder", "regex", "exceptoperand", "operand",
        "operator" })
public class ModRuleConditionInputParms
{

    // sessionid is the only field marked required. rcid is mandatory through its primitive type.
    // JAXB sets fields directly and skips the setters.
    @XmlElement(required = true)
    protected String sessionid;
    // rcid defaults to 0 and is always marshalled, so an unset condition id goes out as 0.
    protected int rcid;
    // exactorder is a String, not a boolean. Its text is sent unchanged.
    protected String exactorder;
    // regex is held as plain text. It is not compiled here, so a malformed pattern is not detected
    // by this class.
    protected String regex;
    // exceptoperand, operand and operator are optional strings, and each is omitted when null.
    protected String exceptoperand;
    protected String operand;
    // operator is last in propOrder. New fields must be added there too, or the JAXB context fails
    // to build.
    protected String operator;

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
     * Gets the value of the rcid property.
     * 
     */
    public int getRcid()
    {
        // Never null; 0 if unset.
        return rcid;
    }

    /**
     * Sets the value of the rcid property.
     * 
     */
    public void setRcid(int value)
    {
        this.rcid = value;
    }

    /**
     * Gets the value of the exactorder property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getExactorder()
    {
        return exactorder;
    }

    /**
     * Sets the value of the exactorder property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setExactorder(String value)
    {
        this.exactorder = value;
    }

    /**
     * Gets the value of the regex property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getRegex()
    {
        return regex;
    }

    /**
     * Sets the value of the regex property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setRegex(String value)
    {
        // Stored as given; no pattern check.
        this.regex = value;
    }

    /**
     * Gets the value of the exceptoperand property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getExceptoperand()
    {
        return exceptoperand;
    }

    /**
     * Sets the value of the exceptoperand property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setExceptoperand(String value)
    {
        this.exceptoperand = value;
    }

    /**
     * Gets the value of the operand property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getOperand()
    {
        return operand;
    }

    /**
     * Sets the value of the operand property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setOperand(String value)
    {
        this.operand = value;
    }

    /**
     * Gets the value of the operator property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getOperator()
    {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setOperator(String value)
    {
        this.operator = value;
    }

}
