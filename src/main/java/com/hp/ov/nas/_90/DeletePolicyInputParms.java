package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for delete_policyInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="delete_policyInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="policyid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_policyInputParms", propOrder = { "sessionid", "policyid" })
public class DeletePolicyInputParms {

    // sessionid is mandatory in the schema but is not checked for null here. The binding reads the
    // field directly.
    @XmlElement(required = true)
    protected String sessionid;
    // policyid is a primitive int and is always marshalled. If it was never set it is sent as 0,
    // and a missing element also unmarshals to 0.
    protected int policyid;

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
