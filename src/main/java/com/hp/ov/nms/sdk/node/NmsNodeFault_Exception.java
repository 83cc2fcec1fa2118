/*
 * Checked exception that JAX-WS raises for an NmsNodeFault SOAP fault; it keeps the fault detail
 * bean alongside the message and the cause.
 */
package com.hp.ov.nms.sdk.node;

import javax.xml.ws.WebFault;

@WebFault(name = "NmsNodeFault", targetNamespace = "http://node.sdk.nms.ov.hp.com/")
public class NmsNodeFault_Exception
        extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsNodeFault nmsNodeFault;

    public NmsNodeFault_Exception() {
    }

    public NmsNodeFault_Exception(String message) {
        super(message);
    }

    public NmsNodeFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public NmsNodeFault_Exception(String message, NmsNodeFault nmsNodeFault) {
        super(message);
        this.nmsNodeFault = nmsNodeFault;
    }

    public NmsNodeFault_Exception(String message, NmsNodeFault nmsNodeFault, Throwable cause) {
        super(message, cause);
        this.nmsNodeFault = nmsNodeFault;
    }

    /**
     * 
     * @return
     *         returns fault bean: com.hp.ov.nms.sdk.node.NmsNodeFault
     */
    public NmsNodeFault getFaultInfo() {
        // Returns null when one of the first three constructors was used, since only the last two
        // set the field.
        return nmsNodeFault;
    }

}
