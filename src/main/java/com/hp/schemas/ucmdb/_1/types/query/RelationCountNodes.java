package com.hp.schemas.ucmdb._1.types.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RelationCountNodes complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationCountNodes", propOrder = {
    "relationCountNode"
})
public class RelationCountNodes {

    // With no @XmlElement, the element name is the field name and any number of occurrences,
    // including none, are accepted.
    protected List<RelationCountNode> relationCountNode;

    /**
     * Gets the value of the relationCountNode property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relationCountNode property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelationCountNode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationCountNode }
     * 
     * 
     */
    public List<RelationCountNode> getRelationCountNode() {
        // Never returns null. The returned list is live, so additions made through it are
        // marshalled.
        if (relationCountNode == null) {
            relationCountNode = new ArrayList<>();
        }
        return this.relationCountNode;
    }

}
