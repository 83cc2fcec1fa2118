/*
 * Builds the JAX-WS client for the PortBeanPort endpoint. A default WSDL URL is looked up on the
 * classpath once, when the class loads. Each constructor hands either that default or a
 * caller-supplied URL to javax.xml.ws.Service, together with the SERVICE name and any features.
 * getPortBeanPort then asks Service for a proxy that implements NmsPort.
 */
package com.hp.ov.nms.sdk.phys;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "PortBeanService", targetNamespace = "http://phys.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/PortBean.xml")
public class PortBeanService
    extends Service
{

    public static final URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://phys.sdk.nms.ov.hp.com/", "PortBeanService");
    public final static QName PortBeanPort = new QName("http://phys.sdk.nms.ov.hp.com/", "PortBeanPort");

    static {
        // A leading slash resolves the path from the classpath root rather than from this class's
        // package; getResource returns null when nothing is found there.
        URL url = PortBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/PortBean.xml");
        if ( url == null ) {
            Logger.getLogger(PortBeanService.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/PortBean.xml");
        }
        // This may be left null, and the constructors that take no URL then pass that null
        // straight to Service.
        WSDL_LOCATION = url;
    }

    public PortBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public PortBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PortBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public PortBeanService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public PortBeanService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public PortBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsPort
     */
    @WebEndpoint(name = "PortBeanPort")
    public NmsPort getPortBeanPort() {
        // The PortBeanPort name must match a port that the loaded WSDL describes for Service to
        // produce the proxy.
        return super.getPort(PortBeanPort, NmsPort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsPort
     */
    @WebEndpoint(name = "PortBeanPort")
    public NmsPort getPortBeanPort(WebServiceFeature... features) {
        return super.getPort(PortBeanPort, NmsPort.class, features);
    }

}
