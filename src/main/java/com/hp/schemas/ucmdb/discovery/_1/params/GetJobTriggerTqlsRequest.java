package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in propOrder sequence, not declaration order. The list names Java fields,
 * so renaming a field without updating it fails when the JAXB context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobTriggerTqlsRequest", propOrder = { "jobName",
        "cmdbContext" })
public class GetJobTriggerTqlsRequest {

    // With no name given, the element is "jobName" in lower case, unlike the "JobName" used by the
    // requests that set an explicit name.
    @XmlElement(required = true)
    protected String jobName;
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
