/*
 * Holds the values of the mod_device_template XML type for JAXB, which reads and writes the fields
 * directly in the propOrder sequence. Only sessionid is marked required; templateid is a primitive
 * and so is always written, and the fourteen String fields after it are omitted when null. Many
 * element names match those of the mod_device type, but this class has no link to
 * ModDeviceInputParms, so each must be changed on its own.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_device_templateInputParms", propOrder = {
    "sessionid",
    "templateid",
    "model",
    "sitename",
    "location",
    "vendor",
    "hierarchylayer",
    "customvalues",
    "hostname",
    "newdriver",
    "description",
    "customname",
    "customvalue",
    "comment",
    "customnames",
    "accessmethods"
})
public class ModDeviceTemplateInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // Unlike the optional strings, templateid cannot be left out: an unset value is sent as 0.
    protected int templateid;
    protected String model;
    // sitename has no match among the mod_device fields, and this type has no ip, status, nopoll
    // or console fields; only the names in this propOrder appear in its XML.
    protected String sitename;
    protected String location;
    protected String vendor;
    protected String hierarchylayer;
    protected String customvalues;
    protected String hostname;
    // newdriver is a plain string passed through unchanged; nothing here checks it.
    protected String newdriver;
    protected String description;
    // customname, customvalue, customnames and customvalues are four separate strings; this class
    // does not pair or split them.
    protected String customname;
    protected String customvalue;
    protected String comment;
    protected String customnames;
    protected String accessmethods;

    // Getters return the stored value and setters overwrite it with no validation, so null and
    // empty strings both pass through to marshalling.
    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public int getTemplateid() {
        return templateid;
    }

    public void setTemplateid(int value) {
        this.templateid = value;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String value) {
        this.sitename = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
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

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String value) {
        this.hostname = value;
    }

    public String getNewdriver() {
        return newdriver;
    }

    public void setNewdriver(String value) {
        this.newdriver = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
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

    public String getAccessmethods() {
        return accessmethods;
    }

    public void setAccessmethods(String value) {
        this.accessmethods = value;
    }

}
