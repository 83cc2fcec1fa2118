/*
 * Binds just a session id to the list_vtp_domain XML type; JAXB uses the field, not the accessors.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_vtp_domainInputParms", propOrder = {
    "sessionid"
})
public class ListVtpDomainInputParms {

    // A null session id is not rejected here, because required only shapes the schema.
    @XmlElement(required = true)
    protected String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

}
