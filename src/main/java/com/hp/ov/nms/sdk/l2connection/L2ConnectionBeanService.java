/*
 * Client-side JAX-WS entry point for the L2 connection service. A static block looks up the
 * default WSDL on the classpath once per class load and keeps the result in WSDL_LOCATION.
 * Constructors pick either that shared URL or a caller-supplied one, plus the SERVICE name unless
 * another QName is given, and pass them with any features to Service. The two getters then produce
 * NmsL2Connection proxies for the L2ConnectionBeanPort port.
 */
package com.hp.ov.nms.sdk.l2connection;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "L2ConnectionBeanService", 
                  wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/L2ConnectionBean.xml",
                  targetNamespace = "http://l2connection.sdk.nms.ov.hp.com/") 
public class L2ConnectionBeanService extends Service {

    /**
     * Final and set only in the static block below. It is null if the resource lookup fails,
     * because the failure is logged at INFO rather than thrown.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://l2connection.sdk.nms.ov.hp.com/", "L2ConnectionBeanService");
    public final static QName L2ConnectionBeanPort = new QName("http://l2connection.sdk.nms.ov.hp.com/", "L2ConnectionBeanPort");
    static {
        // Absolute resource path: the lookup starts at the classpath root, not at this class's
        // package.
        URL url = L2ConnectionBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/L2ConnectionBean.xml");
        if (url == null) {
            Logger.getLogger(L2ConnectionBeanService.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/L2ConnectionBean.xml");
        }       
        WSDL_LOCATION = url;
    }

    public L2ConnectionBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public L2ConnectionBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Depends on the class-load lookup, so a missing WSDL resource shows up here as a null URL
     * passed to Service.
     */
    public L2ConnectionBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public L2ConnectionBeanService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    /**
     * Supplies SERVICE as the service name, so only the WSDL location and features vary.
     */
    public L2ConnectionBeanService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public L2ConnectionBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns NmsL2Connection
     */
    @WebEndpoint(name = "L2ConnectionBeanPort")
    public NmsL2Connection getL2ConnectionBeanPort() {
        return super.getPort(L2ConnectionBeanPort, NmsL2Connection.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns NmsL2Connection
     */
    @WebEndpoint(name = "L2ConnectionBeanPort")
    public NmsL2Connection getL2ConnectionBeanPort(WebServiceFeature... features) {
        // The features configure only the returned proxy; supported features left out keep their
        // defaults.
        return super.getPort(L2ConnectionBeanPort, NmsL2Connection.class, features);
    }

}
