package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for mod_versionInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_versionInputParms", propOrder = { "sessionid", "remove", "add" })
public class ModVersionInputParms {

    // sessionid is the only element marked required, and that is a schema marker only. remove and
    // add are sent only when not null, in the propOrder sequence sessionid, remove, add.
    @XmlElement(required = true)
    protected String sessionid;
    protected String remove;
    protected String add;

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
     * Gets the value of the remove property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRemove() {
	return remove;
    }

    /**
     * Sets the value of the remove property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRemove(final String value) {
	this.remove = value;
    }

    /**
     * Gets the value of the add property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAdd() {
	return add;
    }

    /**
     * Sets the value of the add property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAdd(final String value) {
	this.add = value;
    }

}
