package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntListProps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="IntListProps"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="intListProp" type="{http://schemas.hp.com/ucmdb/1/types}IntListProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntListProps", propOrder = {
    "intListProp"
})
public class IntListProps {

    // Stays null until the getter runs or unmarshalling meets an intListProp element. With no such
    // elements in the input, it is never set.
    protected List<IntListProp> intListProp;

    /**
     * Gets the value of the intListProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the intListProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIntListProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IntListProp }
     * 
     * 
     */
    public List<IntListProp> getIntListProp() {
        // Callers never see null. An empty list marshals as no intListProp elements at all, which
        // the schema allows because minOccurs is zero.
        if (intListProp == null) {
            intListProp = new ArrayList<IntListProp>();
        }
        return this.intListProp;
    }

}
