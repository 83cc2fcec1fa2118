/*
 * Holds the ImpactRelation entries bound as impactRelation elements.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpactRelations", propOrder = {
    "impactRelation"
})
public class ImpactRelations {

    // Required in the binding, yet the getter starts from an empty list, so the element appears
    // only once callers add relations.
    @XmlElement(required = true)
    protected List<ImpactRelation> impactRelation;

    // Returns the live field and is never null.
    public List<ImpactRelation> getImpactRelation() {
        if (impactRelation == null) {
            impactRelation = new ArrayList<ImpactRelation>();
        }
        return this.impactRelation;
    }

}
