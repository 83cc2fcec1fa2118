package com.hp.ov.nms.sdk.l2connection;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for l2ConnectionArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="l2ConnectionArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://l2connection.sdk.nms.ov.hp.com/}l2Connection" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "l2ConnectionArray", propOrder = {
    "item"
})
public class L2ConnectionArray {

    // Because the element is nillable, entries sent as xsi:nil unmarshal to null list elements.
    // Callers iterating the connections must skip or handle nulls.
    @XmlElement(nillable = true)
    protected List<L2Connection> item;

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
     * {@link L2Connection }
     * 
     * 
     */
    public List<L2Connection> getItem() {
        // The field is null when the response had no item elements. Replacing it with an empty
        // list means callers get an empty list for an empty result, never null.
        if (item == null) {
            item = new ArrayList<L2Connection>();
        }
        return this.item;
    }

}
