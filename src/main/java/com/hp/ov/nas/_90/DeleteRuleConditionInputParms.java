package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for delete_rule_conditionInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="delete_rule_conditionInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="rcid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_rule_conditionInputParms", propOrder = { "sessionid", "rcid" })
public class DeleteRuleConditionInputParms {

    // sessionid is required by the schema, but this class accepts null for it. A null value makes
    // the marshalled XML lack the element.
    @XmlElement(required = true)
    protected String sessionid;
    // rcid is a primitive int and is always written. It defaults to 0 when unset and when the
    // element is missing on input.
    protected int rcid;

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
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the rcid property.
     *
     */
    public int getRcid() {
        return rcid;
    }

    /**
     * Sets the value of the rcid property.
     *
     */
    public void setRcid(int value) {
        this.rcid = value;
    }

}
