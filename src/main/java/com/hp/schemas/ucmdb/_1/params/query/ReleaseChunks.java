package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.ChunkKey;
import com.hp.schemas.ucmdb._1.types.CmdbContext;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for releaseChunks complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "releaseChunks", propOrder = {
    "cmdbContext", "chunksKey"
})
public class ReleaseChunks {

    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    @XmlElement(required = true)
    protected ChunkKey chunksKey;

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
