package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.CIs;
import com.hp.schemas.ucmdb._1.types.ChunkInfo;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCIsByIdResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCIsByIdResponse", propOrder = {
    "cIs", "chunkInfo"
})
public class GetCIsByIdResponse {

    @XmlElement(name = "CIs", required = true)
    protected CIs cIs;
    @XmlElement(required = true)
    protected ChunkInfo chunkInfo;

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
