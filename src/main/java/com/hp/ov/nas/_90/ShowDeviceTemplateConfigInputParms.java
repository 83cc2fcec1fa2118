package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes the field names the element names, and propOrder puts sessionid before
 * templateid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_device_template_configInputParms", propOrder = {
    "sessionid",
    "templateid"
})
public class ShowDeviceTemplateConfigInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // templateid is a primitive int, so it is always marshalled. An unset id is sent as 0.
    protected int templateid;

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
     * Gets the value of the templateid property.
     *
     */
    public int getTemplateid() {
        return templateid;
    }

    /**
     * Sets the value of the templateid property.
     *
     */
    public void setTemplateid(int value) {
        this.templateid = value;
    }

}
