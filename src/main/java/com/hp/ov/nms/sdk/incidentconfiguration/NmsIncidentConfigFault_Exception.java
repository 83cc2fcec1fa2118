package com.hp.ov.nms.sdk.incidentconfiguration;

import javax.xml.ws.WebFault;

/**
 * The name and namespace tie this exception to the NmsIncidentConfigFault detail element. They
 * must match the fault element declared in ObjectFactory.
 */
@WebFault(name = "NmsIncidentConfigFault", targetNamespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/")
public class NmsIncidentConfigFault_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsIncidentConfigFault nmsIncidentConfigFault;

    /**
     * Constructor for JAXWS deserialization
     * 
     */
    public NmsIncidentConfigFault_Exception() {
        // Constructors without a faultInfo argument leave getFaultInfo returning null.
        super();
    }

    /**
     * Constructor for JAXWS deserialization
     * 
     * @param message the exception message
     */
    public NmsIncidentConfigFault_Exception(String message) {
        super(message);
    }

    /**
     * Constructor for JAXWS deserialization
     * 
     * @param message the exception message
     * @param cause the cause of the exception
     */
    public NmsIncidentConfigFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor for regular class use
     * 
     * @param message the exception message
     * @param faultInfo contains information associated with this SOAP Fault
     */
    public NmsIncidentConfigFault_Exception(String message, NmsIncidentConfigFault faultInfo) {
        super(message);
        // The fault bean is stored as passed, so getFaultInfo returns this same object.
        this.nmsIncidentConfigFault = faultInfo;
    }

    /**
     * Constructor for regular class use
     * 
     * @param message the exception message
     * @param faultInfo contains information associated with this SOAP Fault
     * @param cause the cause of the exception
     */
    public NmsIncidentConfigFault_Exception(String message, NmsIncidentConfigFault faultInfo, Throwable cause) {
        super(message, cause);
        this.nmsIncidentConfigFault = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.hp.ov.nms.sdk.incidentconfiguration.NmsIncidentConfigFault
     */
    public NmsIncidentConfigFault getFaultInfo() {
        // This can be null when the exception was built without a fault bean.
        return nmsIncidentConfigFault;
    }

}
