/*
 * Holds a list of CINode entries bound to the CINodes XML type.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CINodes", propOrder = {
    "ciNode"
})
public class CINodes {

    // The element name is set to CINode explicitly, because the field name alone would map to an
    // element named ciNode.
    @XmlElement(name = "CINode")
    protected List<CINode> ciNode;

    // Creates the list lazily so it never returns null. Entries are added to it directly.
    public List<CINode> getCINode() {
        if (ciNode == null) {
            ciNode = new ArrayList<CINode>();
        }
        return this.ciNode;
    }

}
