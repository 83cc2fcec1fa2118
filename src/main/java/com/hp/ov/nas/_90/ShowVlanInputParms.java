package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order is sessionid, vlanid, ip. The field names are the element names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_vlanInputParms", propOrder = {
    "sessionid",
    "vlanid",
    "ip"
})
public class ShowVlanInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // vlanid has no required flag, yet as a primitive int it is always marshalled. An unset value
    // goes out as 0.
    protected int vlanid;
    // ip is required but not checked here. A null ip is omitted from the XML.
    @XmlElement(required = true)
    protected String ip;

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
     * Gets the value of the vlanid property.
     *
     */
    public int getVlanid() {
        return vlanid;
    }

    /**
     * Sets the value of the vlanid property.
     *
     */
    public void setVlanid(int value) {
        this.vlanid = value;
    }

    /**
     * Gets the value of the ip property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIp(String value) {
        this.ip = value;
    }

}
