package com.hp.schemas.ucmdb._1.types;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntProp complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntProp", propOrder = {
    "value"
})
public class IntProp
    extends CIProp
{

    @XmlElement(nillable = true)
    protected BigInteger value;

    /**
     * Gets the value of the value property.
     */
    public BigInteger getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(BigInteger value) {
        this.value = value;
    }

}
