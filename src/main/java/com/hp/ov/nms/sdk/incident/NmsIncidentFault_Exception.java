package com.hp.ov.nms.sdk.incident;

import javax.xml.ws.WebFault;

/**
 * Exception carrying an NmsIncidentFault returned by the incident service.
 *
 */
@WebFault(name = "NmsIncidentFault", targetNamespace = "http://incident.sdk.nms.ov.hp.com/")
public class NmsIncidentFault_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private NmsIncidentFault nmsIncidentFault;

    /**
     * Constructor
     * 
     */
    public NmsIncidentFault_Exception() {
        // Leaves the fault detail null, as do the message-only and message-and-cause constructors.
        super();
    }

    /**
     * Constructor
     * 
     * @param message
     *     Exception Message
     */
    public NmsIncidentFault_Exception(String message) {
        super(message);
    }

    /**
     * Constructor
     * 
     * @param message
     *     Exception Message
     * @param cause
     *     Exception Cause
     */
    public NmsIncidentFault_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Exception Constructor
     * 
     * @param message
     *     Exception Message
     * @param faultInfo
     *     <p>JavaBean representing the XML structure of the exception</p>
     */
    public NmsIncidentFault_Exception(String message, NmsIncidentFault faultInfo) {
        super(message);
        // faultInfo is kept as given and may be null, and getFaultInfo returns exactly this
        // reference.
        this.nmsIncidentFault = faultInfo;
    }

    /**
     * Exception Constructor
     * 
     * @param message
     *     Exception Message
     * @param faultInfo
     *     <p>JavaBean representing the XML structure of the exception</p>
     * @param cause
     *     Exception Cause
     */
    public NmsIncidentFault_Exception(String message, NmsIncidentFault faultInfo, Throwable cause) {
        super(message, cause);
        this.nmsIncidentFault = faultInfo;
    }

    /**
     * Get Fault Informations
     * 
     * @return
     *     returns Java bean representing the XML exception whose type would be
     *     soapenv:Fault detail element.
     */
    public NmsIncidentFault getFaultInfo() {
        // Returns null unless one of the faultInfo constructors was used with a non-null value.
        return nmsIncidentFault;
    }

}
