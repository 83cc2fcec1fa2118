/*
 * Declares the fourteen remote operations of the interface service as an RPC-style SOAP interface,
 * implemented by the JAX-WS proxy from InterfaceBeanService.getInterfaceBeanPort. Each call
 * marshals its arguments into parts named arg0, arg1 and arg2 and reads any result from a part
 * named return. Most operations that act on one target take a String first argument, while
 * getInterfaces takes a Filter. The four operations whose names end in Bulk take a StringArray
 * there instead and return a StringArray. Every operation except addBulkCustomAttributes declares
 * NmsInterfaceFault_Exception; addBulkCustomAttributes returns an int and takes two StringArray
 * arguments after its String.
 */
package com.hp.ov.nms.sdk.iface;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.CustomAttributeArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.StringArray;

/**
 * RPC style wraps each call in an element named after the operation, with the parts as its
 * children. Renaming a method, a partName or the target namespace therefore changes the wire
 * format and no longer matches the existing WSDL. The four Bulk methods set operationName
 * explicitly to their own method names. getInterfaces sends a single Filter. That Filter may be an
 * Expression whose operator is a BooleanOperator and whose subFilters hold further Filter objects,
 * so one argument can carry arbitrarily nested filters.
 */
@WebService(targetNamespace = "http://iface.sdk.nms.ov.hp.com/", name = "NmsInterface")
@XmlSeeAlso({
    // JAXB binds the classes reachable from the method signatures plus those listed here. These
    // four factories register the types of the iface, filter, JAXB array and inventory packages.
    // The filter factory matters for getInterfaces: a Filter argument that is really an Expression
    // can be written as its subtype only when Expression is known to the context. The iface
    // factory also declares the NmsInterfaceFault element that the fault exception's bean is read
    // from.
    ObjectFactory.class,
    com.hp.ov.nms.sdk.filter.ObjectFactory.class,
    net.java.dev.jaxb.array.ObjectFactory.class,
    com.hp.ov.nms.sdk.inventory.ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsInterface {


    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns int
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", partName = "return")
    public int addBulkCustomAttributes(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        StringArray arg1,
        @WebParam(partName = "arg2", name = "arg2")
        StringArray arg2);

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    public void addCapabilities(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        CapabilityArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    public void addCustomAttributes(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        CustomAttributeArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    public void updateCustomAttributes(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        CustomAttributeArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    public void updateNotes(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        String arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    public void updateManagementMode(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        ManagementMode arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    public void removeCapabilities(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        StringArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    public void removeCustomAttributes(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        StringArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.iface.InterfaceConclusionArray
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", partName = "return")
    public InterfaceConclusionArray getConclusions(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod(operationName = "addCapabilitiesBulk")
    @WebResult(name = "return", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray addCapabilitiesBulk(
        @WebParam(partName = "arg0", name = "arg0")
        StringArray arg0,
        @WebParam(partName = "arg1", name = "arg1")
        CapabilityArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod(operationName = "removeCapabilitiesBulk")
    @WebResult(name = "return", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray removeCapabilitiesBulk(
        @WebParam(partName = "arg0", name = "arg0")
        StringArray arg0,
        @WebParam(partName = "arg1", name = "arg1")
        StringArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod(operationName = "addCustomAttributesBulk")
    @WebResult(name = "return", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray addCustomAttributesBulk(
        @WebParam(partName = "arg0", name = "arg0")
        StringArray arg0,
        @WebParam(partName = "arg1", name = "arg1")
        CustomAttributeArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod(operationName = "removeCustomAttributesBulk")
    @WebResult(name = "return", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray removeCustomAttributesBulk(
        @WebParam(partName = "arg0", name = "arg0")
        StringArray arg0,
        @WebParam(partName = "arg1", name = "arg1")
        StringArray arg1)
        throws NmsInterfaceFault_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.iface.InterfaceArray
     * @throws NmsInterfaceFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", partName = "return")
    public InterfaceArray getInterfaces(
        @WebParam(partName = "arg0", name = "arg0")
        Filter arg0)
        throws NmsInterfaceFault_Exception
    ;

}
