package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There are nine elements in fixed order. Only sessionid and ip are required in the schema, and
 * the rest are optional filters that drop out of the XML when null. Every field name must appear
 * in propOrder, or the JAXB context cannot be created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_relationships_for_deviceInputParms", propOrder = {
    "sessionid",
    "ip",
    "filteroriginating",
    "domain",
    "hostname",
    "createdby",
    "filterdestination",
    "deviceid",
    "relationshiptypeids"
})
public class ListRelationshipsForDeviceInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // ip is required even though deviceid and hostname also exist, so callers must set it
    // whichever identifier they hold.
    @XmlElement(required = true)
    protected String ip;
    // The filter values are free-form Strings with no parsing or validation in this class.
    protected String filteroriginating;
    protected String domain;
    protected String hostname;
    // This is an Integer so that a null createdby is omitted rather than sent as 0.
    protected Integer createdby;
    protected String filterdestination;
    // deviceid is independent of ip and hostname, and setting one does not fill in the others.
    protected Integer deviceid;
    // This is held as a single String, not a list. Several ids must already be joined into one
    // value by the caller, because no splitting happens here.
    protected String relationshiptypeids;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the ip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIp(String value) {
        this.ip = value;
    }

    /**
     * Gets the value of the filteroriginating property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilteroriginating() {
        return filteroriginating;
    }

    /**
     * Sets the value of the filteroriginating property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilteroriginating(String value) {
        this.filteroriginating = value;
    }

    /**
     * Gets the value of the domain property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDomain(String value) {
        this.domain = value;
    }

    /**
     * Gets the value of the hostname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Sets the value of the hostname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostname(String value) {
        this.hostname = value;
    }

    /**
     * Gets the value of the createdby property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCreatedby() {
        return createdby;
    }

    /**
     * Sets the value of the createdby property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCreatedby(Integer value) {
        this.createdby = value;
    }

    /**
     * Gets the value of the filterdestination property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilterdestination() {
        return filterdestination;
    }

    /**
     * Sets the value of the filterdestination property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilterdestination(String value) {
        this.filterdestination = value;
    }

    /**
     * Gets the value of the deviceid property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDeviceid() {
        return deviceid;
    }

    /**
     * Sets the value of the deviceid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDeviceid(Integer value) {
        this.deviceid = value;
    }

    /**
     * Gets the value of the relationshiptypeids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelationshiptypeids() {
        return relationshiptypeids;
    }

    /**
     * Sets the value of the relationshiptypeids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelationshiptypeids(String value) {
        this.relationshiptypeids = value;
    }

}
