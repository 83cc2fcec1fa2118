/*
 * Builds client proxies for the WsRegistry service from a WSDL document that is loaded once, as a
 * classpath resource, when the class is initialized. Every constructor and both
 * getWsRegistryBeanPort methods use the resolved URL and the service and port qualified names.
 * Those methods ask the JAX-WS Service base for a WsRegistry proxy bound to the port name. If the
 * resource is absent, the URL stays null and only an informational log line is written.
 */
package com.hp.ov.nms.sdk.wsregistry;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "WsRegistryBeanService", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/WsRegistryBean.xml", targetNamespace = "http://wsregistry.sdk.nms.ov.hp.com/")
public class WsRegistryBeanService
        extends Service {

    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://wsregistry.sdk.nms.ov.hp." +
            "com/", "WsRegistryBeanService");
    public final static QName WsRegistryBeanPort = new QName("http://wsregistry.sdk." +
            "nms.ov.hp.com/", "WsRegistryBeanPort");

    static {

        // With a leading slash, getResource resolves the path from the classpath root rather than
        // relative to this package, and it returns null when nothing is found.
        URL url = WsRegistryBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/WsRegistryBean.xml");

        if (url == null) {

            Logger.getLogger(
                    WsRegistryBeanService.class.getName()).log(
                            Level.INFO,
                            "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/WsRegistryBean.xml");

        }

        // The final field is assigned on both branches so it is set exactly once, and a null here
        // flows into the constructors that take no URL.
        WSDL_LOCATION = url;

    }

    public WsRegistryBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public WsRegistryBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the WSDL found at class load and the default service name SERVICE.
     */
    public WsRegistryBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public WsRegistryBeanService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public WsRegistryBeanService(
            URL wsdlLocation,
            WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public WsRegistryBeanService(
            URL wsdlLocation,
            QName serviceName,
            WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
	 * 
	 * @return returns WsRegistry
	 */
    @WebEndpoint(name = "WsRegistryBeanPort")
    public WsRegistry getWsRegistryBeanPort() {
        return super.getPort(WsRegistryBeanPort, WsRegistry.class);
    }

    /**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the
	 *            <code>features</code> parameter will have their default
	 *            values.
	 * @return returns WsRegistry
	 */
    @WebEndpoint(name = "WsRegistryBeanPort")
    public WsRegistry getWsRegistryBeanPort(WebServiceFeature ... features) {
        return super.getPort(WsRegistryBeanPort, WsRegistry.class, features);
    }

}
