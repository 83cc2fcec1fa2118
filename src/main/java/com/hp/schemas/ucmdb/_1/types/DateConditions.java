/*
 * Holds the DateCondition entries of a DateConditions element, and extends Condition so it can
 * fill the dateConditions slot of Conditions.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateConditions", propOrder = {
    "dateCondition"
})
public class DateConditions
    extends Condition
{

    protected List<DateCondition> dateCondition;

    // Returns the live list, first replacing a null field with an empty one, so callers can add
    // conditions directly.
    public List<DateCondition> getDateCondition() {
        if (dateCondition == null) {
            dateCondition = new ArrayList<DateCondition>();
        }
        return this.dateCondition;
    }

}
