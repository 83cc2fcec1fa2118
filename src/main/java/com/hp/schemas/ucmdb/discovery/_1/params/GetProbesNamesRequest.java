package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only the domain is given, with no probe name. Elements are emitted as domainName, then
 * CmdbContext.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProbesNamesRequest", propOrder = { "domainName",
        "cmdbContext" })
public class GetProbesNamesRequest {

    @XmlElement(required = true)
    protected String domainName;
    // The name attribute is what makes the element "CmdbContext"; propOrder still refers to the
    // field as cmdbContext.
    @XmlElement(name = "CmdbContext", required = true)
    protected CmdbContext cmdbContext;

    /**
     * @return possible object is {@link String }
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setDomainName(String value) {
        this.domainName = value;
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
