/*
 * Wraps FloatProp values mapped to the FloatParams XML type, each written as a floatParam element.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatParams", propOrder = {
    "floatParam"
})
public class FloatParams {

    protected List<FloatProp> floatParam;

    // Returns the live list, creating an empty one when the field is still null.
    public List<FloatProp> getFloatParam() {
        if (floatParam == null) {
            floatParam = new ArrayList<FloatProp>();
        }
        return this.floatParam;
    }

}
