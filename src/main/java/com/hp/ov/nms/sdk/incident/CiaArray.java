package com.hp.ov.nms.sdk.incident;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An array of Cias
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ciaArray", propOrder = {
        "item"
        })
public class CiaArray {

    // nillable lets an item be sent as xsi:nil, so a null entry in this list stands for an
    // explicit nil element, not a missing one.
    @XmlElement(nillable = true)
    protected List<Cia> item;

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
     * {@link Cia }
     * 
     * @return the live list of Cia items.
     */
    public List<Cia> getItem() {
        // The list is created on first access, so callers never get null, even when the XML
        // carried no item elements or the object was built empty.
        if (item == null) {
            item = new ArrayList<Cia>();
        }
        return this.item;
    }

}
