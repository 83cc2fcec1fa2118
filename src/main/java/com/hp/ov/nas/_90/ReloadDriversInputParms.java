/*
 * Carries the parameters of a reload_drivers request: a required session identifier and an
 * optional force value. JAXB binds both through field access.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reload_driversInputParms", propOrder = {
    "sessionid",
    "force"
})
public class ReloadDriversInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // Optional, and omitted from the XML while null; any non-null text is sent as given, without
    // checking.
    protected String force;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String value) {
        this.force = value;
    }
}
