package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder uses the field name "ciid", while the element is "CIID" and the accessors are
 * getCIID/setCIID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeTriggerCIRequest", propOrder = { "jobName", "ciid",
        "cmdbContext" })
public class RemoveTriggerCIRequest {

    @XmlElement(name = "JobName", required = true)
    protected String jobName;
    // Without this name, the element would be the lower-case "ciid".
    @XmlElement(name = "CIID", required = true)
    protected String ciid;
    @XmlElement(name = "CmdbContext", required = true)
    protected CmdbContext cmdbContext;

    /**
     * @return possible object is {@link String }
     */
    public String getJobName() {
        return jobName;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setJobName(String value) {
        this.jobName = value;
    }

    /**
     * @return possible object is {@link String }
     */
    public String getCIID() {
        return ciid;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setCIID(String value) {
        this.ciid = value;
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
