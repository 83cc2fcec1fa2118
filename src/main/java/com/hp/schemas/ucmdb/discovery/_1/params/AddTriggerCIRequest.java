package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addTriggerCIRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="addTriggerCIRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="JobName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CIID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addTriggerCIRequest", propOrder = {"jobName", "ciid", "cmdbContext"})
public class AddTriggerCIRequest {

  // On the wire the order is JobName, CIID, CmdbContext, fixed by propOrder through the field
  // names.
  @XmlElement(name = "JobName", required = true)
  protected String jobName;
  // Without this name JAXB would use "ciid". The accessor names follow the schema element "CIID",
  // not the field.
  @XmlElement(name = "CIID", required = true)
  protected String ciid;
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
   * Gets the value of the ciid property.
   */
  public String getCIID() {
    return ciid;
  }

  /**
   * Sets the value of the ciid property.
   */
  public void setCIID(String value) {
    this.ciid = value;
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
