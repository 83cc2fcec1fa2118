package com.hp.ov.nms.sdk.incident;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS client for the Incident Bean service.
 */
@WebServiceClient(name = "IncidentBeanService", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/IncidentBean.xml",
		targetNamespace = "http://incident.sdk.nms.ov.hp.com/")
public class IncidentBeanService extends Service {

	/**
	 * WSDL Location
	 */
	public static final URL WSDL_LOCATION;

	static {
    	// WSDL_LOCATION is final and must be assigned exactly once, so the lookup goes through
    	// this local, which stays null when the resource is missing.
    	URL url = null;
		// The path is resolved on the classpath, not the file system, and the leading slash makes
		// it absolute rather than relative to this package.
		URL resource = IncidentBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/IncidentBean.xml");
		if (resource == null) {
			// A missing WSDL is only logged at INFO and not thrown, so class loading still
			// succeeds and WSDL_LOCATION ends up null.
			Logger.getLogger(IncidentBeanService.class.getName()).log(Level.INFO,
					"Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/IncidentBean.xml");
		} else {
			url = resource;
		}

		WSDL_LOCATION = url;
	}

	/**
	 * Service
	 */
	public static final QName SERVICE = new QName("http://incident.sdk.nms.ov.hp.com/", "IncidentBeanService");

	/**
	 * Port
	 */
	public static final QName IncidentBeanPort = new QName("http://incident.sdk.nms.ov.hp.com/", "IncidentBeanPort");

	/**
	 * Create a new IncidentBeanService from the given WSDL location
	 * 
	 * @param wsdlLocation
	 */
	public IncidentBeanService(URL wsdlLocation) {
		// SERVICE must name a service declared in the WSDL at wsdlLocation, or Service
		// construction fails.
		super(wsdlLocation, SERVICE);
	}

	/**
	 * Create a new IncidentBeanService from the given WSDL location
	 * 
	 * @param wsdlLocation
	 * @param serviceName
	 */
	public IncidentBeanService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	/**
	 * Create a new IncidentBeanService from the local WSDL file
	 */
	public IncidentBeanService() {
		// Uses the classpath WSDL, so if it was not found at class load, null is passed on to
		// Service here.
		super(WSDL_LOCATION, SERVICE);
	}

	/**
	 * Create a new IncidentBeanService from the local WSDL file
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features
	 *            not in the <code>features</code> parameter will have their default values.
	 */
	public IncidentBeanService(WebServiceFeature... features) {
		// Same as the no-argument constructor, including a null WSDL_LOCATION when the resource
		// was missing.
		super(WSDL_LOCATION, SERVICE, features);
	}

	/**
	 * Create a new IncidentBeanService from the given WSDL location
	 * 
	 * @param wsdlLocation
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features
	 *            not in the <code>features</code> parameter will have their default values.
	 */
	public IncidentBeanService(URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, SERVICE, features);
	}

	/**
	 * Create a new IncidentBeanService from the given WSDL location
	 * 
	 * @param wsdlLocation
	 * @param serviceName
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features
	 *            not in the <code>features</code> parameter will have their default values.
	 */
	public IncidentBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * Get the NmsIncident service
	 * 
	 * @return returns NmsIncident
	 */
	@WebEndpoint(name = "IncidentBeanPort")
	public NmsIncident getIncidentBeanPort() {
		// IncidentBeanPort must match a port name in the WSDL, or getPort fails with a
		// WebServiceException.
		return super.getPort(IncidentBeanPort, NmsIncident.class);
	}

	/**
	 * Get the NmsIncident Service
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features
	 *            not in the <code>features</code> parameter will have their default values.
	 * @return returns NmsIncident
	 */
	@WebEndpoint(name = "IncidentBeanPort")
	public NmsIncident getIncidentBeanPort(WebServiceFeature... features) {
		return super.getPort(IncidentBeanPort, NmsIncident.class, features);
	}

}
