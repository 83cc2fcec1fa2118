/*
 * Holds ImpactedCI entries as impactedCI elements.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpactedCIs", propOrder = {
    "impactedCI"
})
public class ImpactedCIs {

    protected List<ImpactedCI> impactedCI;

    // Creates the list on the first call and returns the live field, so additions made through it
    // are what gets marshalled.
    public List<ImpactedCI> getImpactedCI() {
        if (impactedCI == null) {
            impactedCI = new ArrayList<ImpactedCI>();
        }
        return this.impactedCI;
    }

}
