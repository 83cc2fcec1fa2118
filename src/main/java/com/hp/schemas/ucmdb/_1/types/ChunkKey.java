package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChunkKey complex type.
 *
 * Names the chunk set a query left on the server, for pulling and releasing its chunks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChunkKey", propOrder = {
    "key1", "key2"
})
public class ChunkKey {

    @XmlElement(required = true)
    protected String key1;
    @XmlElement(required = true)
    protected String key2;

    /**
     * Gets the value of the key1 property.
     */
    public String getKey1() {
        return key1;
    }

    /**
     * Sets the value of the key1 property.
     */
    public void setKey1(String value) {
        this.key1 = value;
    }

    /**
     * Gets the value of the key2 property.
     */
    public String getKey2() {
        return key2;
    }

    /**
     * Sets the value of the key2 property.
     */
    public void setKey2(String value) {
        this.key2 = value;
    }

}
