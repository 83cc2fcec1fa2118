/*
 * Holds the IntCondition entries of an IntConditions element, and extends Condition so it fills
 * the intConditions slot of Conditions.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntConditions", propOrder = {
    "intCondition"
})
public class IntConditions
    extends Condition
{

    protected List<IntCondition> intCondition;

    // Returns the live list, first replacing a null field with an empty one.
    public List<IntCondition> getIntCondition() {
        if (intCondition == null) {
            intCondition = new ArrayList<IntCondition>();
        }
        return this.intCondition;
    }

}
