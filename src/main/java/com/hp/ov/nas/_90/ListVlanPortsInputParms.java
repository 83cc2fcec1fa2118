/*
 * Holds a session id, a VLAN number and an IP string for the list_vlan_ports XML type, written in
 * propOrder order.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_vlan_portsInputParms", propOrder = {
    "sessionid",
    "vlanid",
    "ip"
})
public class ListVlanPortsInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // A primitive is always marshalled, so 0 stands both for unset and for an explicit 0.
    protected int vlanid;
    // Marked required in the schema, but setIp accepts null, and a null ip is left out of the
    // output.
    @XmlElement(required = true)
    protected String ip;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public int getVlanid() {
        return vlanid;
    }

    public void setVlanid(int value) {
        this.vlanid = value;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String value) {
        this.ip = value;
    }

}
