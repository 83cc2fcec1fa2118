package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for delete_rule_exceptionInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="delete_rule_exceptionInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="exceptionid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_rule_exceptionInputParms", propOrder = { "sessionid", "exceptionid" })
public class DeleteRuleExceptionInputParms {

    // sessionid is mandatory in the schema, yet nothing here prevents a null value. JAXB accesses
    // the field directly, not through the accessors.
    @XmlElement(required = true)
    protected String sessionid;
    // exceptionid is a primitive int, so it is always marshalled. An unset value becomes 0, as
    // does a missing element on input.
    protected int exceptionid;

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
     * Gets the value of the exceptionid property.
     *
     */
    public int getExceptionid() {
        return exceptionid;
    }

    /**
     * Sets the value of the exceptionid property.
     *
     */
    public void setExceptionid(int value) {
        this.exceptionid = value;
    }

}
