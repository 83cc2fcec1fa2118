package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RelationNode complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationNode", propOrder = {
    "relations"
})
public class RelationNode {

    @XmlElement(required = true)
    protected Relations relations;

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
