/*
 * Root element ImpactRuleNames, holding a list of ImpactRuleName entries.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "impactRuleName"
})
@XmlRootElement(name = "ImpactRuleNames")
public class ImpactRuleNames {

    @XmlElement(required = true)
    protected List<ImpactRuleName> impactRuleName;

    // Lazily created list, returned live for callers to fill.
    public List<ImpactRuleName> getImpactRuleName() {
        if (impactRuleName == null) {
            impactRuleName = new ArrayList<ImpactRuleName>();
        }
        return this.impactRuleName;
    }

}
