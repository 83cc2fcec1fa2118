/*
 * Declares the card operations of the phys SOAP service as an RPC-style JAX-WS endpoint interface.
 * Callers obtain it as a proxy from CardBeanService.getCardBeanPort. Four void operations
 * (addConclusion, addCapabilities, removeCapabilities, updateManagementMode) each take a string
 * arg0 plus further arguments. getCards queries with a Filter, and getConclusions returns
 * IncidentConclusion records for a string. Every operation can throw NmsSdkFault_Exception.
 */
package com.hp.ov.nms.sdk.phys;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;
import com.hp.ov.nms.sdk.inventory.Status;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.StringArray;

/**
 * Filter, StringArray and the inventory types live in other packages. Their factories are listed
 * here so JAXB can bind them.
 */
@WebService(targetNamespace = "http://phys.sdk.nms.ov.hp.com/", name = "NmsCard")
@XmlSeeAlso({
    com.hp.ov.nms.sdk.filter.ObjectFactory.class,
    net.java.dev.jaxb.array.ObjectFactory.class,
    com.hp.ov.nms.sdk.inventory.ObjectFactory.class,
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsCard {


    // In RPC style the part names arg0 to arg4 and their order form the wire contract. Reordering
    // or renaming these parameters breaks calls against the existing service.
    @WebMethod
    public void addConclusion(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        String arg1,
        @WebParam(name = "arg2", partName = "arg2")
        Status arg2,
        @WebParam(name = "arg3", partName = "arg3")
        String arg3,
        @WebParam(name = "arg4", partName = "arg4")
        StringArray arg4)
        throws NmsSdkFault_Exception
    ;

    // Capabilities are added as a CapabilityArray of objects, but removeCapabilities below takes a
    // StringArray instead.
    @WebMethod
    public void addCapabilities(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        CapabilityArray arg1)
        throws NmsSdkFault_Exception
    ;

    @WebMethod
    public void removeCapabilities(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        StringArray arg1)
        throws NmsSdkFault_Exception
    ;

    // ManagementMode comes from the inventory package, whose ObjectFactory is listed in
    // @XmlSeeAlso so JAXB can bind it.
    @WebMethod
    public void updateManagementMode(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        ManagementMode arg1)
        throws NmsSdkFault_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.phys.CardArray
     * @throws NmsSdkFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://phys.sdk.nms.ov.hp.com/", partName = "return")
    public CardArray getCards(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsSdkFault_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.phys.IncidentConclusionArray
     * @throws NmsSdkFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://phys.sdk.nms.ov.hp.com/", partName = "return")
    public IncidentConclusionArray getConclusions(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsSdkFault_Exception
    ;

}
