package com.hp.ov.nms.sdk.vlan;

import com.hp.ov.nms.sdk.filter.Filter;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * RPC style: each operation wraps its single part arg0, so that part name forms the wire contract.
 * getVLANs takes a Filter, while the others take a plain string. Every operation reports service
 * errors as the checked NmsVLANFault.
 */
@WebService(targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", name = "NmsVLAN")
@XmlSeeAlso({
    // The filter and inventory factories are listed so that their types, such as the Filter
    // argument of getVLANs, are known to the binding context.
    com.hp.ov.nms.sdk.filter.ObjectFactory.class,
    com.hp.ov.nms.sdk.inventory.ObjectFactory.class,
    ObjectFactory.class
})
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsVLAN {


    /**
     * Returns array of Vlan objects.
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.vlan.VlanArray
     * @throws NmsVLANFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", partName = "return")
    public VlanArray getVLANs(
        @WebParam(name = "arg0", partName = "arg0")
        Filter arg0)
        throws NmsVLANFault
    ;

    /**
     * Returns array of Port objects.
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.vlan.PortArray
     * @throws NmsVLANFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", partName = "return")
    public PortArray getPortsForVLANbyId(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsVLANFault
    ;

    /**
     * Returns array of Vlan objects.
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.vlan.VlanArray
     * @throws NmsVLANFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", partName = "return")
    public VlanArray getVLANsForInterface(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsVLANFault
    ;

    /**
     * Returns array of Vlan objects.
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.vlan.VlanArray
     * @throws NmsVLANFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", partName = "return")
    public VlanArray getVLANsForDevice(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsVLANFault
    ;

    /**
     * Returns array of Port objects.
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.vlan.PortArray
     * @throws NmsVLANFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", partName = "return")
    public PortArray getPortsForVLAN(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsVLANFault
    ;

    /**
     * Returns array of Interface objects.
     * 
     * @param arg0
     * @return
     *     returns com.hp.ov.nms.sdk.vlan.InterfaceArray
     * @throws NmsVLANFault
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", partName = "return")
    public InterfaceArray getInterfacesForVLAN(
        @WebParam(name = "arg0", partName = "arg0")
        String arg0)
        throws NmsVLANFault
    ;

}
