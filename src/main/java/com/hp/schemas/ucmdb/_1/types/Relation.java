package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Relation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Relation", propOrder = {
    "id", "type", "end1ID", "end2ID", "props"
})
public class Relation {

    @XmlElement(name = "ID", required = true)
    protected ID id;
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected ID end1ID;
    @XmlElement(required = true)
    protected ID end2ID;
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
     * Gets the value of the end1ID property.
     */
    public ID getEnd1ID() {
        return end1ID;
    }

    /**
     * Sets the value of the end1ID property.
     */
    public void setEnd1ID(ID value) {
        this.end1ID = value;
    }

    /**
     * Gets the value of the end2ID property.
     */
    public ID getEnd2ID() {
        return end2ID;
    }

    /**
     * Sets the value of the end2ID property.
     */
    public void setEnd2ID(ID value) {
        this.end2ID = value;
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
