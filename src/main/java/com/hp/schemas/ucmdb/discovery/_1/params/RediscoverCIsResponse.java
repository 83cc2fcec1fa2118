/*
 * Reply with a single boolean result element.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rediscoverCIsResponse", propOrder = { "isSucceed" })
public class RediscoverCIsResponse {

    // The element name is the field name, isSucceed. When the element is missing, the primitive
    // keeps its default, false.
    protected boolean isSucceed;

    public boolean isIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(boolean value) {
        this.isSucceed = value;
    }

}
