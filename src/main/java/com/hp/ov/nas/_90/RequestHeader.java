/*
 * Holds the one header value, sent as the DropNullElements element, that JAXB binds through field
 * access.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestHeader", propOrder = {
    "dropNullElements"
})
public class RequestHeader {

    // The name attribute maps this lower-camel field to the capitalised element name; renaming the
    // field alone leaves the XML unchanged.
    @XmlElement(name = "DropNullElements", required = true)
    protected String dropNullElements;

    public String getDropNullElements() {
        return dropNullElements;
    }

    public void setDropNullElements(String value) {
        this.dropNullElements = value;
    }
}
