/*
 * Builds a JAX-WS client for the VLAN service and returns NmsVLAN proxies for the VLANBeanPort
 * endpoint. When the class loads, its static block resolves a default WSDL from the classpath.
 * Constructors without a URL rely on that default, and the rest accept an explicit WSDL URL plus,
 * optionally, a service name or WebServiceFeatures. Create the service, then call getVLANBeanPort,
 * and VLAN, port and interface queries made through the proxy go out over SOAP.
 */
package com.hp.ov.nms.sdk.vlan;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "VLANBeanService", targetNamespace = "http://vlan.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/VLANBean.xml")
public class VLANBeanService
    extends Service
{

    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://vlan.sdk.nms.ov.hp.com/", "VLANBeanService");
    public final static QName VLANBeanPort = new QName("http://vlan.sdk.nms.ov.hp.com/", "VLANBeanPort");
    static {
        // The path is resolved against the classpath, and getResource yields null if no such
        // resource exists.
        URL url = VLANBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/VLANBean.xml");
        // Absence of the WSDL is logged at INFO and not thrown, so the class still initialises.
        if (url == null) {
            Logger.getLogger(VLANBeanService.class.getName()).log(
                Level.INFO, 
                "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/VLANBean.xml");
        }
        // Can end up null, and that null is what the constructors without a URL hand to Service.
        WSDL_LOCATION = url;
    }

    public VLANBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public VLANBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public VLANBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public VLANBeanService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public VLANBeanService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public VLANBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsVLAN
     */
    @WebEndpoint(name = "VLANBeanPort")
    public NmsVLAN getVLANBeanPort() {
        // Returns a dynamic proxy implementing NmsVLAN for the VLANBeanPort QName defined above.
        return super.getPort(VLANBeanPort, NmsVLAN.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsVLAN
     */
    @WebEndpoint(name = "VLANBeanPort")
    public NmsVLAN getVLANBeanPort(WebServiceFeature... features) {
        return super.getPort(VLANBeanPort, NmsVLAN.class, features);
    }

}
