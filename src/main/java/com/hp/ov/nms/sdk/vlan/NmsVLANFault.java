package com.hp.ov.nms.sdk.vlan;

import javax.xml.ws.WebFault;

/**
 * The name and namespace must match the WSDL fault, so that SOAP faults map to this class.
 */
@WebFault(name = "NmsVLANFault", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/")
public class NmsVLANFault
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsMibFault nmsVLANFault;

    public NmsVLANFault() {
        super();
    }

    /**
     * 
     * @param message
     */
    public NmsVLANFault(String message) {
        super(message);
    }

    /**
     * 
     * @param cause
     * @param message
     */
    public NmsVLANFault(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 
     * @param faultInfo
     * @param message
     */
    public NmsVLANFault(String message, NmsMibFault faultInfo) {
        super(message);
        this.nmsVLANFault = faultInfo;
    }

    /**
     * 
     * @param faultInfo
     * @param message
     * @param cause
     */
    public NmsVLANFault(String message, NmsMibFault faultInfo, Throwable cause) {
        super(message, cause);
        this.nmsVLANFault = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.hp.ov.nms.sdk.vlan.NmsMibFault
     */
    public NmsMibFault getFaultInfo() {
        // Null unless built with a constructor that takes an NmsMibFault. The detail type is
        // NmsMibFault, even though the fault is named for VLANs.
        return nmsVLANFault;
    }

}
