/*
 * Represents an ID as element text with an optional temp attribute, mapped to the ID XML type.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ID", propOrder = {
    "value"
})
public class ID {

    @XmlValue
    protected String value;
    @XmlAttribute
    protected Boolean temp;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Treats a missing temp attribute as false. For example, an ID element without temp gives
    // false, while temp="true" gives true.
    public boolean isTemp() {
        if (temp == null) {
            return false;
        } else {
            return temp;
        }
    }

    // Passing null removes the attribute from the XML, and isTemp then reports false.
    public void setTemp(Boolean value) {
        this.temp = value;
    }

}
