/*
 * JAX-WS client entry point for the NetworkManagementApi service. A static block works out a
 * default WSDL URL once, when the class loads. Each constructor hands a WSDL location and a
 * service QName to Service, and the getters ask Service for a typed proxy. Callers can pass their
 * own WSDL URL; the no-argument constructor uses the static default instead.
 */
package com.hp.ov.nas._90;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "NetworkManagementApi", wsdlLocation = "file:/na.api.wsdl.axis2", targetNamespace = "http://opsware.com/nas/90")
public class NetworkManagementApi_Service extends Service {

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://opsware.com/nas/90", "NetworkManagementApi");
    /**
     * Same namespace and local name as SERVICE, but used as the port name that getPort resolves.
     */
    public final static QName NetworkManagementApi = new QName("http://opsware.com/nas/90", "NetworkManagementApi");
    static {
	URL url = null;
	try {
	    url = new URL("file:/C:/kk/NA/api.wsdl.axis2");
	} catch (MalformedURLException e) {
	    Logger.getLogger(NetworkManagementApi_Service.class.getName()).log(Level.INFO,
		    "Can not initialize the default wsdl from {0}", "file:/C:/kk/NA/api.wsdl.axis2");
	}
	// Assigned once, after the try, because a static final field must be definitely assigned on
	// every path.
	WSDL_LOCATION = url;
    }

    public NetworkManagementApi_Service(final URL wsdlLocation) {
	super(wsdlLocation, SERVICE);
    }

    public NetworkManagementApi_Service(final URL wsdlLocation, final QName serviceName) {
	super(wsdlLocation, serviceName);
    }

    public NetworkManagementApi_Service() {
	super(WSDL_LOCATION, SERVICE);
    }

    /**
     * @return returns NetworkManagementApi
     */
    @WebEndpoint(name = "NetworkManagementApi")
    public NetworkManagementApi getNetworkManagementApi() {
	return super.getPort(NetworkManagementApi, NetworkManagementApi.class);
    }

    /**
     * @param features
     *            A list of {@link WebServiceFeature} to configure on the proxy.
     *            Supported features not in the <code>features</code> parameter
     *            will have their default values.
     * @return returns NetworkManagementApi
     */
    @WebEndpoint(name = "NetworkManagementApi")
    public NetworkManagementApi getNetworkManagementApi(final WebServiceFeature... features) {
	// Same port lookup as the no-argument overload, with the given features set on the returned
	// proxy.
	return super.getPort(NetworkManagementApi, NetworkManagementApi.class, features);
    }

}
