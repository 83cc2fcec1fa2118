/*
 * Declares the remote contract of a SOAP web service in RPC style, and WsRegistryBeanService turns
 * it into a callable proxy. Each operation sends its arguments as message parts named arg0 and
 * arg1 and reads back one part named return in the service's namespace. The two listing operations
 * return JAXB array wrapper types, and XmlSeeAlso makes their ObjectFactory known to the JAXB
 * context.
 */
package com.hp.ov.nms.sdk.wsregistry;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.AnyURIArray;
import net.java.dev.jaxb.array.ObjectFactory;
import net.java.dev.jaxb.array.StringArray;

@WebService(targetNamespace = "http://wsregistry.sdk.nms.ov.hp.com/", name = "WsRegistry")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface WsRegistry {

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://wsregistry.sdk.nms.ov.hp.com/", partName = "return")
    public boolean unregister(
            @WebParam(partName = "arg0", name = "arg0")
            String arg0
    );

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://wsregistry.sdk.nms.ov.hp.com/", partName = "return")
    public boolean register(
            @WebParam(partName = "arg0", name = "arg0")
            String arg0,
            @WebParam(partName = "arg1", name = "arg1")
            String arg1
    );

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://wsregistry.sdk.nms.ov.hp.com/", partName = "return")
    public String getEndpoint(
            @WebParam(partName = "arg0", name = "arg0")
            String arg0
    );

    // Returns the names inside a StringArray wrapper built through the ObjectFactory named on the
    // interface, not as a plain Java array.
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://wsregistry.sdk.nms.ov.hp.com/", partName = "return")
    public StringArray listServiceNames();

    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://wsregistry.sdk.nms.ov.hp.com/", partName = "return")
    public AnyURIArray listEndpoints();
}
