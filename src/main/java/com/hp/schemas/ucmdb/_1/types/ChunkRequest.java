package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChunkRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChunkRequest", propOrder = {
    "chunkNumber", "chunkInfo"
})
public class ChunkRequest {

    protected int chunkNumber;
    @XmlElement(required = true)
    protected ChunkInfo chunkInfo;

    /**
     * Gets the value of the chunkNumber property.
     */
    public int getChunkNumber() {
        return chunkNumber;
    }

    /**
     * Sets the value of the chunkNumber property.
     */
    public void setChunkNumber(int value) {
        this.chunkNumber = value;
    }

    /**
     * Gets the value of the chunkInfo property.
     */
    public ChunkInfo getChunkInfo() {
        return chunkInfo;
    }

    /**
     * Sets the value of the chunkInfo property.
     */
    public void setChunkInfo(ChunkInfo value) {
        this.chunkInfo = value;
    }

}
