/*
 * Checked exception that @WebFault maps to the NmsIPSubnetFault fault element, carrying that
 * fault's bean alongside the usual message and cause.
 */
package com.hp.ov.nms.sdk.ipsubnet;

import javax.xml.ws.WebFault;

@WebFault(name = "NmsIPSubnetFault", targetNamespace = "http://ipsubnet.sdk.nms.ov.hp.com/")
public class NmsIPSubnetFault_Exception extends Exception {

    /**
     * Stays null when one of the first three constructors is used, so getFaultInfo can return
     * null.
     */
    private NmsIPSubnetFault nmsIPSubnetFault;

    public NmsIPSubnetFault_Exception() {
        super();
    }

    public NmsIPSubnetFault_Exception(String message) {
        super(message);
    }

    public NmsIPSubnetFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public NmsIPSubnetFault_Exception(String message, NmsIPSubnetFault nmsIPSubnetFault) {
        super(message);
        this.nmsIPSubnetFault = nmsIPSubnetFault;
    }

    public NmsIPSubnetFault_Exception(String message, NmsIPSubnetFault nmsIPSubnetFault, Throwable cause) {
        super(message, cause);
        this.nmsIPSubnetFault = nmsIPSubnetFault;
    }

    /**
     * Hands back the stored fault bean itself, not a copy.
     */
    public NmsIPSubnetFault getFaultInfo() {
        return this.nmsIPSubnetFault;
    }
}
