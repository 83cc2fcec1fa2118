/*
 * Wraps a list of DateProp values mapped to the DateParams XML type, one dateParam element each.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateParams", propOrder = {
    "dateParam"
})
public class DateParams {

    protected List<DateProp> dateParam;

    // Creates the list lazily. There is no setter, so entries are added through the returned list.
    public List<DateProp> getDateParam() {
        if (dateParam == null) {
            dateParam = new ArrayList<DateProp>();
        }
        return this.dateParam;
    }

}
