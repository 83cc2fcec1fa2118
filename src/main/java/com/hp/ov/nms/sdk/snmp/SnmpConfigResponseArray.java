package com.hp.ov.nms.sdk.snmp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for snmpConfigResponseArray complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="snmpConfigResponseArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://snmp.sdk.nms.ov.hp.com/}snmpConfigResponse" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snmpConfigResponseArray", propOrder = {
    "item"
})
public class SnmpConfigResponseArray {

    // Nillable lets null entries in the list round-trip as nil item elements instead of being
    // dropped.
    @XmlElement(nillable = true)
    protected List<SnmpConfigResponse> item;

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
     * {@link SnmpConfigResponse }
     * 
     * 
     */
    public List<SnmpConfigResponse> getItem() {
        // Created on first access, so this getter never returns null. An empty list and an
        // untouched one both marshal to no item elements.
        if (item == null) {
            item = new ArrayList<SnmpConfigResponse>();
        }
        // The caller gets the backing list itself, and any edit changes what is marshalled.
        return this.item;
    }

}
