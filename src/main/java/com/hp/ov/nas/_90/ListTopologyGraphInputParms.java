package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There are fifteen elements in fixed order, with only sessionid required. propOrder must name
 * every field exactly, because a missing or misspelled entry stops the JAXB context from being
 * created. Optional fields left null are omitted from the request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_topology_graphInputParms", propOrder = {
    "sessionid",
    "serverportids",
    "hopcount",
    "serverids",
    "hierarchylayer",
    "startip",
    "layer",
    "type",
    "deviceids",
    "endip",
    "deviceid",
    "deviceportids",
    "hideunmanaged",
    "hideunconnected",
    "hideinactive"
})
public class ListTopologyGraphInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // The plural ids fields (serverportids, serverids, deviceids, deviceportids) are single
    // Strings, not lists, so multiple ids must be combined into one value before they are set.
    protected String serverportids;
    // hopcount is an Integer, so leaving it null omits the element. No range check is applied, so
    // zero or negative values pass through unchanged.
    protected Integer hopcount;
    protected String serverids;
    // hierarchylayer and layer are distinct elements, both optional free text.
    protected String hierarchylayer;
    // startip and endip are unvalidated Strings. Nothing here checks that they are addresses or
    // that one precedes the other.
    protected String startip;
    protected String layer;
    // type is free text, and this class does not restrict it to any known values.
    protected String type;
    protected String deviceids;
    protected String endip;
    // deviceid, a single Integer, and deviceids, a String, are independent elements. Setting one
    // leaves the other untouched, and both may be sent together.
    protected Integer deviceid;
    protected String deviceportids;
    // The hide flags are Strings rather than booleans, so any text is passed through as given, and
    // a null flag omits its element.
    protected String hideunmanaged;
    protected String hideunconnected;
    protected String hideinactive;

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
     * Gets the value of the serverportids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServerportids() {
        return serverportids;
    }

    /**
     * Sets the value of the serverportids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServerportids(String value) {
        this.serverportids = value;
    }

    /**
     * Gets the value of the hopcount property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getHopcount() {
        return hopcount;
    }

    /**
     * Sets the value of the hopcount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setHopcount(Integer value) {
        this.hopcount = value;
    }

    /**
     * Gets the value of the serverids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServerids() {
        return serverids;
    }

    /**
     * Sets the value of the serverids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServerids(String value) {
        this.serverids = value;
    }

    /**
     * Gets the value of the hierarchylayer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHierarchylayer() {
        return hierarchylayer;
    }

    /**
     * Sets the value of the hierarchylayer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHierarchylayer(String value) {
        this.hierarchylayer = value;
    }

    /**
     * Gets the value of the startip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStartip() {
        return startip;
    }

    /**
     * Sets the value of the startip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStartip(String value) {
        this.startip = value;
    }

    /**
     * Gets the value of the layer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLayer() {
        return layer;
    }

    /**
     * Sets the value of the layer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLayer(String value) {
        this.layer = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the deviceids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeviceids() {
        return deviceids;
    }

    /**
     * Sets the value of the deviceids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceids(String value) {
        this.deviceids = value;
    }

    /**
     * Gets the value of the endip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndip() {
        return endip;
    }

    /**
     * Sets the value of the endip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndip(String value) {
        this.endip = value;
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
     * Gets the value of the deviceportids property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeviceportids() {
        return deviceportids;
    }

    /**
     * Sets the value of the deviceportids property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceportids(String value) {
        this.deviceportids = value;
    }

    /**
     * Gets the value of the hideunmanaged property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHideunmanaged() {
        return hideunmanaged;
    }

    /**
     * Sets the value of the hideunmanaged property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHideunmanaged(String value) {
        this.hideunmanaged = value;
    }

    /**
     * Gets the value of the hideunconnected property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHideunconnected() {
        return hideunconnected;
    }

    /**
     * Sets the value of the hideunconnected property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHideunconnected(String value) {
        this.hideunconnected = value;
    }

    /**
     * Gets the value of the hideinactive property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHideinactive() {
        return hideinactive;
    }

    /**
     * Sets the value of the hideinactive property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHideinactive(String value) {
        this.hideinactive = value;
    }

}
