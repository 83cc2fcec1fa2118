/*
 * Carries the session identifier for a reload_content request, bound by JAXB through field access
 * and exposed through a plain getter and setter.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reload_contentInputParms", propOrder = {
    "sessionid"
})
public class ReloadContentInputParms {

    // Required in the schema mapping, though the setter itself accepts null.
    @XmlElement(required = true)
    protected String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }
}
