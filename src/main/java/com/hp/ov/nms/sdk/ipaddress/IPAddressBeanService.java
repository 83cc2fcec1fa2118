/*
 * JAX-WS client entry point for the IP address web service, which hands out NmsIPAddress proxies
 * bound to the IPAddressBeanPort endpoint. The static block looks for the WSDL on the classpath
 * once, when the class loads. Constructors without a URL use that location; the others use the URL
 * or service name the caller passes in. Both port getters ask the base Service for a proxy under
 * the same port QName.
 */
package com.hp.ov.nms.sdk.ipaddress;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "IPAddressBeanService", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/IPAddressBean.xml", targetNamespace = "http://ipaddress.sdk.nms.ov.hp.com/")
public class IPAddressBeanService extends Service {

    /**
     * Null when the classpath resource is missing, because the static block only logs that case.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://ipaddress.sdk.nms.ov.hp.com/", "IPAddressBeanService");
    public final static QName IPAddressBeanPort = new QName("http://ipaddress.sdk.nms.ov.hp.com/", "IPAddressBeanPort");
    static {
	// Looked up with a leading slash, so the path resolves from the classpath root and not from
	// this class's package.
	URL url = IPAddressBeanService.class
		.getResource("/HP/OpenView/ServiceActivator/etc/config/IPAddressBean.xml");
	// A missing WSDL is logged at INFO only and nothing is thrown, so class loading still
	// succeeds.
	if (url == null) {
	    Logger.getLogger(IPAddressBeanService.class.getName()).log(
		    Level.INFO, "Can not initialize the default wsdl from {0}",
		    "/HP/OpenView/ServiceActivator/etc/config/IPAddressBean.xml");
	}
	WSDL_LOCATION = url;
    }

    public IPAddressBeanService(URL wsdlLocation) {
	super(wsdlLocation, SERVICE);
    }

    public IPAddressBeanService(URL wsdlLocation, QName serviceName) {
	super(wsdlLocation, serviceName);
    }

    /**
     * Uses the WSDL_LOCATION found at class load, which may be null.
     */
    public IPAddressBeanService() {
	super(WSDL_LOCATION, SERVICE);
    }

    public IPAddressBeanService(WebServiceFeature... features) {
	super(WSDL_LOCATION, SERVICE, features);
    }

    public IPAddressBeanService(URL wsdlLocation, WebServiceFeature... features) {
	super(wsdlLocation, SERVICE, features);
    }

    public IPAddressBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
	super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns NmsIPAddress
     */
    @WebEndpoint(name = "IPAddressBeanPort")
    public NmsIPAddress getIPAddressBeanPort() {
	// The QName must match a port named in the WSDL for the proxy to bind.
	return super.getPort(IPAddressBeanPort, NmsIPAddress.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns NmsIPAddress
     */
    @WebEndpoint(name = "IPAddressBeanPort")
    public NmsIPAddress getIPAddressBeanPort(WebServiceFeature... features) {
	return super.getPort(IPAddressBeanPort, NmsIPAddress.class, features);
    }

}
