package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CIProperties;
import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCredentialsEntryRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="addCredentialsEntryRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="domainName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="protocolName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="credentialsEntryParameters" type="{http://schemas.hp.com/ucmdb/1/types}CIProperties"/>
 *         &lt;element name="CmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCredentialsEntryRequest", propOrder = {
    "domainName",
    "protocolName",
    "credentialsEntryParameters",
    "cmdbContext"
})
public class AddCredentialsEntryRequest {

  // With no explicit name, the element is named exactly like the field, so domainName and
  // protocolName must keep their spelling to match the schema.
  @XmlElement(required = true)
  protected String domainName;
  @XmlElement(required = true)
  protected String protocolName;
  // The passed CIProperties is held by reference. Changes made to it after the setter call still
  // show up when this request is marshalled.
  @XmlElement(required = true)
  protected CIProperties credentialsEntryParameters;
  // CmdbContext needs its explicit name because of the capital letter. It is last in propOrder, so
  // it is written after the credential parameters.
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
   * Gets the value of the credentialsEntryParameters property.
   */
  public CIProperties getCredentialsEntryParameters() {
    return credentialsEntryParameters;
  }

  /**
   * Sets the value of the credentialsEntryParameters property.
   */
  public void setCredentialsEntryParameters(CIProperties value) {
    this.credentialsEntryParameters = value;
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
