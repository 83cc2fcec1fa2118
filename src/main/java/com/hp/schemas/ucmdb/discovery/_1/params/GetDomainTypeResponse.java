package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getDomainTypeResponse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="getDomainTypeResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="domainType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDomainTypeResponse", propOrder = {"domainType"})
public class GetDomainTypeResponse {

  // A reply missing domainType leaves this null, because unmarshalling does not enforce required.
  @XmlElement(required = true)
  protected String domainType;

  /**
   * Gets the value of the domainType property.
   */
  public String getDomainType() {
    return domainType;
  }

  /**
   * Sets the value of the domainType property.
   */
  public void setDomainType(String value) {
    this.domainType = value;
  }

}
