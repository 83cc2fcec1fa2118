/*
 * Declares the port operations of the phys SOAP service as an RPC-style JAX-WS endpoint interface.
 * It adds and removes capabilities for a string arg0 and queries ports with a Filter, returning a
 * PortArray. Each operation can throw NmsSdkFault_Exception.
 */
package com.hp.ov.nms.sdk.phys;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.StringArray;

@WebService(targetNamespace = "http://phys.sdk.nms.ov.hp.com/", name = "NmsPort")
@XmlSeeAlso({
    // The inventory factory is needed for CapabilityArray, which lives outside this package.
    com.hp.ov.nms.sdk.filter.ObjectFactory.class,
    net.java.dev.jaxb.array.ObjectFactory.class,
    com.hp.ov.nms.sdk.inventory.ObjectFactory.class,
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsPort {


    // Same parameter shapes as NmsCard.addCapabilities: a string plus a CapabilityArray. Removal
    // below takes a StringArray instead.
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

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.phys.PortArray
     * @throws NmsSdkFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://phys.sdk.nms.ov.hp.com/", partName = "return")
    public PortArray getPorts(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsSdkFault_Exception
    ;

}
