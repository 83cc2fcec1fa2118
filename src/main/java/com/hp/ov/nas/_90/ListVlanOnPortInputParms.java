/*
 * Pairs a session id with a port number for the list_vlan_on_port XML type, bound field by field.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_vlan_on_portInputParms", propOrder = {
    "sessionid",
    "portid"
})
public class ListVlanOnPortInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // A primitive int is always marshalled, so an unset port goes out as 0, and a missing element
    // on unmarshal also reads back as 0, the same as an explicit 0.
    protected int portid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public int getPortid() {
        return portid;
    }

    public void setPortid(int value) {
        this.portid = value;
    }

}
