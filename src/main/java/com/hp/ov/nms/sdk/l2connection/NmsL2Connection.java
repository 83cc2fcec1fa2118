/*
 * Service endpoint interface for L2 connection operations in RPC style: arguments go as parts arg0
 * and arg1, results as the part return, and server faults arrive as
 * NmsL2ConnectionFault_Exception.
 */
package com.hp.ov.nms.sdk.l2connection;

import com.hp.ov.nms.sdk.filter.Filter;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://l2connection.sdk.nms.ov.hp.com/", name = "NmsL2Connection")
@XmlSeeAlso({ObjectFactory.class, com.hp.ov.nms.sdk.filter.ObjectFactory.class, com.hp.ov.nms.sdk.inventory.ObjectFactory.class})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsL2Connection {

    // Not marked @Oneway, so the caller blocks for the response and still receives faults despite
    // the void result.
    @WebMethod
    public void updateNotes(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        String arg1
    ) throws NmsL2ConnectionFault_Exception;

    @WebResult(name = "return", targetNamespace = "http://l2connection.sdk.nms.ov.hp.com/", partName = "return")
    @WebMethod
    public L2ConnectionArray getL2Connections(
        @WebParam(partName = "arg0", name = "arg0")
        Filter arg0
    ) throws NmsL2ConnectionFault_Exception;

    // Both the argument and the result are plain strings, sent as RPC parts with no wrapper type.
    @WebResult(name = "return", targetNamespace = "http://l2connection.sdk.nms.ov.hp.com/", partName = "return")
    @WebMethod
    public String getSource(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0
    ) throws NmsL2ConnectionFault_Exception;
}
