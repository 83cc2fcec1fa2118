/*
 * Holds a list of BigInteger values as the intValue elements of the intList XML type.
 */
package com.hp.schemas.ucmdb._1.types;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "intList", propOrder = {
    "intValue"
})
public class IntList {

    // BigInteger maps to the XML integer type with no size limit, so values beyond the long range
    // still fit.
    protected List<BigInteger> intValue;

    // Creates the list lazily and never returns null.
    public List<BigInteger> getIntValue() {
        if (intValue == null) {
            intValue = new ArrayList<BigInteger>();
        }
        return this.intValue;
    }

}
