/*
 * Builds JAX-WS client proxies for the interface service. It works the same way as
 * ExtPropertiesBeanService, but with its own WSDL resource, service QName and port QName.
 * getInterfaceBeanPort turns the port QName into an NmsInterface proxy. The constructors without a
 * URL fall back to WSDL_LOCATION, which is resolved from the classpath root once when the class
 * loads.
 */
package com.hp.ov.nms.sdk.iface;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "InterfaceBeanService", targetNamespace = "http://iface.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/InterfaceBean.xml")
public class InterfaceBeanService
    extends Service
{

    /**
     * Stays null when the resource is missing, because the static block only logs at INFO and
     * never throws.
     */
    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://iface.sdk.nms.ov.hp.com/", "InterfaceBeanService");
    /**
     * Both getInterfaceBeanPort overloads request this port; the interface class passed with it
     * decides which operations the proxy exposes.
     */
    public final static QName InterfaceBeanPort = new QName("http://iface.sdk.nms.ov.hp.com/", "InterfaceBeanPort");
    static {
        URL url = InterfaceBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/InterfaceBean.xml");
        if (url == null) {
            Logger.getLogger(InterfaceBeanService.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/InterfaceBean.xml");
        }
        WSDL_LOCATION = url;
    }

    public InterfaceBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public InterfaceBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Passes WSDL_LOCATION even when it is null; the constructors taking a URL avoid depending on
     * the classpath resource.
     */
    public InterfaceBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public InterfaceBeanService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public InterfaceBeanService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public InterfaceBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsInterface
     */
    @WebEndpoint(name = "InterfaceBeanPort")
    public NmsInterface getInterfaceBeanPort() {
        return super.getPort(InterfaceBeanPort, NmsInterface.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsInterface
     */
    @WebEndpoint(name = "InterfaceBeanPort")
    public NmsInterface getInterfaceBeanPort(WebServiceFeature ... features) {
        return super.getPort(InterfaceBeanPort, NmsInterface.class, features);
    }

}
