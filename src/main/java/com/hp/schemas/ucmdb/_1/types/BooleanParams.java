/*
 * Wraps a list of BooleanProp values mapped to the BooleanParams XML type, each serialized as a
 * booleanParam element.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanParams", propOrder = {
    "booleanParam"
})
public class BooleanParams {

    protected List<BooleanProp> booleanParam;

    // Never returns null. An absent element leaves the field null after unmarshalling, and the
    // first call replaces it with an empty list that callers then fill.
    public List<BooleanProp> getBooleanParam() {
        if (booleanParam == null) {
            booleanParam = new ArrayList<BooleanProp>();
        }
        return this.booleanParam;
    }

}
