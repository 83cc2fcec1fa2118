/*
 * Groups DoubleProp entries under the DoubleProps XML type, held by CIProperties in its
 * doubleProps field.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleProps", propOrder = {
    "doubleProp"
})
public class DoubleProps {

    protected List<DoubleProp> doubleProp;

    // Creates the list on the first call. Later calls return the same list, so changes made
    // through it persist.
    public List<DoubleProp> getDoubleProp() {
        if (doubleProp == null) {
            doubleProp = new ArrayList<DoubleProp>();
        }
        return this.doubleProp;
    }

}
