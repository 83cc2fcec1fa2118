package com.hp.ov.nms.sdk.incident;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An array of Incident Correlations
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "incidentCorrelationArray", propOrder = {
        "item"
        })
public class IncidentCorrelationArray {

    @XmlElement(nillable = true)
    protected List<IncidentCorrelation> item;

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
     * {@link IncidentCorrelation }
     * 
     * @return the array of the incidentCorelations.
     */
    public List<IncidentCorrelation> getItem() {
        if (item == null) {
            item = new ArrayList<IncidentCorrelation>();
        }
        return this.item;
    }

}
