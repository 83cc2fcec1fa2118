package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for show_groupInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_groupInputParms", propOrder = {
    "sessionid", "id", "name"
})
public class ShowGroupInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    protected Integer id;
    protected String name;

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
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

}
