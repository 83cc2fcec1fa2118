/*
 * Declares the SOAP contract for the topology service as one RPC-style operation, getPath, which
 * takes two strings and returns a NetworkPathResponse or throws NmsTopologyFault_Exception.
 * TopologyBeanService hands out proxies that implement it.
 */
package com.hp.ov.nms.sdk.topology;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://topology.sdk.nms.ov.hp.com/", name = "NmsTopology")
@XmlSeeAlso({
    // Adds the factory's types, including the NmsTopologyFault element, to the JAXB context that
    // proxies of this interface use.
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsTopology {


    /**
     * Returns the path between a source and a destination.
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.topology.NetworkPathResponse
     * @throws NmsTopologyFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://topology.sdk.nms.ov.hp.com/", partName = "return")
    public NetworkPathResponse getPath(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        String arg1)
        throws NmsTopologyFault_Exception
    ;

}
