/*
 * Holds a list of UcmdbClassHierarchyNode entries bound as classHierarchyNode elements.
 */
package com.hp.schemas.ucmdb._1.types.classmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UcmdbClassModelHierarchy", propOrder = {
    "classHierarchyNode"
})
public class UcmdbClassModelHierarchy {

    // Marked required in the binding, but the getter still begins from an empty list, so a caller
    // must add nodes before any element is written.
    @XmlElement(required = true)
    protected List<UcmdbClassHierarchyNode> classHierarchyNode;

    public List<UcmdbClassHierarchyNode> getClassHierarchyNode() {
        if (classHierarchyNode == null) {
            classHierarchyNode = new ArrayList<UcmdbClassHierarchyNode>();
        }
        return this.classHierarchyNode;
    }

}
