package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CIProp complex type.
 *
 * Base of the typed property values: carries the property name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CIProp", propOrder = {
    "name"
})
@XmlSeeAlso({
    BooleanProp.class,
    BytesProp.class,
    DateProp.class,
    DoubleProp.class,
    FloatProp.class,
    IntListProp.class,
    IntProp.class,
    LongProp.class,
    StrListProp.class,
    StrProp.class,
    XmlProp.class
})
public class CIProp {

    @XmlElement(required = true)
    protected String name;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

}
