/*
 * Carries one Float value on top of the CIProp base, mapped to the FloatProp XML type.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatProp", propOrder = {
    "value"
})
public class FloatProp
    extends CIProp
{

    // Nillable, so a null value is marshalled as an xsi:nil element instead of being dropped.
    @XmlElement(nillable = true)
    protected Float value;

    // May return null, so unboxing to float needs a check first.
    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

}
