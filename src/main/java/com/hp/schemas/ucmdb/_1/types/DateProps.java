/*
 * Groups DateProp entries under the DateProps XML type, which CIProperties holds in its dateProps
 * field.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateProps", propOrder = {
    "dateProp"
})
public class DateProps {

    protected List<DateProp> dateProp;

    // Creates the list on the first call and returns that same instance afterwards, never null.
    public List<DateProp> getDateProp() {
        if (dateProp == null) {
            dateProp = new ArrayList<DateProp>();
        }
        return this.dateProp;
    }

}
