package com.hp.ov.nms.sdk.ipaddress;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ipAddressArray complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * 
 * <pre>
 * &lt;complexType name="ipAddressArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://ipaddress.sdk.nms.ov.hp.com/}ipAddress" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ipAddressArray", propOrder = { "item" })
public class IpAddressArray {

    // With nillable = true, a null list entry becomes an xsi:nil element instead of disappearing,
    // so the item count is preserved.
    @XmlElement(nillable = true)
    protected List<IpAddress> item;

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
     * Objects of the following type(s) are allowed in the list {@link IpAddress }
     * 
     * 
     */
    public List<IpAddress> getItem() {
        // The list is created on first call, so getItem never returns null. Callers change the
        // content by modifying the returned list.
        if (item == null) {
            item = new ArrayList<IpAddress>();
        }
        return this.item;
    }

}
