package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike GetJobTriggerTqlsRequest, the job name element here is capitalized. The two requests are
 * not interchangeable on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isJobActiveRequest", propOrder = { "jobName", "cmdbContext" })
public class IsJobActiveRequest {

    // The explicit name makes the element "JobName"; propOrder still lists the field as jobName.
    @XmlElement(name = "JobName", required = true)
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
