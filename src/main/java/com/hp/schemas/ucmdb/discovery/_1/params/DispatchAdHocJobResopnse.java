package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dispatchAdHocJobResopnse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="dispatchAdHocJobResopnse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="OSHVResult" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dispatchAdHocJobResopnse", propOrder = {"oshvResult"})
public class DispatchAdHocJobResopnse {

  // Without this name the element would be "oshvResult". The schema type name stays exactly as
  // spelled in @XmlType, since that string is what binds this class.
  @XmlElement(name = "OSHVResult", required = true)
  protected String oshvResult;

  /**
   * Gets the value of the oshvResult property.
   */
  public String getOSHVResult() {
    return oshvResult;
  }

  /**
   * Sets the value of the oshvResult property.
   */
  public void setOSHVResult(String value) {
    this.oshvResult = value;
  }

}
