package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCredentialsEntriesIDsRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="getCredentialsEntriesIDsRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="domainName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="protocolName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCredentialsEntriesIDsRequest", propOrder = {"domainName", "protocolName", "cmdbContext"})

public class GetCredentialsEntriesIDsRequest {

  // domainName and protocolName bind by field name. Renaming either field changes the element it
  // reads and writes.
  @XmlElement(required = true)
  protected String domainName;
  @XmlElement(required = true)
  protected String protocolName;
  // Required in the schema, but a null value is simply omitted when marshalling. The order
  // domainName, protocolName, CmdbContext follows propOrder.
  @XmlElement(name = "CmdbContext", required = true)
  protected CmdbContext cmdbContext;

  /**
   * Gets the value of the domainName property.
   */
  public String getDomainName() {
    return domainName;
  }

  /**
   * Sets the value of the domainName property.
   */
  public void setDomainName(String value) {
    this.domainName = value;
  }

  /**
   * Gets the value of the protocolName property.
   */
  public String getProtocolName() {
    return protocolName;
  }

  /**
   * Sets the value of the protocolName property.
   */
  public void setProtocolName(String value) {
    this.protocolName = value;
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
