package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CI complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CI", propOrder = {
    "id", "type", "props"
})
public class CI {

    @XmlElement(name = "ID", required = true)
    protected ID id;
    @XmlElement(required = true)
    protected String type;
    protected CIProperties props;

    /**
     * Gets the value of the id property.
     */
    public ID getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setID(ID value) {
        this.id = value;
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
     * Gets the value of the props property.
     */
    public CIProperties getProps() {
        return props;
    }

    /**
     * Sets the value of the props property.
     */
    public void setProps(CIProperties value) {
        this.props = value;
    }

}
