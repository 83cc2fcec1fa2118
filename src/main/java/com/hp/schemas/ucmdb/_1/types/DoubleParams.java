/*
 * Wraps DoubleProp values mapped to the DoubleParams XML type, each written as a doubleParam
 * element.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleParams", propOrder = {
    "doubleParam"
})
public class DoubleParams {

    protected List<DoubleProp> doubleParam;

    // Returns the live list, creating an empty one when unmarshalling left the field null.
    public List<DoubleProp> getDoubleParam() {
        if (doubleParam == null) {
            doubleParam = new ArrayList<DoubleProp>();
        }
        return this.doubleParam;
    }

}
