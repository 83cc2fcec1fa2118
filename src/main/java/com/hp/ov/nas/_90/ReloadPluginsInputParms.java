/*
 * Carries the session identifier for a reload_plugins request, marshalled by JAXB straight from
 * the field.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reload_pluginsInputParms", propOrder = {
    "sessionid"
})
public class ReloadPluginsInputParms {

    // Declared required for the schema, but no check here stops a null value.
    @XmlElement(required = true)
    protected String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }
}
