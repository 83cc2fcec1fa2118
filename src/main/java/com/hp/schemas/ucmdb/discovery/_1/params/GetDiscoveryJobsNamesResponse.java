package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.StrList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getDiscoveryJobsNamesResponse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="getDiscoveryJobsNamesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="strList" type="{http://schemas.hp.com/ucmdb/1/types}StrList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDiscoveryJobsNamesResponse", propOrder = {"strList"})
public class GetDiscoveryJobsNamesResponse {

  // The element is named "strList" after the field. A missing element on unmarshalling leaves this
  // null, not an empty list.
  @XmlElement(required = true)
  protected StrList strList;

  /**
   * Gets the value of the strList property.
   */
  public StrList getStrList() {
    return strList;
  }

  /**
   * Sets the value of the strList property.
   */
  public void setStrList(StrList value) {
    this.strList = value;
  }

}
