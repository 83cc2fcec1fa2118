package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same element layout as GetProbeIPsRequest: domain, probe, then context. The order is fixed by
 * propOrder; reordering the fields below has no effect.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProbeScopeRequest", propOrder = { "domainName", "probeName",
        "cmdbContext" })
public class GetProbeScopeRequest {

    // Both names are plain strings with no format or emptiness check here; whatever is set is
    // marshalled as is.
    @XmlElement(required = true)
    protected String domainName;
    @XmlElement(required = true)
    protected String probeName;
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
     * @return possible object is {@link String }
     */
    public String getProbeName() {
        return probeName;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setProbeName(String value) {
        this.probeName = value;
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
