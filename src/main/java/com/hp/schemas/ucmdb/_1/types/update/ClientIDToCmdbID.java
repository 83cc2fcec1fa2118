package com.hp.schemas.ucmdb._1.types.update;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClientIDToCmdbID complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientIDToCmdbID", propOrder = {
    "clientID", "cmdbID"
})
public class ClientIDToCmdbID {

    @XmlElement(required = true)
    protected String clientID;
    @XmlElement(required = true)
    protected String cmdbID;

    /**
     * Gets the value of the clientID property.
     */
    public String getClientID() {
        return clientID;
    }

    /**
     * Sets the value of the clientID property.
     */
    public void setClientID(String value) {
        this.clientID = value;
    }

    /**
     * Gets the value of the cmdbID property.
     */
    public String getCmdbID() {
        return cmdbID;
    }

    /**
     * Sets the value of the cmdbID property.
     */
    public void setCmdbID(String value) {
        this.cmdbID = value;
    }

}
