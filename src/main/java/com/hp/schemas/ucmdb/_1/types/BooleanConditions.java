/*
 * Holds the BooleanCondition entries of a BooleanConditions XML element, and extends Condition so
 * that it can sit in a Conditions group.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanConditions", propOrder = {
    "booleanCondition"
})
public class BooleanConditions
    extends Condition
{

    protected List<BooleanCondition> booleanCondition;

    // Creates the list lazily, so callers never get null. Callers add entries to the returned list
    // itself.
    public List<BooleanCondition> getBooleanCondition() {
        if (booleanCondition == null) {
            booleanCondition = new ArrayList<BooleanCondition>();
        }
        return this.booleanCondition;
    }

}
