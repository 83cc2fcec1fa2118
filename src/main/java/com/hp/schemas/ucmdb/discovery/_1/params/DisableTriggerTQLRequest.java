package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for disableTriggerTQLRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="disableTriggerTQLRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="JobName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TqlName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "disableTriggerTQLRequest", propOrder = {"jobName", "tqlName", "cmdbContext"})
public class DisableTriggerTQLRequest {

  // The order JobName, TqlName, CmdbContext comes from propOrder. Adding a field means adding its
  // field name there as well.
  @XmlElement(name = "JobName", required = true)
  protected String jobName;
  // The explicit name is needed because the schema element "TqlName" starts with a capital letter,
  // which the field name does not.
  @XmlElement(name = "TqlName", required = true)
  protected String tqlName;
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
   * Gets the value of the tqlName property.
   */
  public String getTqlName() {
    return tqlName;
  }

  /**
   * Sets the value of the tqlName property.
   */
  public void setTqlName(String value) {
    this.tqlName = value;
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
