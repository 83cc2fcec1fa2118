package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TopologyMap complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TopologyMap", propOrder = {
    "ciNodes", "relationNodes"
})
public class TopologyMap {

    @XmlElement(name = "CINodes")
    protected CINodes ciNodes;
    protected RelationNodes relationNodes;

    /**
     * Gets the value of the ciNodes property.
     */
    public CINodes getCINodes() {
        return ciNodes;
    }

    /**
     * Sets the value of the ciNodes property.
     */
    public void setCINodes(CINodes value) {
        this.ciNodes = value;
    }

    /**
     * Gets the value of the relationNodes property.
     */
    public RelationNodes getRelationNodes() {
        return relationNodes;
    }

    /**
     * Sets the value of the relationNodes property.
     */
    public void setRelationNodes(RelationNodes value) {
        this.relationNodes = value;
    }

}
