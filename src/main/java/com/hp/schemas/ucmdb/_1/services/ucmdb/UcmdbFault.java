/*
 * Checked exception for the SOAP fault named ucmdbFault. It keeps the fault's detail object in
 * faultInfo, next to the message and an optional cause.
 */
package com.hp.schemas.ucmdb._1.services.ucmdb;

import javax.xml.ws.WebFault;

@WebFault(name = "ucmdbFault", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/ucmdb")
public class UcmdbFault extends Exception {
    
    /**
     * Set only by the constructors and returned as is by getFaultInfo.
     */
    private java.lang.Object faultInfo;

    public UcmdbFault(String message, java.lang.Object faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public UcmdbFault(String message, java.lang.Object faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public java.lang.Object getFaultInfo() {
        return this.faultInfo;
    }
}
