package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for show_configInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_configInputParms", propOrder = {
    "sessionid", "id", "mask"
})
public class ShowConfigInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    protected Integer id;
    protected String mask;

    /**
     * Gets the value of the sessionid property.
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the id property.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(Integer value) {
        this.id = value;
    }

    /**
     * Gets the value of the mask property.
     */
    public String getMask() {
        return mask;
    }

    /**
     * Sets the value of the mask property.
     */
    public void setMask(String value) {
        this.mask = value;
    }

}
