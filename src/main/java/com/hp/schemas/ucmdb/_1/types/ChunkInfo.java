package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChunkInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChunkInfo", propOrder = {
    "numberOfChunks", "chunksKey"
})
public class ChunkInfo {

    protected int numberOfChunks;
    protected ChunkKey chunksKey;

    /**
     * Gets the value of the numberOfChunks property.
     */
    public int getNumberOfChunks() {
        return numberOfChunks;
    }

    /**
     * Sets the value of the numberOfChunks property.
     */
    public void setNumberOfChunks(int value) {
        this.numberOfChunks = value;
    }

    /**
     * Gets the value of the chunksKey property.
     */
    public ChunkKey getChunksKey() {
        return chunksKey;
    }

    /**
     * Sets the value of the chunksKey property.
     */
    public void setChunksKey(ChunkKey value) {
        this.chunksKey = value;
    }

}
