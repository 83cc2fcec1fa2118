package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCredentialsEntryResponse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="addCredentialsEntryResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="credentialsEntryID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCredentialsEntryResponse", propOrder = {"credentialsEntryID"})
public class AddCredentialsEntryResponse {

  // Required in the schema, but unmarshalling does not enforce this by default. A reply without
  // the element leaves this field null, so check it before use.
  @XmlElement(required = true)
  protected String credentialsEntryID;

  /**
   * Gets the value of the credentialsEntryID property.
   */
  public String getCredentialsEntryID() {
    return credentialsEntryID;
  }

  /**
   * Sets the value of the credentialsEntryID property.
   *
   * @param value allowed object is
   *              {@link String }
   */
  public void setCredentialsEntryID(String value) {
    this.credentialsEntryID = value;
  }

}
