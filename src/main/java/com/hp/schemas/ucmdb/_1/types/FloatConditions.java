/*
 * Holds the FloatCondition entries of a FloatConditions element, and extends Condition so it fills
 * the floatConditions slot of Conditions.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatConditions", propOrder = {
    "floatCondition"
})
public class FloatConditions
    extends Condition
{

    protected List<FloatCondition> floatCondition;

    // Creates the list lazily, so callers never receive null and can add conditions directly.
    public List<FloatCondition> getFloatCondition() {
        if (floatCondition == null) {
            floatCondition = new ArrayList<FloatCondition>();
        }
        return this.floatCondition;
    }

}
