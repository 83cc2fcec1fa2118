package com.hp.ov.nms.sdk.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a list of Interface so it can travel as a single RPC part. Entries are written as repeated
 * item elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "interfaceArray", propOrder = {
    "item"
})
public class InterfaceArray {

    // With nillable set, null entries are sent as nil elements, which keeps the list size.
    @XmlElement(nillable = true)
    protected List<Interface> item;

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
     * {@link Interface }
     * 
     * 
     */
    public List<Interface> getItem() {
        // The list is created on first use, so getItem never returns null. Callers add to it
        // directly.
        if (item == null) {
            item = new ArrayList<Interface>();
        }
        return this.item;
    }

}
