/*
 * Declares the SOAP operations of the node web service as a JAX-WS endpoint interface, whose proxy
 * comes from NodeBeanService.getNodeBeanPort. Each call is sent as an RPC-style message whose
 * parts are named arg0, arg1 and so on. Every operation declares NmsNodeFault_Exception, which
 * carries the fault detail sent back by the service. Operations without @WebResult return nothing,
 * while the others return a single part named return holding a boolean, a String or one of the
 * array wrapper types.
 */
package com.hp.ov.nms.sdk.node;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.CustomAttributeArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;
import com.hp.ov.nms.sdk.inventory.Status;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.StringArray;

@WebService(targetNamespace = "http://node.sdk.nms.ov.hp.com/", name = "NmsNode")
@XmlSeeAlso({ ObjectFactory.class, com.hp.ov.nms.sdk.filter.ObjectFactory.class, net.java.dev.jaxb.array.ObjectFactory.class,
        com.hp.ov.nms.sdk.inventory.ObjectFactory.class })
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsNode {

    // With RPC style the wire parts are identified by partName, so renaming a Java parameter is
    // harmless, but changing a partName or reordering parameters changes the message the service
    // receives.
    @WebMethod
    public void removeCapabilities(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") StringArray arg1)
            throws NmsNodeFault_Exception;

    @WebMethod
    public void addSeeds(@WebParam(name = "arg0", partName = "arg0") StringArray arg0) throws NmsNodeFault_Exception;

    // Takes five parts in the order arg0 to arg4: three Strings, a Status from the inventory
    // package and a StringArray.
    @WebMethod
    public void addConclusion(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") String arg1,
            @WebParam(name = "arg2", partName = "arg2") Status arg2, @WebParam(name = "arg3", partName = "arg3") String arg3,
            @WebParam(name = "arg4", partName = "arg4") StringArray arg4)
            throws NmsNodeFault_Exception;

    @WebMethod
    public void addCustomAttributes(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") CustomAttributeArray arg1)
            throws NmsNodeFault_Exception;

    @WebMethod
    public void updateCustomAttributes(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") CustomAttributeArray arg1)
            throws NmsNodeFault_Exception;

    @WebMethod
    public void removeCustomAttributes(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") StringArray arg1)
            throws NmsNodeFault_Exception;

    // The only operation returning NodeConclusionArray; the wrapper's getItem creates its list on
    // first access, so a wrapper with no items yields an empty list.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public NodeConclusionArray getConclusions(@WebParam(name = "arg0", partName = "arg0") String arg0)
            throws NmsNodeFault_Exception;

    // Takes a Filter from the filter package and returns a NodeArray whose item list may hold null
    // entries, because the item element is nillable.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public NodeArray getNodes(@WebParam(name = "arg0", partName = "arg0") Filter arg0)
            throws NmsNodeFault_Exception;

    @WebMethod
    public void addCapabilities(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") CapabilityArray arg1)
            throws NmsNodeFault_Exception;

    @WebMethod
    public void updateManagementMode(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") ManagementMode arg1)
            throws NmsNodeFault_Exception;

    @WebMethod
    public void addHints(@WebParam(name = "arg0", partName = "arg0") StringArray arg0) throws NmsNodeFault_Exception;

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public String getNnmSystemName(@WebParam(name = "arg0", partName = "arg0") String arg0) throws NmsNodeFault_Exception;

    // Returns a bare boolean part named return, while getForwardableNodes takes and returns a
    // StringArray.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public boolean isForwardable(@WebParam(name = "arg0", partName = "arg0") String arg0) throws NmsNodeFault_Exception;

    @WebMethod
    public void updateNotes(@WebParam(name = "arg0", partName = "arg0") String arg0, @WebParam(name = "arg1", partName = "arg1") String arg1)
            throws NmsNodeFault_Exception;

    // Sends the same StringArray part as addSeeds, followed by two extra String parts.
    @WebMethod
    public void addSeedsForTenant(@WebParam(name = "arg0", partName = "arg0") StringArray arg0, @WebParam(name = "arg1", partName = "arg1") String arg1,
            @WebParam(name = "arg2", partName = "arg2") String arg2)
            throws NmsNodeFault_Exception;

    // pollHosts and rediscoverHosts each send one StringArray and return nothing.
    @WebMethod
    public void pollHosts(@WebParam(name = "arg0", partName = "arg0") StringArray arg0) throws NmsNodeFault_Exception;

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public boolean isLocal(@WebParam(name = "arg0", partName = "arg0") String arg0) throws NmsNodeFault_Exception;

    @WebMethod
    public void rediscoverHosts(@WebParam(name = "arg0", partName = "arg0") StringArray arg0) throws NmsNodeFault_Exception;

    // deleteNode and deleteNodeByUuid share the same signature, a String in and a boolean out, so
    // the compiler cannot catch a call to the wrong one.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public boolean deleteNode(@WebParam(name = "arg0", partName = "arg0") String arg0) throws NmsNodeFault_Exception;

    // Each Bulk operation takes a StringArray first where its single counterpart takes a String,
    // and it returns a StringArray instead of nothing.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray removeCapabilitiesBulk(@WebParam(name = "arg0", partName = "arg0") StringArray arg0,
            @WebParam(name = "arg1", partName = "arg1") StringArray arg1)
            throws NmsNodeFault_Exception;

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public boolean deleteNodeByUuid(@WebParam(name = "arg0", partName = "arg0") String arg0) throws NmsNodeFault_Exception;

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray getForwardableNodes(@WebParam(name = "arg0", partName = "arg0") StringArray arg0)
            throws NmsNodeFault_Exception;

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray removeCustomAttributesBulk(@WebParam(name = "arg0", partName = "arg0") StringArray arg0,
            @WebParam(name = "arg1", partName = "arg1") StringArray arg1)
            throws NmsNodeFault_Exception;

    // Its second part is a CapabilityArray, the type addCapabilities takes, whereas
    // removeCapabilitiesBulk takes a StringArray there, as removeCapabilities does.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray addCapabilitiesBulk(@WebParam(name = "arg0", partName = "arg0") StringArray arg0,
            @WebParam(name = "arg1", partName = "arg1") CapabilityArray arg1)
            throws NmsNodeFault_Exception;

    // Its second part is a CustomAttributeArray, matching addCustomAttributes.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://node.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray addCustomAttributesBulk(@WebParam(name = "arg0", partName = "arg0") StringArray arg0,
            @WebParam(name = "arg1", partName = "arg1") CustomAttributeArray arg1)
            throws NmsNodeFault_Exception;

}
