package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for checkViewDiscoveryProgressResponse complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="checkViewDiscoveryProgressResponse">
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
@XmlType(name = "checkViewDiscoveryProgressResponse", propOrder = {"progress"})
public class CheckViewDiscoveryProgressResponse {

  // Primitive double defaulting to 0.0. An absent progress element reads the same as a reported
  // progress of zero.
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
