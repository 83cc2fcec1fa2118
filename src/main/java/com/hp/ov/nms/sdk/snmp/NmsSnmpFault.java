package com.hp.ov.nms.sdk.snmp;

import javax.xml.ws.WebFault;

/**
 * The name and namespace must stay equal to the fault element declared in ObjectFactory, so the
 * fault detail maps back to this exception.
 */
@WebFault(name = "NmsSnmpFault", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/")
public class NmsSnmpFault
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsNodeFault nmsSnmpFault;

    /**
     * Constructors without a NmsNodeFault leave the fault detail null.
     */
    public NmsSnmpFault() {
        super();
    }

    /**
     * 
     * @param message
     */
    public NmsSnmpFault(String message) {
        super(message);
    }

    /**
     * 
     * @param message
     * @param cause
     */
    public NmsSnmpFault(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 
     * @param message
     * @param nmsSnmpFault
     */
    public NmsSnmpFault(String message, NmsNodeFault nmsSnmpFault) {
        super(message);
        this.nmsSnmpFault = nmsSnmpFault;
    }

    /**
     * 
     * @param message
     * @param nmsSnmpFault
     * @param cause
     */
    public NmsSnmpFault(String message, NmsNodeFault nmsSnmpFault, Throwable cause) {
        super(message, cause);
        this.nmsSnmpFault = nmsSnmpFault;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.hp.ov.nms.sdk.snmp.NmsNodeFault
     */
    public NmsNodeFault getFaultInfo() {
        // Null unless one of the constructors taking a NmsNodeFault was used.
        return nmsSnmpFault;
    }

}
