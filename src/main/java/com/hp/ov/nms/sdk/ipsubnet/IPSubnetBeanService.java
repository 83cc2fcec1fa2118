/*
 * Client-side JAX-WS entry point for the IP subnet service. The static block resolves a default
 * WSDL from the classpath once, when the class loads. Each constructor passes a WSDL URL, a
 * service QName and optional features to Service. The getters then return NmsIPSubnet proxies
 * bound to the IPSubnetBeanPort port, so callers construct an instance before asking it for a
 * port.
 */
package com.hp.ov.nms.sdk.ipsubnet;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "IPSubnetBeanService", 
                  wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/IPSubnetBean.xml",
                  targetNamespace = "http://ipsubnet.sdk.nms.ov.hp.com/") 
public class IPSubnetBeanService extends Service {

    /**
     * Assigned once in the static block. It is null when the classpath resource is missing; in
     * that case only an INFO message is logged and nothing is thrown.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://ipsubnet.sdk.nms.ov.hp.com/", "IPSubnetBeanService");
    public final static QName IPSubnetBeanPort = new QName("http://ipsubnet.sdk.nms.ov.hp.com/", "IPSubnetBeanPort");
    static {
        // The leading slash makes Class.getResource search from the classpath root rather than
        // relative to this class's package.
        URL url = IPSubnetBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/IPSubnetBean.xml");
        if (url == null) {
            Logger.getLogger(IPSubnetBeanService.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/IPSubnetBean.xml");
        }       
        WSDL_LOCATION = url;
    }

    
    
    public IPSubnetBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public IPSubnetBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the WSDL resolved at class load, so it passes null on when that lookup failed.
     */
    public IPSubnetBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public IPSubnetBeanService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public IPSubnetBeanService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public IPSubnetBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns NmsIPSubnet
     */
    @WebEndpoint(name = "IPSubnetBeanPort")
    public NmsIPSubnet getIPSubnetBeanPort() {
        // Returns a proxy whose calls are sent to the port named by the IPSubnetBeanPort QName.
        return super.getPort(IPSubnetBeanPort, NmsIPSubnet.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns NmsIPSubnet
     */
    @WebEndpoint(name = "IPSubnetBeanPort")
    public NmsIPSubnet getIPSubnetBeanPort(WebServiceFeature... features) {
        return super.getPort(IPSubnetBeanPort, NmsIPSubnet.class, features);
    }

}
