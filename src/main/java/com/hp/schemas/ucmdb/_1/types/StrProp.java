package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StrProp complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrProp", propOrder = {
    "value"
})
public class StrProp
    extends CIProp
{

    @XmlElement(nillable = true)
    protected String value;

    /**
     * Gets the value of the value property.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
