package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for add_groupInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_groupInputParms", propOrder = {
    "sessionid", "name", "type", "comment", "shared"
})
public class AddGroupInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String type;
    protected String comment;
    protected Integer shared;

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

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the comment property.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the shared property.
     */
    public Integer getShared() {
        return shared;
    }

    /**
     * Sets the value of the shared property.
     */
    public void setShared(Integer value) {
        this.shared = value;
    }

}
