package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntProps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="IntProps"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="intProp" type="{http://schemas.hp.com/ucmdb/1/types}IntProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntProps", propOrder = {
    "intProp"
})
public class IntProps {

    // Same IntProp items as IntParams, but written under the element name intProp; only the name
    // differs on the wire.
    protected List<IntProp> intProp;

    /**
     * Gets the value of the intProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the intProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIntProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IntProp }
     * 
     * 
     */
    public List<IntProp> getIntProp() {
        // Creating the list here keeps the getter null-free. A fresh instance with nothing added
        // marshals with no intProp elements.
        if (intProp == null) {
            intProp = new ArrayList<IntProp>();
        }
        return this.intProp;
    }

}
