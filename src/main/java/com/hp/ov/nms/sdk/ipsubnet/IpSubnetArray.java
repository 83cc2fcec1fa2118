package com.hp.ov.nms.sdk.ipsubnet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ipSubnetArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ipSubnetArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ipsubnet.sdk.nms.ov.hp.com/}ipSubnet" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ipSubnetArray", propOrder = {
    "item"
})
public class IpSubnetArray {

    // Because the element is nillable, the service may send item elements marked xsi:nil. These
    // arrive as null entries, so code walking the list must allow for nulls.
    @XmlElement(nillable = true)
    protected List<IpSubnet> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IpSubnet }
     * 
     * 
     */
    public List<IpSubnet> getItem() {
        // An empty or absent item sequence leaves the field null after unmarshalling. Creating the
        // list here means getItem never returns null, and an empty result reads as size 0.
        if (item == null) {
            item = new ArrayList<IpSubnet>();
        }
        return this.item;
    }

}
