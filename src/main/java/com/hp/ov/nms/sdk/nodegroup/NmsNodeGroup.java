/*
 * Declares the node-group SOAP operations as a JAX-WS endpoint interface. Callers do not implement
 * it; they get a proxy from NodeGroupBeanService.getNodeGroupBeanPort. Three operations take a
 * single string argument and one takes a Filter, and each can throw NmsNodeFault. RPC style sends
 * each argument as a named part (arg0) and each result as a part named return.
 */
package com.hp.ov.nms.sdk.nodegroup;

import com.hp.ov.nms.sdk.filter.Filter;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.StringArray;

/**
 * The name and targetNamespace identify the WSDL portType that the proxy binds to, so they must
 * match the document the service class loads.
 */
@WebService(targetNamespace = "http://nodegroup.sdk.nms.ov.hp.com/", name = "NmsNodeGroup")
@XmlSeeAlso({
    // Factories JAXB must know in order to bind arguments and results. This includes the inventory
    // factory, whose types appear in no signature here.
    ObjectFactory.class,
    com.hp.ov.nms.sdk.filter.ObjectFactory.class,
    net.java.dev.jaxb.array.ObjectFactory.class,
    com.hp.ov.nms.sdk.inventory.ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsNodeGroup {


    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.nodegroup.NodeGroupConclusionArray
     * @throws NmsNodeFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://nodegroup.sdk.nms.ov.hp.com/", partName = "return")
    public NodeGroupConclusionArray getConclusions(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsNodeFault
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.nodegroup.NodeGroupArray
     * @throws NmsNodeFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://nodegroup.sdk.nms.ov.hp.com/", partName = "return")
    public NodeGroupArray getNodeGroupsByNode(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsNodeFault
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.nodegroup.NodeGroupArray
     * @throws NmsNodeFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://nodegroup.sdk.nms.ov.hp.com/", partName = "return")
    public NodeGroupArray getNodeGroups(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsNodeFault
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns net.java.dev.jaxb.array.StringArray
     * @throws NmsNodeFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://nodegroup.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray getMemberIds(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsNodeFault
    ;

}
