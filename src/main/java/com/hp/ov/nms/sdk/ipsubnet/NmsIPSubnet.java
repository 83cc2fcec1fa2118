/*
 * Service endpoint interface for IP subnet operations in RPC style: arguments travel as parts arg0
 * and arg1, a result as the part return, and server faults arrive as NmsIPSubnetFault_Exception.
 */
package com.hp.ov.nms.sdk.ipsubnet;

import com.hp.ov.nms.sdk.filter.Filter;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://ipsubnet.sdk.nms.ov.hp.com/", name = "NmsIPSubnet")
@XmlSeeAlso({ObjectFactory.class, com.hp.ov.nms.sdk.filter.ObjectFactory.class})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsIPSubnet {

    @WebResult(name = "return", targetNamespace = "http://ipsubnet.sdk.nms.ov.hp.com/", partName = "return")
    @WebMethod
    public IpSubnetArray getIPSubnets(
        @WebParam(partName = "arg0", name = "arg0")
        Filter arg0
    ) throws NmsIPSubnetFault_Exception;

    // Declared without @Oneway, so the call still waits for a reply and can report a fault even
    // though it returns nothing.
    @WebMethod
    public void updateNotes(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        String arg1
    ) throws NmsIPSubnetFault_Exception;
}
