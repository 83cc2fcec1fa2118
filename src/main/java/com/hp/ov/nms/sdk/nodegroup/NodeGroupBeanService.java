/*
 * JAX-WS client service that creates NmsNodeGroup proxies for the NodeGroupBeanPort endpoint. A
 * static block resolves the WSDL once, as a classpath resource, when the class loads. Constructors
 * without a URL use that result; the others take a caller's WSDL URL and, optionally, another
 * service QName or WebServiceFeatures. The usual sequence is to construct the service, then call
 * getNodeGroupBeanPort for a proxy.
 */
package com.hp.ov.nms.sdk.nodegroup;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "NodeGroupBeanService", targetNamespace = "http://nodegroup.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/NodeGroupBean.xml")
public class NodeGroupBeanService
    extends Service
{

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://nodegroup.sdk.nms.ov.hp.com/", "NodeGroupBeanService");

    public final static QName NodeGroupBeanPort = new QName("http://nodegroup.sdk.nms.ov.hp.com/", "NodeGroupBeanPort");

    static {
        URL url = NodeGroupBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/NodeGroupBean.xml");
        // A missing resource is only logged at INFO, so class loading still succeeds. In that case
        // WSDL_LOCATION stays null, and the constructors without a URL argument pass null on to
        // Service.
        if (url == null) {
            Logger.getLogger(NodeGroupBeanService.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/NodeGroupBean.xml");
        }
        WSDL_LOCATION = url;
    }

    public NodeGroupBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public NodeGroupBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Depends on the static block having found the classpath WSDL. Use a URL-taking constructor
     * when that resource may be absent.
     */
    public NodeGroupBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public NodeGroupBeanService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public NodeGroupBeanService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public NodeGroupBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsNodeGroup
     */
    @WebEndpoint(name = "NodeGroupBeanPort")
    public NmsNodeGroup getNodeGroupBeanPort() {
        // The port QName must name a port in the loaded WSDL, and NmsNodeGroup's annotations must
        // match its portType.
        return super.getPort(NodeGroupBeanPort, NmsNodeGroup.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsNodeGroup
     */
    @WebEndpoint(name = "NodeGroupBeanPort")
    public NmsNodeGroup getNodeGroupBeanPort(WebServiceFeature... features) {
        return super.getPort(NodeGroupBeanPort, NmsNodeGroup.class, features);
    }

}
