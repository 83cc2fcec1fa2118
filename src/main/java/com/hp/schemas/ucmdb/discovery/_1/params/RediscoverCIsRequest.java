package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.StrList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The IDs come before the context in the XML. propOrder lists the fields cmdbIDs and cmdbContext,
 * not the element names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rediscoverCIsRequest", propOrder = { "cmdbIDs", "cmdbContext" })
public class RediscoverCIsRequest {

    // The element is named "CmdbIDs"; the list itself may hold any number of IDs, including none.
    @XmlElement(name = "CmdbIDs", required = true)
    protected StrList cmdbIDs;
    @XmlElement(name = "CmdbContext", required = true)
    protected CmdbContext cmdbContext;

    /**
     * @return possible object is {@link StrList }
     */
    public StrList getCmdbIDs() {
        return cmdbIDs;
    }

    /**
     * @param value
     *            allowed object is {@link StrList }
     */
    public void setCmdbIDs(StrList value) {
        this.cmdbIDs = value;
    }

    /**
     * @return possible object is {@link CmdbContext }
     */
    public CmdbContext getCmdbContext() {
        return cmdbContext;
    }

    /**
     * @param value
     *            allowed object is {@link CmdbContext }
     */
    public void setCmdbContext(CmdbContext value) {
        this.cmdbContext = value;
    }

}
