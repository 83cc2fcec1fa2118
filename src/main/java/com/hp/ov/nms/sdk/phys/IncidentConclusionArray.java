package com.hp.ov.nms.sdk.phys;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for incidentConclusionArray complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="incidentConclusionArray">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="item" type="{http://phys.sdk.nms.ov.hp.com/}incidentConclusion" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "incidentConclusionArray", propOrder = { "item" })
public class IncidentConclusionArray {

    // Because of nillable, entries can arrive as xsi:nil, so the list may hold nulls. Iterating
    // code must allow for them.
    @XmlElement(nillable = true)
    protected List<IncidentConclusion> item;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link IncidentConclusion }
     */
    public List<IncidentConclusion> getItem() {
        // Created lazily, so callers always get a list, even for a response with no item elements.
        if (item == null) {
            item = new ArrayList<IncidentConclusion>();
        }
        return this.item;
    }

}
