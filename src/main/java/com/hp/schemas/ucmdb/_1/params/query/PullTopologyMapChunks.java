package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.ChunkRequest;
import com.hp.schemas.ucmdb._1.types.CmdbContext;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for pullTopologyMapChunks complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullTopologyMapChunks", propOrder = {
    "cmdbContext", "chunkRequest"
})
public class PullTopologyMapChunks {

    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    @XmlElement(required = true)
    protected ChunkRequest chunkRequest;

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
     * Gets the value of the chunkRequest property.
     */
    public ChunkRequest getChunkRequest() {
        return chunkRequest;
    }

    /**
     * Sets the value of the chunkRequest property.
     */
    public void setChunkRequest(ChunkRequest value) {
        this.chunkRequest = value;
    }

}
