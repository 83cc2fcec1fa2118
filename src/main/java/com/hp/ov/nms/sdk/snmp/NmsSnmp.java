/*
 * Declares the SOAP contract for SNMP operations, implemented at run time by the JAX-WS proxy that
 * SnmpBeanService.getSnmpBeanPort returns. The operations read values by get, get-next and bulk
 * requests, set a value, read and write per-node SNMP configuration, and translate between OIDs
 * and names. Because the binding is RPC style, each call is sent as one element named after the
 * method, with parts arg0, arg1 and so on as children. A non-void result comes back in a part
 * named return. List inputs travel as StringArray, and list results as the array wrapper types,
 * whose getItem lists are created on first access. Any operation can fail with NmsSnmpFault, which
 * carries the NmsNodeFault detail of the SOAP fault.
 */
package com.hp.ov.nms.sdk.snmp;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import net.java.dev.jaxb.array.StringArray;

@WebService(name = "NmsSnmp", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/")
@XmlSeeAlso({
    // Adds both ObjectFactory classes to the JAXB context built for this interface. That binds
    // element declarations such as the NmsSnmpFault fault element, and classes reached only
    // through the factories rather than through method signatures. Dropping either one can leave
    // such types unknown when a response or fault is unmarshalled.
    net.java.dev.jaxb.array.ObjectFactory.class,
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsSnmp {


    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.snmp.SnmpConfigResponseArray
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpConfigResponseArray getNodeConfig(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.snmp.SnmpConfigResponseArray
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpConfigResponseArray getNodeConfigByIds(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.snmp.SnmpConfigurationArray
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpConfigurationArray getNodeConfiguration(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg1
     * @param arg2
     * @param arg0
     * @param arg3
     * @param arg4
     * @return
     *     returns com.hp.ov.nms.sdk.snmp.SnmpResponseArray
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpResponseArray snmpSet(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0,
        @WebParam(name = "arg1", partName = "arg1")
        String arg1,
        @WebParam(name = "arg2", partName = "arg2")
        Asn1Constant arg2,
        @WebParam(name = "arg3", partName = "arg3")
        StringArray arg3,
        @WebParam(name = "arg4", partName = "arg4")
        SnmpConfigOverrides arg4)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.snmp.SnmpResponseArray
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpResponseArray snmpGetNext(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0,
        @WebParam(name = "arg1", partName = "arg1")
        StringArray arg1,
        @WebParam(name = "arg2", partName = "arg2")
        SnmpConfigOverrides arg2)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg3
     * @param arg1
     * @param arg4
     * @param arg0
     * @param arg5
     * @param arg2
     * @throws NmsSnmpFault
     */
    @WebMethod
    public void setNodeConfiguration(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0,
        @WebParam(name = "arg1", partName = "arg1")
        StringArray arg1,
        @WebParam(name = "arg2", partName = "arg2")
        String arg2,
        @WebParam(name = "arg3", partName = "arg3")
        int arg3,
        @WebParam(name = "arg4", partName = "arg4")
        int arg4,
        @WebParam(name = "arg5", partName = "arg5")
        int arg5)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public String getNameForOid(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @param arg4
     * @return
     *     returns com.hp.ov.nms.sdk.snmp.SnmpResponseArray
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpResponseArray snmpGetBulk(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0,
        @WebParam(name = "arg1", partName = "arg1")
        StringArray arg1,
        @WebParam(name = "arg2", partName = "arg2")
        SnmpConfigOverrides arg2,
        @WebParam(name = "arg3", partName = "arg3")
        int arg3,
        @WebParam(name = "arg4", partName = "arg4")
        int arg4)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws NmsSnmpFault
     */
    @WebMethod
    public void setNodeConfig(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0,
        @WebParam(name = "arg1", partName = "arg1")
        SnmpConfigOverrides arg1)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.snmp.SnmpResponseArray
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public SnmpResponseArray snmpGet(
        @WebParam(name = "arg0", partName = "arg0")
        StringArray arg0,
        @WebParam(name = "arg1", partName = "arg1")
        StringArray arg1,
        @WebParam(name = "arg2", partName = "arg2")
        SnmpConfigOverrides arg2)
        throws NmsSnmpFault
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws NmsSnmpFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", partName = "return")
    public String getOidForName(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsSnmpFault
    ;

}
