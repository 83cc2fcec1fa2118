package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element sequence is sessionid then templateid, taken from the field names under field
 * access.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_device_templateInputParms", propOrder = {
    "sessionid",
    "templateid"
})
public class ShowDeviceTemplateInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // Being a primitive int, templateid is always present in the XML and defaults to 0 when unset.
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
