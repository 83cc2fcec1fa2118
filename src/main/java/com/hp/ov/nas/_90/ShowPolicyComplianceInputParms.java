package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only sessionid is required. compliance, policyid and deviceid are optional and follow in that
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_policy_complianceInputParms", propOrder = {
    "sessionid",
    "compliance",
    "policyid",
    "deviceid"
})
public class ShowPolicyComplianceInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // compliance is free text, and no value is checked here.
    protected String compliance;
    // policyid and deviceid are Integer so either can be left null and dropped from the XML.
    // Changing them to int would always send 0 instead.
    protected Integer policyid;
    protected Integer deviceid;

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
     * Gets the value of the compliance property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCompliance() {
        return compliance;
    }

    /**
     * Sets the value of the compliance property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCompliance(String value) {
        this.compliance = value;
    }

    /**
     * Gets the value of the policyid property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getPolicyid() {
        return policyid;
    }

    /**
     * Sets the value of the policyid property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setPolicyid(Integer value) {
        this.policyid = value;
    }

    /**
     * Gets the value of the deviceid property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getDeviceid() {
        return deviceid;
    }

    /**
     * Sets the value of the deviceid property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setDeviceid(Integer value) {
        this.deviceid = value;
    }

}
