/*
 * Declares the SOAP operations of the incident service; IncidentBeanService.getIncidentBeanPort
 * turns this interface into a client proxy bound to its IncidentBeanPort. Reads return
 * IncidentArray or IncidentCorrelationArray wrappers, chosen by a Filter or looked up as children
 * from a String argument, or a StringArray of principals. Deletes return a boolean. addIncident
 * sends an IncidentMgmtEvent, and each update sends a String first argument with a String or
 * CiaArray second. Every operation declares NmsIncidentFault_Exception, whose getFaultInfo holds
 * the fault detail sent back by the service, and the interface itself requires no order between
 * calls.
 */
package com.hp.ov.nms.sdk.incident;

import com.hp.ov.nms.sdk.filter.Filter;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.StringArray;

/**
 * The target namespace must equal the one in IncidentBeanService's SERVICE and IncidentBeanPort
 * QNames, because getPort pairs this interface with that port. With RPC style, each call travels
 * as a wrapper element named after the operation, holding one child per partName (arg0, arg1).
 * Renaming an operation or a partName therefore changes the message the service receives.
 */
@WebService(targetNamespace = "http://incident.sdk.nms.ov.hp.com/", name = "NmsIncident")
@XmlSeeAlso({
    // Registers these three ObjectFactory classes with the JAXB context built for this interface.
    // That makes the filter types, the string-array type and this package's incident types known
    // to it, including the NmsIncidentFault element declared in the local ObjectFactory. Removing
    // one can leave a parameter type or the fault element unbound.
    com.hp.ov.nms.sdk.filter.ObjectFactory.class,
    net.java.dev.jaxb.array.ObjectFactory.class,
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsIncident {

    /**
     *
     * @param arg0
     * @return
     *     returns boolean
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incident.sdk.nms.ov.hp.com/", partName = "return")
    public boolean deleteIncidentByUuid(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    public void addIncident(
        @WebParam(name = "arg0", partName = "arg0")
        IncidentMgmtEvent arg0)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @param arg1
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    public void updateLifecycleState(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        String arg1)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incident.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray getAssignToPrincipals()
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @param arg1
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    public void updatePriority(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        String arg1)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.incident.IncidentArray
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incident.sdk.nms.ov.hp.com/", partName = "return")
    public IncidentArray getIncidents(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @return
     *     returns boolean
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incident.sdk.nms.ov.hp.com/", partName = "return")
    public boolean deleteIncident(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @param arg1
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    public void updateCias(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        CiaArray arg1)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.incident.IncidentCorrelationArray
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incident.sdk.nms.ov.hp.com/", partName = "return")
    public IncidentCorrelationArray getChildCorrelations(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @param arg1
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    public void updateNotes(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        String arg1)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.incident.IncidentArray
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incident.sdk.nms.ov.hp.com/", partName = "return")
    public IncidentArray getChildIncidents(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsIncidentFault_Exception
    ;

    /**
     *
     * @param arg0
     * @param arg1
     * @throws NmsIncidentFault_Exception
     */
    @WebMethod
    public void updateAssignedTo(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        String arg1)
        throws NmsIncidentFault_Exception
    ;

}
