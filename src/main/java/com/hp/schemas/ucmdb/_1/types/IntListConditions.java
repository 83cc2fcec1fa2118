/*
 * Holds the IntListCondition entries of an IntListConditions element, and extends Condition so it
 * fills the intListConditions slot of Conditions.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntListConditions", propOrder = {
    "intListCondition"
})
public class IntListConditions
    extends Condition
{

    protected List<IntListCondition> intListCondition;

    // Creates the list lazily, so callers never receive null and add conditions to the returned
    // list.
    public List<IntListCondition> getIntListCondition() {
        if (intListCondition == null) {
            intListCondition = new ArrayList<IntListCondition>();
        }
        return this.intListCondition;
    }

}
