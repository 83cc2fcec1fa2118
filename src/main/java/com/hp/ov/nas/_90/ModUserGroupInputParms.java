package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for mod_user_groupInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_user_groupInputParms", propOrder = { "sessionid", "name", "newname", "deviceperms", "scriptperms",
    "viewperms", "description", "view1Partition", "cmdperms", "view3Partition", "view2Partition" })
public class ModUserGroupInputParms {

    // Fields are bound directly (FIELD access), so JAXB reads and writes them without calling the
    // accessors below. propOrder lists field names, not element names, so renaming a field means
    // renaming it in propOrder too, or the JAXB context fails to build. required=true only marks
    // the element as mandatory in the schema; nothing in this class stops sessionid from being
    // null.
    @XmlElement(required = true)
    protected String sessionid;
    // name is required in the schema like sessionid, but a null value is still accepted here.
    @XmlElement(required = true)
    protected String name;
    // The remaining elements are optional. A null value leaves the element out of the message, so
    // null means "not sent" rather than "empty"; an empty string is sent as an empty element.
    protected String newname;
    protected String deviceperms;
    protected String scriptperms;
    protected String viewperms;
    protected String description;
    // The explicit name keeps the element name in lower case ("view1partition"); without it JAXB
    // would use the field name with its capital P. Wire order follows propOrder, so the three
    // partition elements go out as 1, 3, 2 with other elements between them.
    @XmlElement(name = "view1partition")
    protected String view1Partition;
    protected String cmdperms;
    @XmlElement(name = "view3partition")
    protected String view3Partition;
    @XmlElement(name = "view2partition")
    protected String view2Partition;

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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionid(final String value) {
	this.sessionid = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
	return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(final String value) {
	this.name = value;
    }

    /**
     * Gets the value of the newname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNewname() {
	return newname;
    }

    /**
     * Sets the value of the newname property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setNewname(final String value) {
	this.newname = value;
    }

    /**
     * Gets the value of the deviceperms property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeviceperms() {
	return deviceperms;
    }

    /**
     * Sets the value of the deviceperms property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDeviceperms(final String value) {
	this.deviceperms = value;
    }

    /**
     * Gets the value of the scriptperms property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getScriptperms() {
	return scriptperms;
    }

    /**
     * Sets the value of the scriptperms property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setScriptperms(final String value) {
	this.scriptperms = value;
    }

    /**
     * Gets the value of the viewperms property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getViewperms() {
	return viewperms;
    }

    /**
     * Sets the value of the viewperms property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setViewperms(final String value) {
	this.viewperms = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription() {
	return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDescription(final String value) {
	this.description = value;
    }

    /**
     * Gets the value of the view1Partition property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getView1Partition() {
	return view1Partition;
    }

    /**
     * Sets the value of the view1Partition property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setView1Partition(final String value) {
	this.view1Partition = value;
    }

    /**
     * Gets the value of the cmdperms property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCmdperms() {
	return cmdperms;
    }

    /**
     * Sets the value of the cmdperms property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCmdperms(final String value) {
	this.cmdperms = value;
    }

    /**
     * Gets the value of the view3Partition property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getView3Partition() {
	return view3Partition;
    }

    /**
     * Sets the value of the view3Partition property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setView3Partition(final String value) {
	this.view3Partition = value;
    }

    /**
     * Gets the value of the view2Partition property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getView2Partition() {
	return view2Partition;
    }

    /**
     * Sets the value of the view2Partition property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setView2Partition(final String value) {
	this.view2Partition = value;
    }

}
