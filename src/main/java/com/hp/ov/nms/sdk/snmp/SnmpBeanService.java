/*
 * Builds the JAX-WS client for the SNMP service. A default WSDL URL is resolved from the classpath
 * once, in the static initializer. The constructors pass either that default or a caller-supplied
 * URL, with the SERVICE name or a given one and optional features, up to javax.xml.ws.Service.
 * getSnmpBeanPort then returns a proxy implementing NmsSnmp, whose calls become RPC-style SOAP
 * requests.
 */
package com.hp.ov.nms.sdk.snmp;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SnmpBeanService", targetNamespace = "http://snmp.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/SnmpBean.xml")
public class SnmpBeanService
    extends Service
{

    public static final URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://snmp.sdk.nms.ov.hp.com/", "SnmpBeanService");
    public final static QName SnmpBeanPort = new QName("http://snmp.sdk.nms.ov.hp.com/", "SnmpBeanPort");

    static {
        // The leading slash makes the lookup start at the classpath root; a missing resource
        // yields null instead of an exception.
        URL url = SnmpBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/SnmpBean.xml");
        if ( url == null ) {
            Logger.getLogger(SnmpBeanService.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/SnmpBean.xml");
        }
        // The value may stay null after the logged miss, and the no-URL constructors then pass
        // that null on unchanged.
        WSDL_LOCATION = url;
    }

    public SnmpBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public SnmpBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SnmpBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public SnmpBeanService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public SnmpBeanService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SnmpBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsSnmp
     */
    @WebEndpoint(name = "SnmpBeanPort")
    public NmsSnmp getSnmpBeanPort() {
        // Service matches the SnmpBeanPort name against the ports in the loaded WSDL to build the
        // proxy. Failures declared on NmsSnmp reach callers as NmsSnmpFault.
        return super.getPort(SnmpBeanPort, NmsSnmp.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsSnmp
     */
    @WebEndpoint(name = "SnmpBeanPort")
    public NmsSnmp getSnmpBeanPort(WebServiceFeature... features) {
        return super.getPort(SnmpBeanPort, NmsSnmp.class, features);
    }

}
