package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.StrList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCredentialsEntriesIDsResponse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="getCredentialsEntriesIDsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="credentialsEntryIDs" type="{http://schemas.hp.com/ucmdb/1/types}StrList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCredentialsEntriesIDsResponse", propOrder = {"credentialsEntryIDs"})
public class GetCredentialsEntriesIDsResponse {

  // Unmarshalling does not enforce required. If the reply lacks credentialsEntryIDs, this stays
  // null rather than holding an empty StrList.
  @XmlElement(required = true)
  protected StrList credentialsEntryIDs;

  /**
   * Gets the value of the credentialsEntryIDs property.
   */
  public StrList getCredentialsEntryIDs() {
    return credentialsEntryIDs;
  }

  /**
   * Sets the value of the credentialsEntryIDs property.
   */
  public void setCredentialsEntryIDs(StrList value) {
    this.credentialsEntryIDs = value;
  }

}
