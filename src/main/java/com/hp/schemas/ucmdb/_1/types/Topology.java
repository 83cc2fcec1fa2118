package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Topology complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Topology", propOrder = {
    "cIs", "relations"
})
public class Topology {

    @XmlElement(name = "CIs", required = true)
    protected CIs cIs;
    @XmlElement(required = true)
    protected Relations relations;

    /**
     * Gets the value of the cIs property.
     */
    public CIs getCIs() {
        return cIs;
    }

    /**
     * Sets the value of the cIs property.
     */
    public void setCIs(CIs value) {
        this.cIs = value;
    }

    /**
     * Gets the value of the relations property.
     */
    public Relations getRelations() {
        return relations;
    }

    /**
     * Sets the value of the relations property.
     */
    public void setRelations(Relations value) {
        this.relations = value;
    }

}
