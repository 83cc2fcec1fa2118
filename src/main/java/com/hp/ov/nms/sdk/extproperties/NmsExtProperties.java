/*
 * Declares the remote operations of the extended-properties service as an RPC-style SOAP
 * interface, implemented by the JAX-WS proxy from
 * ExtPropertiesBeanService.getExtPropertiesBeanPort. Each argument travels as a message part named
 * arg0, arg1 and so on, and any result comes back in a part named return. The four operations take
 * between one and five String parts. setProperty and removeProperty return nothing,
 * getPropertyValue returns a String and getProperties a CustomAttributeArray. None of them
 * declares a checked fault.
 */
package com.hp.ov.nms.sdk.extproperties;

import com.hp.ov.nms.sdk.inventory.CustomAttributeArray;
import com.hp.ov.nms.sdk.inventory.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://extproperties.sdk.nms.ov.hp.com/", name = "NmsExtProperties")
@XmlSeeAlso({
    // This is the inventory package's factory, imported above, so JAXB can bind the
    // CustomAttributeArray that getProperties returns.
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsExtProperties {


    /**
     * 
     * @param arg1
     * @param arg0
     */
    @WebMethod
    public void setProperty(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        String arg1,
        @WebParam(partName = "arg2", name = "arg2")
        String arg2,
        @WebParam(partName = "arg3", name = "arg3")
        String arg3,
        @WebParam(partName = "arg4", name = "arg4")
        String arg4);

    /**
     * 
     * @param arg1
     * @param arg0
     */
    @WebMethod
    public void removeProperty(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        String arg1);

    /**
     * 
     * @param arg0
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://extproperties.sdk.nms.ov.hp.com/", partName = "return")
    public String getPropertyValue(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0,
        @WebParam(partName = "arg1", name = "arg1")
        String arg1);

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.inventory.CustomAttributeArray
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://extproperties.sdk.nms.ov.hp.com/", partName = "return")
    public CustomAttributeArray getProperties(
        @WebParam(partName = "arg0", name = "arg0")
        String arg0);

}
