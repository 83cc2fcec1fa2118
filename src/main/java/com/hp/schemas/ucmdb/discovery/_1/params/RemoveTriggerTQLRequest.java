package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element order is JobName, TqlName, then CmdbContext. All three names are set explicitly, so
 * renaming the fields does not change the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeTriggerTQLRequest", propOrder = { "jobName", "tqlName",
        "cmdbContext" })
public class RemoveTriggerTQLRequest {

    @XmlElement(name = "JobName", required = true)
    protected String jobName;
    // The explicit name is needed for the capital T; propOrder still refers to the field tqlName.
    @XmlElement(name = "TqlName", required = true)
    protected String tqlName;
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
    public String getTqlName() {
        return tqlName;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setTqlName(String value) {
        this.tqlName = value;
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
