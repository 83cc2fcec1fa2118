/*
 * Checked exception for the NmsIPAddressFault SOAP fault, thrown by NmsIPAddress operations. It
 * carries the fault's detail bean together with the usual message and cause.
 */
package com.hp.ov.nms.sdk.ipaddress;

import javax.xml.ws.WebFault;

@WebFault(name = "NmsIPAddressFault", targetNamespace = "http://ipaddress.sdk.nms.ov.hp.com/")
public class NmsIPAddressFault_Exception extends Exception {

    private NmsIPAddressFault nmsIPAddressFault;

    public NmsIPAddressFault_Exception() {
	super();
    }

    public NmsIPAddressFault_Exception(String message) {
	super(message);
    }

    public NmsIPAddressFault_Exception(String message, Throwable cause) {
	super(message, cause);
    }

    public NmsIPAddressFault_Exception(String message, NmsIPAddressFault nmsIPAddressFault) {
	super(message);
	this.nmsIPAddressFault = nmsIPAddressFault;
    }

    public NmsIPAddressFault_Exception(String message, NmsIPAddressFault nmsIPAddressFault, Throwable cause) {
	super(message, cause);
	this.nmsIPAddressFault = nmsIPAddressFault;
    }

    /**
     * Returns null when the exception was built with one of the first three constructors.
     */
    public NmsIPAddressFault getFaultInfo() {
	return this.nmsIPAddressFault;
    }
}
