/*
 * An ordered list of ImpactStep entries that forms one impact path.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpactPath", propOrder = {
    "impactStep"
})
public class ImpactPath {

    // The element name is ImpactStep with a capital letter, so it does not match the field name.
    // Renaming the field alone leaves the XML unchanged.
    @XmlElement(name = "ImpactStep")
    protected List<ImpactStep> impactStep;

    public List<ImpactStep> getImpactStep() {
        if (impactStep == null) {
            impactStep = new ArrayList<ImpactStep>();
        }
        return this.impactStep;
    }

}
