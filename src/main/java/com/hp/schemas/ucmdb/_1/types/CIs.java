/*
 * Holds the list of CI entries bound to the CIs XML type, each written as a CI element.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CIs", propOrder = {
    "ci"
})
public class CIs {

    // The required flag only marks the element in the XML mapping. The getter does nothing to
    // enforce it.
    @XmlElement(name = "CI", required = true)
    protected List<CI> ci;

    // Creates the list on the first call, so callers never see null.
    public List<CI> getCI() {
        if (ci == null) {
            ci = new ArrayList<CI>();
        }
        return this.ci;
    }

}
