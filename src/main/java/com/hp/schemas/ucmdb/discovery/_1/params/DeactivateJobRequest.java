package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deactivateJobRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="deactivateJobRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="JobName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deactivateJobRequest", propOrder = {"jobName", "cmdbContext"})
public class DeactivateJobRequest {

  // "JobName" and "CmdbContext" differ from the field names only in case, so the explicit names
  // are what make them match the schema.
  @XmlElement(name = "JobName", required = true)
  protected String jobName;
  // required affects only the schema. A null context here is silently left out of the request
  // rather than rejected when marshalling.
  @XmlElement(name = "CmdbContext", required = true)
  protected CmdbContext cmdbContext;

  /**
   * Gets the value of the jobName property.
   */
  public String getJobName() {
    return jobName;
  }

  /**
   * Sets the value of the jobName property.
   */
  public void setJobName(String value) {
    this.jobName = value;
  }

  /**
   * Gets the value of the cmdbContext property.
   */
  public CmdbContext getCmdbContext() {
    return cmdbContext;
  }

  /**
   * Sets the value of the cmdbContext property.
   */
  public void setCmdbContext(CmdbContext value) {
    this.cmdbContext = value;
  }

}
