/*
 * Declares the remote operations of the incident configuration service as an RPC-style SOAP
 * interface, and IncidentConfigurationBeanService's port getters return proxies that implement it.
 * Each of the four operations takes one Filter, sent as part arg0, and returns an array wrapper
 * whose item list holds the matching configurations. A fault from the service reaches the caller
 * as NmsIncidentConfigFault_Exception. Results come back in a part named return in the service
 * namespace.
 */
package com.hp.ov.nms.sdk.incidentconfiguration;

import com.hp.ov.nms.sdk.filter.Filter;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * This namespace matches the one used for the service and port QNames in
 * IncidentConfigurationBeanService.
 */
@WebService(name = "NmsIncidentConfig", targetNamespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/")
@XmlSeeAlso({
    // Naming both factories lets the JAXB context bind this package's result types and the filter
    // package's types used by the Filter parameter.
    ObjectFactory.class,
    com.hp.ov.nms.sdk.filter.ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsIncidentConfig {


    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.incidentconfiguration.RemoteNNMEventConfigArray
     * @throws NmsIncidentConfigFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/", partName = "return")
    public RemoteNNMEventConfigArray getRemoteEventConfig(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsIncidentConfigFault_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.incidentconfiguration.PairwiseConfigArray
     * @throws NmsIncidentConfigFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/", partName = "return")
    public PairwiseConfigArray getPairwiseConfig(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsIncidentConfigFault_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.incidentconfiguration.SnmpTrapConfigArray
     * @throws NmsIncidentConfigFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpTrapConfigArray getSnmpTrapConfig(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsIncidentConfigFault_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.incidentconfiguration.ManagementEventConfigArray
     * @throws NmsIncidentConfigFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/", partName = "return")
    public ManagementEventConfigArray getManagementEventConfig(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsIncidentConfigFault_Exception
    ;

}
