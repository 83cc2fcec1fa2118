/*
 * Gives clients a JAX-WS entry point for the incident configuration web service. A static
 * initializer looks up the WSDL once as a classpath resource, the constructors pass a WSDL
 * location and a service QName to javax.xml.ws.Service, and the port getters return a proxy typed
 * as NmsIncidentConfig. Callers build the service first and then ask it for a port. The
 * constructors without a URL rely on the static lookup having found the resource.
 */
package com.hp.ov.nms.sdk.incidentconfiguration;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "IncidentConfigurationBeanService", targetNamespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/IncidentConfigurationBean.xml")
public class IncidentConfigurationBeanService
    extends Service
{

    /**
     * Null when the classpath lookup in the static block finds nothing. Constructors that take no
     * URL pass it on unchanged.
     */
    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://incidentconfiguration.sdk.nms.ov.hp.com/", "IncidentConfigurationBeanService");
    public final static QName IncidentConfigurationBeanPort = new QName("http://incidentconfiguration.sdk.nms.ov.hp.com/", "IncidentConfigurationBeanPort");
    static {
        // The leading slash makes getResource resolve from the classpath root rather than from
        // this class's package.
        URL url = IncidentConfigurationBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/IncidentConfigurationBean.xml");
        if (url == null) {
            // Only logs at INFO and does not throw, so the class still loads and WSDL_LOCATION
            // stays null.
            java.util.logging.Logger.getLogger(IncidentConfigurationBeanService.class.getName()).log(java.util.logging.Level.INFO, "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/IncidentConfigurationBean.xml");
        }
        WSDL_LOCATION = url;
    }

    /**
     * Pairs a caller-supplied WSDL with the fixed SERVICE name, so this works even when the
     * classpath resource is absent.
     */
    public IncidentConfigurationBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public IncidentConfigurationBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Depends on the static lookup, so the WSDL comes from the classpath resource.
     */
    public IncidentConfigurationBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    /**
     * The features configure the Service itself, while the WSDL still comes from WSDL_LOCATION.
     */
    public IncidentConfigurationBeanService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public IncidentConfigurationBeanService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public IncidentConfigurationBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsIncidentConfig
     */
    @WebEndpoint(name = "IncidentConfigurationBeanPort")
    public NmsIncidentConfig getIncidentConfigurationBeanPort() {
        // Binds the port QName to the NmsIncidentConfig interface, whose annotations shape the
        // SOAP messages the proxy sends.
        return super.getPort(IncidentConfigurationBeanPort, NmsIncidentConfig.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsIncidentConfig
     */
    @WebEndpoint(name = "IncidentConfigurationBeanPort")
    public NmsIncidentConfig getIncidentConfigurationBeanPort(WebServiceFeature... features) {
        return super.getPort(IncidentConfigurationBeanPort, NmsIncidentConfig.class, features);
    }

}
