/*
 * Creates JAX-WS client proxies for the NmsNode interface. The static initializer resolves the
 * WSDL as a classpath resource. The constructors without a URL use that location with the fixed
 * SERVICE name. getNodeBeanPort then asks the Service for the NodeBeanPort port, typed as NmsNode.
 */
package com.hp.ov.nms.sdk.node;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "NodeBeanService", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/NodeBean.xml", targetNamespace = "http://node.sdk.nms.ov.hp.com/")
public class NodeBeanService
        extends Service {

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://node.sdk.nms.ov.hp.com/", "NodeBeanService");
    public final static QName NodeBeanPort = new QName("http://node.sdk.nms.ov.hp.com/", "NodeBeanPort");
    static {
        // getResource resolves this absolute path against the classpath root, not the file system,
        // and returns null when nothing is there.
        URL url = NodeBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/NodeBean.xml");
        // A missing resource is only logged at INFO, which leaves WSDL_LOCATION null, so the
        // constructors without a URL then pass null to Service.
        if (url == null) {
            Logger.getLogger(NodeBeanService.class.getName()).log(Level.INFO,
                    "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/NodeBean.xml");
        }
        WSDL_LOCATION = url;
    }

    public NodeBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Lets a caller replace the fixed SERVICE name with another service QName.
     */
    public NodeBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public NodeBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    @WebEndpoint(name = "NodeBeanPort")
    public NmsNode getNodeBeanPort() {
        return super.getPort(NodeBeanPort, NmsNode.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the <code>features
     *     </code>
     *            parameter will have their default values.
     * @return
     *         returns NmsNode
     */
    @WebEndpoint(name = "NodeBeanPort")
    public NmsNode getNodeBeanPort(WebServiceFeature... features) {
        return super.getPort(NodeBeanPort, NmsNode.class, features);
    }

    public NodeBeanService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public NodeBeanService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public NodeBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

}
