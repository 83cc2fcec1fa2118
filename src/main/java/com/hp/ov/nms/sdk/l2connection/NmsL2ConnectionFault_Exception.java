/*
 * Checked exception that @WebFault ties to the NmsL2ConnectionFault element. It wraps the fault
 * bean so callers can read the server's details through getFaultInfo.
 */
package com.hp.ov.nms.sdk.l2connection;

import javax.xml.ws.WebFault;

@WebFault(name = "NmsL2ConnectionFault", targetNamespace = "http://l2connection.sdk.nms.ov.hp.com/")
public class NmsL2ConnectionFault_Exception extends Exception {

    /**
     * Only the two constructors that take a bean set this field; the other three leave it null.
     */
    private NmsL2ConnectionFault nmsL2ConnectionFault;

    public NmsL2ConnectionFault_Exception() {
        super();
    }

    public NmsL2ConnectionFault_Exception(String message) {
        super(message);
    }

    public NmsL2ConnectionFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public NmsL2ConnectionFault_Exception(String message, NmsL2ConnectionFault nmsL2ConnectionFault) {
        super(message);
        this.nmsL2ConnectionFault = nmsL2ConnectionFault;
    }

    public NmsL2ConnectionFault_Exception(String message, NmsL2ConnectionFault nmsL2ConnectionFault, Throwable cause) {
        super(message, cause);
        this.nmsL2ConnectionFault = nmsL2ConnectionFault;
    }

    /**
     * Returns the stored reference directly, which may be null depending on the constructor used.
     */
    public NmsL2ConnectionFault getFaultInfo() {
        return this.nmsL2ConnectionFault;
    }
}
