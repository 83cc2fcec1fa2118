/*
 * Groups BooleanProp entries as the booleanProp elements of the BooleanProps XML type, which
 * CIProperties holds in its booleanProps field.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanProps", propOrder = {
    "booleanProp"
})
public class BooleanProps {

    protected List<BooleanProp> booleanProp;

    // Creates an empty list on first use and returns that same list afterwards, so additions go
    // straight into this object.
    public List<BooleanProp> getBooleanProp() {
        if (booleanProp == null) {
            booleanProp = new ArrayList<BooleanProp>();
        }
        return this.booleanProp;
    }

}
