/*
 * Reply with the same shape as the other single-boolean replies, under the schema type
 * rediscoverViewCIsResponse.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rediscoverViewCIsResponse", propOrder = { "isSucceed" })
public class RediscoverViewCIsResponse {

    // Unannotated, so JAXB maps it to an element named isSucceed. It is written on every marshal
    // because a primitive can't be null.
    protected boolean isSucceed;

    public boolean isIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(boolean value) {
        this.isSucceed = value;
    }

}
