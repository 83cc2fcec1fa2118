package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same three elements as the probe scope and IP requests, in the order domainName, probeName,
 * CmdbContext.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isProbeConnectedRequest", propOrder = { "domainName",
        "probeName", "cmdbContext" })
public class IsProbeConnectedRequest {

    @XmlElement(required = true)
    protected String domainName;
    @XmlElement(required = true)
    protected String probeName;
    // The explicit element name is needed because the field name starts in lower case. Both values
    // marked required are only enforced by the schema, not by these setters.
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
