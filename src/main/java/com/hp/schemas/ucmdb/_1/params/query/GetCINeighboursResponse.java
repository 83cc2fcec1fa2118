package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.Topology;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCINeighboursResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCINeighboursResponse", propOrder = {
    "topology"
})
public class GetCINeighboursResponse {

    @XmlElement(required = true)
    protected Topology topology;

    /**
     * Gets the value of the topology property.
     */
    public Topology getTopology() {
        return topology;
    }

    /**
     * Sets the value of the topology property.
     */
    public void setTopology(Topology value) {
        this.topology = value;
    }

}
