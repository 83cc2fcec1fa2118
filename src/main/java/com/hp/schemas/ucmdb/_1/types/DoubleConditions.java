/*
 * Holds the DoubleCondition entries of a DoubleConditions element, and extends Condition so it
 * fills the doubleConditions slot of Conditions.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleConditions", propOrder = {
    "doubleCondition"
})
public class DoubleConditions
    extends Condition
{

    protected List<DoubleCondition> doubleCondition;

    // Creates the list lazily, so callers never receive null and can add conditions directly.
    public List<DoubleCondition> getDoubleCondition() {
        if (doubleCondition == null) {
            doubleCondition = new ArrayList<DoubleCondition>();
        }
        return this.doubleCondition;
    }

}
