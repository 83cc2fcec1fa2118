package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Carries only the session id. Under field access, the field name sessionid is the element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_memoryInputParms", propOrder = {
    "sessionid"
})
public class ShowMemoryInputParms {

    // Required in the schema but not enforced on marshal, so a null here yields an element with no
    // children.
    @XmlElement(required = true)
    protected String sessionid;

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

}
