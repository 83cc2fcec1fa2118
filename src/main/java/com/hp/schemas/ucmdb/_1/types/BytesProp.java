/*
 * Carries one byte array value on top of the CIProp base, mapped to the BytesProp XML type.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BytesProp", propOrder = {
    "value"
})
public class BytesProp
    extends CIProp
{

    // JAXB maps byte[] to base64Binary by default. Nillable lets a null array be written as an
    // xsi:nil element.
    @XmlElement(nillable = true)
    protected byte[] value;

    // Returns the stored array reference itself, so later changes to that array show up in this
    // object.
    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

}
