package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CIProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCredentialsEntryResponse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="getCredentialsEntryResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="credentialsEntryParameters" type="{http://schemas.hp.com/ucmdb/1/types}CIProperties"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCredentialsEntryResponse", propOrder = {"credentialsEntryParameters"})
public class GetCredentialsEntryResponse {

  // Left null if the reply omits the element, since required is not checked on unmarshalling. The
  // getter returns the held object itself.
  @XmlElement(required = true)
  protected CIProperties credentialsEntryParameters;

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

}
