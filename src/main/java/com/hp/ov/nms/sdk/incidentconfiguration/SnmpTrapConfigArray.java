package com.hp.ov.nms.sdk.incidentconfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for snmpTrapConfigArray complex type
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <complexType name="snmpTrapConfigArray">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="item" type="{http://incidentconfiguration.sdk.nms.ov.hp.com/}snmpTrapConfig" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snmpTrapConfigArray", propOrder = {
    "item"
})
public class SnmpTrapConfigArray {

    // nillable = true makes a null entry go out as an element marked xsi:nil, so nulls in the list
    // survive marshalling.
    @XmlElement(nillable = true)
    protected List<SnmpTrapConfig> item;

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
     * {@link SnmpTrapConfig }
     * 
     * 
     */
    public List<SnmpTrapConfig> getItem() {
        // This getter never returns null. An array with no item elements reads back as an empty
        // list. With no setter, replace the contents through this list.
        if (item == null) {
            item = new ArrayList<SnmpTrapConfig>();
        }
        return this.item;
    }

}
