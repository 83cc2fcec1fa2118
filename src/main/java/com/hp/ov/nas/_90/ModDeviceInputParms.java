/*
 * Holds the values of the mod_device XML type for JAXB field binding: sessionid and ip are the two
 * required elements, and twenty-three optional ones follow in the propOrder sequence. Three
 * optional members, status, nopoll and consoleport, are Integer, and the rest are String. Any
 * field left null is omitted on marshalling, so the XML built from this class carries only the
 * values a caller set. The accessors copy references and never validate.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_deviceInputParms", propOrder = {
    "sessionid",
    "ip",
    "model",
    "asset",
    "location",
    "status",
    "vendor",
    "hierarchylayer",
    "customvalues",
    "nopoll",
    "hostname",
    "natip",
    "useconsoleserver",
    "consoleport",
    "newip",
    "tftpserverip",
    "description",
    "domain",
    "consoleip",
    "customname",
    "customvalue",
    "comment",
    "customnames",
    "serial",
    "accessmethods"
})
public class ModDeviceInputParms {

    // Required in the schema only; setSessionid accepts null, and a null value is simply not
    // marshalled.
    @XmlElement(required = true)
    protected String sessionid;
    // ip and newip are separate fields: ip is marked required, while newip is optional and omitted
    // when null; nothing here compares them.
    @XmlElement(required = true)
    protected String ip;
    protected String model;
    protected String asset;
    protected String location;
    // Boxed Integer, so status can stay unset and be left out of the XML, whereas a primitive
    // would always send 0.
    protected Integer status;
    protected String vendor;
    protected String hierarchylayer;
    protected String customvalues;
    // nopoll is an Integer, not a boolean, so any number can be set and sent; null omits it.
    protected Integer nopoll;
    protected String hostname;
    protected String natip;
    // useconsoleserver is a String while consoleport beside it is an Integer; the two are
    // independent, and nothing here ties one to the other.
    protected String useconsoleserver;
    protected Integer consoleport;
    protected String newip;
    protected String tftpserverip;
    protected String description;
    protected String domain;
    protected String consoleip;
    // customname and customvalue each hold one string, while customnames and customvalues are
    // separate fields; all four are sent as given, with no pairing or splitting in this class.
    protected String customname;
    protected String customvalue;
    protected String comment;
    protected String customnames;
    protected String serial;
    // Last entry in propOrder; a new field must be added to propOrder as well, or JAXB rejects the
    // class when the context is created.
    protected String accessmethods;

    // Plain accessors: getters return the stored reference and setters replace it, with no checks,
    // trimming or copying.
    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String value) {
        this.ip = value;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String value) {
        this.asset = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer value) {
        this.status = value;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        this.vendor = value;
    }

    public String getHierarchylayer() {
        return hierarchylayer;
    }

    public void setHierarchylayer(String value) {
        this.hierarchylayer = value;
    }

    public String getCustomvalues() {
        return customvalues;
    }

    public void setCustomvalues(String value) {
        this.customvalues = value;
    }

    public Integer getNopoll() {
        return nopoll;
    }

    public void setNopoll(Integer value) {
        this.nopoll = value;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String value) {
        this.hostname = value;
    }

    public String getNatip() {
        return natip;
    }

    public void setNatip(String value) {
        this.natip = value;
    }

    public String getUseconsoleserver() {
        return useconsoleserver;
    }

    public void setUseconsoleserver(String value) {
        this.useconsoleserver = value;
    }

    public Integer getConsoleport() {
        return consoleport;
    }

    public void setConsoleport(Integer value) {
        this.consoleport = value;
    }

    public String getNewip() {
        return newip;
    }

    public void setNewip(String value) {
        this.newip = value;
    }

    public String getTftpserverip() {
        return tftpserverip;
    }

    public void setTftpserverip(String value) {
        this.tftpserverip = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public String getConsoleip() {
        return consoleip;
    }

    public void setConsoleip(String value) {
        this.consoleip = value;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String value) {
        this.customname = value;
    }

    public String getCustomvalue() {
        return customvalue;
    }

    public void setCustomvalue(String value) {
        this.customvalue = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getCustomnames() {
        return customnames;
    }

    public void setCustomnames(String value) {
        this.customnames = value;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String value) {
        this.serial = value;
    }

    public String getAccessmethods() {
        return accessmethods;
    }

    public void setAccessmethods(String value) {
        this.accessmethods = value;
    }

}
