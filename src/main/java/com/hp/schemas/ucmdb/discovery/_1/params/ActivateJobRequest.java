package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for activateJobRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="activateJobRequest">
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
@XmlType(name = "activateJobRequest", propOrder = {"jobName", "cmdbContext"})
public class ActivateJobRequest {

  // Explicit names map the lower-case fields to the capitalised schema elements "JobName" and
  // "CmdbContext". propOrder still uses the field names, not these.
  @XmlElement(name = "JobName", required = true)
  protected String jobName;
  // required only marks the element as mandatory in the schema. A null left here is dropped when
  // marshalling, so callers must set both values.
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
