/*
 * JAX-WS client service that creates NmsCard proxies for the CardBeanPort endpoint. It resolves
 * CardBean.xml once, from the classpath, in a static block at class load. Constructors with no URL
 * use that shared WSDL_LOCATION; the others accept a caller's WSDL URL, service QName or
 * WebServiceFeatures. Callers construct the service, then call getCardBeanPort to get a proxy.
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

@WebServiceClient(name = "CardBeanService", targetNamespace = "http://phys.sdk.nms.ov.hp.com/", wsdlLocation = "/HP/OpenView/ServiceActivator/etc/config/CardBean.xml")
public class CardBeanService
    extends Service
{

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://phys.sdk.nms.ov.hp.com/", "CardBeanService");

    public final static QName CardBeanPort = new QName("http://phys.sdk.nms.ov.hp.com/", "CardBeanPort");

    static {
        URL url = CardBeanService.class.getResource("/HP/OpenView/ServiceActivator/etc/config/CardBean.xml");
        if (url == null) {
            // The failure is logged at INFO rather than thrown, so WSDL_LOCATION becomes null.
            // Constructors that rely on it then hand null to Service.
            Logger.getLogger(CardBeanService.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "/HP/OpenView/ServiceActivator/etc/config/CardBean.xml");
        }
        WSDL_LOCATION = url;
    }

    public CardBeanService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public CardBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CardBeanService() {
        super(WSDL_LOCATION, SERVICE);
    }

    public CardBeanService(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public CardBeanService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public CardBeanService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns NmsCard
     */
    @WebEndpoint(name = "CardBeanPort")
    public NmsCard getCardBeanPort() {
        return super.getPort(CardBeanPort, NmsCard.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NmsCard
     */
    @WebEndpoint(name = "CardBeanPort")
    public NmsCard getCardBeanPort(WebServiceFeature... features) {
        // Any feature not passed here keeps its default on the proxy. The port QName must exist in
        // the loaded WSDL.
        return super.getPort(CardBeanPort, NmsCard.class, features);
    }

}
