package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.ID;
import com.hp.schemas.ucmdb._1.types.props.TypedPropertiesCollection;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCINeighbours complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCINeighbours", propOrder = {
    "cmdbContext", "id", "neighbourType", "ciProperties", "relationProperties"
})
public class GetCINeighbours {

    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    @XmlElement(name = "ID", required = true)
    protected ID id;
    @XmlElement(required = true)
    protected String neighbourType;
    @XmlElement(name = "CIProperties")
    protected TypedPropertiesCollection ciProperties;
    protected TypedPropertiesCollection relationProperties;

    /**
     * Gets the value of the cmdbContext property.
     */
    public CmdbContext getCmdbContext() {
        return cmdbContext;
    }

    /**
     * Sets the value of the cmdbContext property.
     */
    public void setCmdbContext(CmdbContext value) {
        this.cmdbContext = value;
    }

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
     * Gets the value of the neighbourType property.
     */
    public String getNeighbourType() {
        return neighbourType;
    }

    /**
     * Sets the value of the neighbourType property.
     */
    public void setNeighbourType(String value) {
        this.neighbourType = value;
    }

    /**
     * Gets the value of the ciProperties property.
     */
    public TypedPropertiesCollection getCIProperties() {
        return ciProperties;
    }

    /**
     * Sets the value of the ciProperties property.
     */
    public void setCIProperties(TypedPropertiesCollection value) {
        this.ciProperties = value;
    }

    /**
     * Gets the value of the relationProperties property.
     */
    public TypedPropertiesCollection getRelationProperties() {
        return relationProperties;
    }

    /**
     * Sets the value of the relationProperties property.
     */
    public void setRelationProperties(TypedPropertiesCollection value) {
        this.relationProperties = value;
    }

}
