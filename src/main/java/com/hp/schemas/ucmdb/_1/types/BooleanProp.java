/*
 * Carries one Boolean value on top of the CIProp base, mapped to the BooleanProp XML type.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanProp", propOrder = {
    "value"
})
public class BooleanProp
    extends CIProp
{

    // Nillable, so a null value is written as an element marked xsi:nil rather than being left
    // out.
    @XmlElement(nillable = true)
    protected Boolean value;

    // Returns the wrapper, which may be null, so unboxing it without a check throws
    // NullPointerException.
    public Boolean isValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }

}
