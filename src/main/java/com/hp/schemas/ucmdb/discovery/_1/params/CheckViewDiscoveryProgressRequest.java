package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for checkViewDiscoveryProgressRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="checkViewDiscoveryProgressRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="viewName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkViewDiscoveryProgressRequest", propOrder = {"viewName", "cmdbContext"})
public class CheckViewDiscoveryProgressRequest {

  // viewName maps to an element of the same name, while CmdbContext needs its explicit name. A
  // required value left null is omitted, not sent empty.
  @XmlElement(required = true)
  protected String viewName;
  @XmlElement(name = "CmdbContext", required = true)
  protected CmdbContext cmdbContext;

  /**
   * Gets the value of the viewName property.
   */
  public String getViewName() {
    return viewName;
  }

  /**
   * Sets the value of the viewName property.
   */
  public void setViewName(String value) {
    this.viewName = value;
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
