package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for add_group_to_parent_groupInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_group_to_parent_groupInputParms", propOrder = {
    "sessionid", "parent", "child"
})
public class AddGroupToParentGroupInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String parent;
    @XmlElement(required = true)
    protected String child;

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
     * Gets the value of the parent property.
     */
    public String getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     */
    public void setParent(String value) {
        this.parent = value;
    }

    /**
     * Gets the value of the child property.
     */
    public String getChild() {
        return child;
    }

    /**
     * Sets the value of the child property.
     */
    public void setChild(String value) {
        this.child = value;
    }

}
