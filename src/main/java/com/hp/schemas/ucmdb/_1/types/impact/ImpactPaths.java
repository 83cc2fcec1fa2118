/*
 * Holds ImpactPath entries, each written as an ImpactPath element.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpactPaths", propOrder = {
    "impactPath"
})
public class ImpactPaths {

    // The explicit name keeps the capitalised element ImpactPath, which differs from the
    // lower-case field name JAXB would otherwise use.
    @XmlElement(name = "ImpactPath")
    protected List<ImpactPath> impactPath;

    // Creates the list on the first call and returns the same one afterwards.
    public List<ImpactPath> getImpactPath() {
        if (impactPath == null) {
            impactPath = new ArrayList<ImpactPath>();
        }
        return this.impactPath;
    }

}
