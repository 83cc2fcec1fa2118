/*
 * Holds ImpactRule entries as impactRule elements; the list is optional in the binding.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpactRules", propOrder = {
    "impactRule"
})
public class ImpactRules {

    protected List<ImpactRule> impactRule;

    // Never null: an empty list is made on the first call, and the same list is returned
    // afterwards.
    public List<ImpactRule> getImpactRule() {
        if (impactRule == null) {
            impactRule = new ArrayList<ImpactRule>();
        }
        return this.impactRule;
    }

}
