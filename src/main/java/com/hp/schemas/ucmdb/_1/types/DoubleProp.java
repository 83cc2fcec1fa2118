package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DoubleProp complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleProp", propOrder = {
    "value"
})
public class DoubleProp
    extends CIProp
{

    @XmlElement(nillable = true)
    protected Double value;

    /**
     * Gets the value of the value property.
     */
    public Double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(Double value) {
        this.value = value;
    }

}
