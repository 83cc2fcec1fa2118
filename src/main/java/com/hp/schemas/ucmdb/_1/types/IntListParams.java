/*
 * Wraps IntListProp values mapped to the IntListParams XML type, each written as an intListParam
 * element.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntListParams", propOrder = {
    "intListParam"
})
public class IntListParams {

    protected List<IntListProp> intListParam;

    // Returns the live list, creating an empty one when the field is null. There is no setter, so
    // entries are added through it.
    public List<IntListProp> getIntListParam() {
        if (intListParam == null) {
            intListParam = new ArrayList<IntListProp>();
        }
        return this.intListParam;
    }

}
