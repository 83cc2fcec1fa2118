package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for checkDiscoveryProgressResponse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="checkDiscoveryProgressResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="progress" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkDiscoveryProgressResponse", propOrder = {"progress"})
public class CheckDiscoveryProgressResponse {

  // As a primitive double this defaults to 0.0. A reply missing the progress element therefore
  // cannot be told apart from one reporting zero.
  protected double progress;

  /**
   * Gets the value of the progress property.
   */
  public double getProgress() {
    return progress;
  }

  /**
   * Sets the value of the progress property.
   */
  public void setProgress(double value) {
    this.progress = value;
  }

}
