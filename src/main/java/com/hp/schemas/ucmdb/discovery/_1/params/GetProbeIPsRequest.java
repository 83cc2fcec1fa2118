package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Child elements appear as domainName, probeName, then CmdbContext. propOrder uses the field name
 * cmdbContext even though the element name is capitalized.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProbeIPsRequest", propOrder = { "domainName", "probeName",
        "cmdbContext" })
public class GetProbeIPsRequest {

    @XmlElement(required = true)
    protected String domainName;
    @XmlElement(required = true)
    protected String probeName;
    // The explicit name gives the element a capital C. Without it the element would be
    // "cmdbContext" and would differ from every other request in this package.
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
