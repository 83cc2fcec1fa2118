package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StrListProps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StrListProps"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="strListProp" type="{http://schemas.hp.com/ucmdb/1/types}StrListProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrListProps", propOrder = {
    "strListProp"
})
public class StrListProps {

    // Same StrListProp items as StrListParams, under the element name strListProp. Access is by
    // field, so the field name sets that name.
    protected List<StrListProp> strListProp;

    /**
     * Gets the value of the strListProp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the strListProp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStrListProp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StrListProp }
     * 
     * 
     */
    public List<StrListProp> getStrListProp() {
        // Returns the same list on every call after the first. An input with no strListProp
        // elements leaves the field null until this call.
        if (strListProp == null) {
            strListProp = new ArrayList<StrListProp>();
        }
        return this.strListProp;
    }

}
