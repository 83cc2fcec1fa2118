package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for delete_policy_ruleInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="delete_policy_ruleInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ruleid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_policy_ruleInputParms", propOrder = { "sessionid", "ruleid" })
public class DeletePolicyRuleInputParms {

    // JAXB binds sessionid directly through the field. Its required flag is not enforced by this
    // class, and a null value is omitted from the XML.
    @XmlElement(required = true)
    protected String sessionid;
    // ruleid is a primitive, so an unset value is sent as 0. An absent element reads back as 0,
    // the same as an explicit 0.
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
     * @param value
     *            allowed object is {@link String }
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
