/*
 * Reply carrying one boolean flag.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isProbeConnectedResponce", propOrder = { "isConnected" })
public class IsProbeConnectedResponce {

    // With no XmlElement annotation, the element takes the field name isConnected. An absent
    // element unmarshals as false.
    protected boolean isConnected;

    public boolean isIsConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean value) {
        this.isConnected = value;
    }

}
