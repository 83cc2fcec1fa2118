package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShallowCompoundRelations complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ShallowCompoundRelations"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="shallowCompoundRelations" type="{http://schemas.hp.com/ucmdb/1/types}ShallowCompoundRelation" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShallowCompoundRelations", propOrder = {
    "shallowCompoundRelations"
})
public class ShallowCompoundRelations {

    // The element name is the plural shallowCompoundRelations even though each item is a single
    // ShallowCompoundRelation. The name comes from this field, so keep it as is. One or more items
    // are expected.
    @XmlElement(required = true)
    protected List<ShallowCompoundRelation> shallowCompoundRelations;

    /**
     * Gets the value of the shallowCompoundRelations property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the shallowCompoundRelations property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShallowCompoundRelations().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShallowCompoundRelation }
     * 
     * 
     */
    public List<ShallowCompoundRelation> getShallowCompoundRelations() {
        // The list stays empty until callers add to it. An empty list writes no elements and falls
        // short of the required one.
        if (shallowCompoundRelations == null) {
            shallowCompoundRelations = new ArrayList<ShallowCompoundRelation>();
        }
        return this.shallowCompoundRelations;
    }

}
