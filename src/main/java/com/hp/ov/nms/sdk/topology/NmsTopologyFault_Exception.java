package com.hp.ov.nms.sdk.topology;

import javax.xml.ws.WebFault;

/**
 * The fault name and namespace must match the WSDL fault element, so the runtime can map a SOAP
 * fault back to this exception.
 */
@WebFault(name = "NmsTopologyFault", targetNamespace = "http://topology.sdk.nms.ov.hp.com/")
public class NmsTopologyFault_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsTopologyFault nmsTopologyFault;

    public NmsTopologyFault_Exception() {
        super();
    }

    /**
     * 
     * @param message
     */
    public NmsTopologyFault_Exception(String message) {
        super(message);
    }

    /**
     * 
     * @param cause
     * @param message
     */
    public NmsTopologyFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 
     * @param faultInfo
     * @param message
     */
    public NmsTopologyFault_Exception(String message, NmsTopologyFault faultInfo) {
        super(message);
        this.nmsTopologyFault = faultInfo;
    }

    /**
     * 
     * @param faultInfo
     * @param message
     * @param cause
     */
    public NmsTopologyFault_Exception(String message, NmsTopologyFault faultInfo, Throwable cause) {
        super(message, cause);
        this.nmsTopologyFault = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.hp.ov.nms.sdk.topology.NmsTopologyFault
     */
    public NmsTopologyFault getFaultInfo() {
        // Null unless a constructor taking an NmsTopologyFault was used. The no-argument, message
        // and message-plus-cause forms leave it unset.
        return nmsTopologyFault;
    }

}
