/*
 * Builds a JAX-WS client for the topology service and hands out NmsTopology proxies bound to the
 * TopologyBeanPort endpoint. A static block looks up a default WSDL on the classpath once, when
 * the class loads. Constructors that take no URL use that default, while the others take a WSDL
 * URL and, optionally, a service name or WebServiceFeatures. Construct the service first, then
 * call getTopologyBeanPort to get a proxy whose getPath calls go out over SOAP.
 */
package com.hp.ov.nms.sdk.topology;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "TopologyBeanService", targetNamespace = "http://topology.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/TopologyBean.xml")
public class TopologyBeanService
    extends Service
{

    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://topology.sdk.nms.ov.hp.com/", "TopologyBeanService");
    public final static QName TopologyBeanPort = new QName("http://topology.sdk.nms.ov.hp.com/", "TopologyBeanPort");
    static {
        // getResource searches the classpath, not the file system, and returns null when nothing
        // is found at this path.
        URL url = TopologyBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/TopologyBean.xml");
        // A missing WSDL is only logged at INFO, so class loading still succeeds.
        if (url == null) {
            Logger.getLogger(TopologyBeanService.class.getName()).log(
                Level.INFO, 
                "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/TopologyBean.xml");
        }
        // May be null, and the constructors that take no URL then pass that null straight on to
        // Service.
        WSDL_LOCATION = url;
    }

    public TopologyBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public TopologyBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TopologyBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public TopologyBeanService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public TopologyBeanService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public TopologyBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsTopology
     */
    @WebEndpoint(name = "TopologyBeanPort")
    public NmsTopology getTopologyBeanPort() {
        // getPort returns a dynamic proxy implementing NmsTopology for the TopologyBeanPort QName
        // declared above.
        return super.getPort(TopologyBeanPort, NmsTopology.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsTopology
     */
    @WebEndpoint(name = "TopologyBeanPort")
    public NmsTopology getTopologyBeanPort(WebServiceFeature... features) {
        return super.getPort(TopologyBeanPort, NmsTopology.class, features);
    }

}
