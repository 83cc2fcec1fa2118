/*
 * Holds the single session id of the logout XML type, read and written by JAXB through the field.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "logoutInputParms", propOrder = {
    "sessionid"
})
public class LogoutInputParms {

    // Schema-required, but a null value passes the setter and is omitted on output.
    @XmlElement(required = true)
    protected String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

}
