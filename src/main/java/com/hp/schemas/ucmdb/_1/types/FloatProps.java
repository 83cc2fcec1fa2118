/*
 * Groups FloatProp entries under the FloatProps XML type, held by CIProperties in its floatProps
 * field.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatProps", propOrder = {
    "floatProp"
})
public class FloatProps {

    protected List<FloatProp> floatProp;

    // Creates the list on the first call and returns the same instance afterwards, never null.
    public List<FloatProp> getFloatProp() {
        if (floatProp == null) {
            floatProp = new ArrayList<FloatProp>();
        }
        return this.floatProp;
    }

}
