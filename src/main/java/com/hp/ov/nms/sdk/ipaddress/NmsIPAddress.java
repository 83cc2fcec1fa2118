package com.hp.ov.nms.sdk.ipaddress;

import com.hp.ov.nms.sdk.filter.Filter;
import com.hp.ov.nms.sdk.inventory.CapabilityArray;
import com.hp.ov.nms.sdk.inventory.ManagementMode;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://ipaddress.sdk.nms.ov.hp.com/", name = "NmsIPAddress")
@XmlSeeAlso({ com.hp.ov.nms.sdk.filter.ObjectFactory.class, ObjectFactory.class, com.hp.ov.nms.sdk.inventory.ObjectFactory.class })
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface NmsIPAddress {
    /**
     * Adds Capabilities to the IP address.
     * 
     * @param arg0
     *            The UUID of the IP address to add the Capability.
     * @param arg1
     *            Capabilities to be added to the IP address.
     * 
     * @throws NmsIPAddressFault_Exception
     */
    @WebMethod
    public void addCapabilities(@WebParam(partName = "arg0", name = "arg0") java.lang.String arg0,

    @WebParam(partName = "arg1", name = "arg1") CapabilityArray arg1) throws NmsIPAddressFault_Exception;

    /**
     * Returns a filtered list of IP addresses.
     * 
     * @param arg0
     *            A filter to apply to the IP Addresses.
     * 
     * @return An array of IP Address objects.
     * 
     * @throws NmsIPAddressFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://ipaddress.sdk.nms.ov.hp.com/", partName = "return")
    public com.hp.ov.nms.sdk.ipaddress.IpAddressArray getIPAddresses(
	    @WebParam(partName = "arg0", name = "arg0") Filter arg0) throws NmsIPAddressFault_Exception;

    /**
     * Returns an array of IP Address Conclusion objects.
     * 
     * @param arg0
     *            The UUID of the IP address.
     * 
     * @return An array of IP Address Conclusion objects.
     * 
     * @throws NmsIPAddressFault_Exception
     */
    @WebMethod
    @WebResult(name = "return", targetNamespace = "http://ipaddress.sdk.nms.ov.hp.com/", partName = "return")
    public com.hp.ov.nms.sdk.ipaddress.IpAddressConclusionArray getConclusions(
	    @WebParam(partName = "arg0", name = "arg0") java.lang.String arg0) throws NmsIPAddressFault_Exception;

    /**
     * Updates the notes of an IP Address.
     * 
     * @param arg0
     *            The UUID of the IP Address.
     * @param arg1
     *            The notes to add to the IP Address.
     * 
     * @throws NmsIPAddressFault_Exception
     */
    @WebMethod
    public void updateNotes(@WebParam(partName = "arg0", name = "arg0") java.lang.String arg0, @WebParam(partName = "arg1", name = "arg1") java.lang.String arg1)
	    throws NmsIPAddressFault_Exception;

    /**
     * Updates the managementMode of an IP Address.
     * 
     * @param arg0
     *            The UUID of the IP Address.
     * @param arg1
     *            The new Management Mode value.
     * 
     * @throws NmsIPAddressFault_Exception
     */
    @WebMethod
    public void updateManagementMode(@WebParam(partName = "arg0", name = "arg0") java.lang.String arg0,
	    @WebParam(partName = "arg1", name = "arg1") ManagementMode arg1) throws NmsIPAddressFault_Exception;
}
