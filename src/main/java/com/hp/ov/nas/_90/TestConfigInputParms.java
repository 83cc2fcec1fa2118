package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionid, family and script are required and come first in propOrder. site, policy and group
 * are optional and follow.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "test_configInputParms", propOrder = {
    "sessionid",
    "family",
    "script",
    "site",
    "policy",
    "group"
})
public class TestConfigInputParms {

    // These required flags only describe the schema. JAXB does not refuse to marshal a null here
    // but drops the element, so callers must set all three.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String family;
    @XmlElement(required = true)
    protected String script;
    // Optional fields left null are omitted rather than sent empty.
    protected String site;
    protected String policy;
    protected String group;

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
     * Gets the value of the family property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFamily() {
        return family;
    }

    /**
     * Sets the value of the family property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFamily(String value) {
        this.family = value;
    }

    /**
     * Gets the value of the script property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getScript() {
        return script;
    }

    /**
     * Sets the value of the script property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setScript(String value) {
        this.script = value;
    }

    /**
     * Gets the value of the site property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSite() {
        return site;
    }

    /**
     * Sets the value of the site property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSite(String value) {
        this.site = value;
    }

    /**
     * Gets the value of the policy property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPolicy() {
        return policy;
    }

    /**
     * Sets the value of the policy property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPolicy(String value) {
        this.policy = value;
    }

    /**
     * Gets the value of the group property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setGroup(String value) {
        this.group = value;
    }

}
