package com.hp.ov.nms.sdk.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for customAttributeArray complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * 
 * <pre>
 * &lt;complexType name="customAttributeArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://inventory.sdk.nms.ov.hp.com/}customAttribute" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customAttributeArray", propOrder = { "item" })
public class CustomAttributeArray {

    // An item left null in the list is marshalled as an xsi:nil element rather than omitted,
    // keeping the entry count intact.
    @XmlElement(nillable = true)
    protected List<CustomAttribute> item;

    /**
     * Gets the value of the item property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the item property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getItem().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CustomAttribute }
     * 
     * 
     */
    public List<CustomAttribute> getItem() {
        // The list is built lazily, so this accessor never returns null. Additions made through
        // the returned reference are what gets marshalled.
        if (item == null) {
            item = new ArrayList<CustomAttribute>();
        }
        return this.item;
    }

}
