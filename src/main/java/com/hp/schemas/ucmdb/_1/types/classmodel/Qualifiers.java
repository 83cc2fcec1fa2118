/*
 * Holds the list of Qualifier entries. The getter creates the list empty on the first call and
 * returns the live list for callers to fill.
 */
package com.hp.schemas.ucmdb._1.types.classmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Qualifiers", propOrder = {
    "qualifier"
})
public class Qualifiers {

    protected List<Qualifier> qualifier;

    public List<Qualifier> getQualifier() {
        if (qualifier == null) {
            qualifier = new ArrayList<Qualifier>();
        }
        return this.qualifier;
    }

}
