/*
 * Holds the values of the list_topology_mac XML type as plain fields that JAXB reads and writes
 * directly, because field access is chosen. The getters and setters only copy references and make
 * no checks. Marshalling writes the elements in the propOrder sequence and leaves out every null
 * field, so a caller sets only the values it needs.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_topology_macInputParms", propOrder = {
    "sessionid",
    "serverid",
    "serverportid",
    "notcurrent",
    "deviceip",
    "address",
    "portid",
    "type",
    "deviceid"
})
public class ListTopologyMacInputParms {

    // Required only in the schema sense (minOccurs 1); nothing here rejects a null session id, and
    // a null one is simply not written.
    @XmlElement(required = true)
    protected String sessionid;
    // Boxed types let an unset number stay null and be omitted from the XML; a primitive long
    // would always be written, as 0 when unset.
    protected Long serverid;
    protected Long serverportid;
    protected String notcurrent;
    protected String deviceip;
    protected String address;
    protected Integer portid;
    protected String type;
    protected Integer deviceid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public Long getServerid() {
        return serverid;
    }

    public void setServerid(Long value) {
        this.serverid = value;
    }

    public Long getServerportid() {
        return serverportid;
    }

    public void setServerportid(Long value) {
        this.serverportid = value;
    }

    public String getNotcurrent() {
        return notcurrent;
    }

    public void setNotcurrent(String value) {
        this.notcurrent = value;
    }

    public String getDeviceip() {
        return deviceip;
    }

    public void setDeviceip(String value) {
        this.deviceip = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public Integer getPortid() {
        return portid;
    }

    public void setPortid(Integer value) {
        this.portid = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public Integer getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(Integer value) {
        this.deviceid = value;
    }

}
