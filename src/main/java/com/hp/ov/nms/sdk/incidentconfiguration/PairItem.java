package com.hp.ov.nms.sdk.incidentconfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for pairItem complex type
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <complexType name="pairItem">
 *   <complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="firstInPair" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="secondInPair" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pairItem", propOrder = {
    "firstInPair",
    "secondInPair"
})
public class PairItem {

    // These map to the elements firstInPair and secondInPair in the order set by propOrder. A null
    // field is left out when marshalled.
    protected String firstInPair;
    protected String secondInPair;

    /**
     * Gets the value of the firstInPair property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirstInPair() {
        // This can return null when the element was absent from the message.
        return firstInPair;
    }

    /**
     * Sets the value of the firstInPair property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirstInPair(String value) {
        // The value is stored as given, with no check against secondInPair and no check for empty
        // text.
        this.firstInPair = value;
    }

    /**
     * Gets the value of the secondInPair property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecondInPair() {
        return secondInPair;
    }

    /**
     * Sets the value of the secondInPair property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecondInPair(String value) {
        this.secondInPair = value;
    }

}
