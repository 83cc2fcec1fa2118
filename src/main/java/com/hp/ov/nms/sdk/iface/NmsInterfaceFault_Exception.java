/*
 * Checked exception that NmsInterface operations throw when the service replies with an
 * NmsInterfaceFault SOAP fault; getFaultInfo hands back the fault bean.
 */
package com.hp.ov.nms.sdk.iface;

import javax.xml.ws.WebFault;

@WebFault(name = "NmsInterfaceFault", targetNamespace = "http://iface.sdk.nms.ov.hp.com/")
public class NmsInterfaceFault_Exception
    extends Exception
{

    /**
     * Stays null for the three constructors that take no fault bean, so callers of getFaultInfo
     * must handle null.
     */
    private NmsInterfaceFault nmsInterfaceFault;

    public NmsInterfaceFault_Exception() {
        super();
    }

    public NmsInterfaceFault_Exception(String message) {
        super(message);
    }

    public NmsInterfaceFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public NmsInterfaceFault_Exception(String message, NmsInterfaceFault nmsInterfaceFault) {
        super(message);
        this.nmsInterfaceFault = nmsInterfaceFault;
    }

    public NmsInterfaceFault_Exception(String message, NmsInterfaceFault nmsInterfaceFault, Throwable cause) {
        super(message, cause);
        this.nmsInterfaceFault = nmsInterfaceFault;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.hp.ov.nms.sdk.iface.NmsInterfaceFault
     */
    public NmsInterfaceFault getFaultInfo() {
        return nmsInterfaceFault;
    }

}
