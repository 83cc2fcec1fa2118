package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCredentialsEntryRequest complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="getCredentialsEntryRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="domainName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="protocolName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="credentialsEntryID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCredentialsEntryRequest", propOrder = {
    "domainName",
    "protocolName",
    "credentialsEntryID",
    "cmdbContext"
})
public class GetCredentialsEntryRequest {

  // These three strings bind by field name, and propOrder keeps them in the order domainName,
  // protocolName, credentialsEntryID.
  @XmlElement(required = true)
  protected String domainName;
  @XmlElement(required = true)
  protected String protocolName;
  // credentialsEntryID must keep its exact casing. A different field name would map to a different
  // element.
  @XmlElement(required = true)
  protected String credentialsEntryID;
  // Only CmdbContext carries an explicit name, because its schema element is capitalised. It
  // always comes last in the sequence.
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
   * Gets the value of the credentialsEntryID property.
   */
  public String getCredentialsEntryID() {
    return credentialsEntryID;
  }

  /**
   * Sets the value of the credentialsEntryID property.
   */
  public void setCredentialsEntryID(String value) {
    this.credentialsEntryID = value;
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
