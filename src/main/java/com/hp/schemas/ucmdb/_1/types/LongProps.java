package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LongProps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LongProps"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="longProp" type="{http://schemas.hp.com/ucmdb/1/types}LongProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongProps", propOrder = {
    "longProp"
})
public class LongProps {

    // Same LongProp items as LongParams, but under the element name longProp. Access is by field,
    // so renaming the field changes that name.
    protected List<LongProp> longProp;

    /**
     * Gets the value of the longProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the longProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLongProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LongProp }
     * 
     * 
     */
    public List<LongProp> getLongProp() {
        // Never returns null. When the input has no longProp elements, the field stays null until
        // this call creates an empty list.
        if (longProp == null) {
            longProp = new ArrayList<LongProp>();
        }
        return this.longProp;
    }

}
