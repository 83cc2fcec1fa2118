/*
 * Web service client that builds its default WSDL location once, when the class loads. It then
 * hands out typed proxies for three named ports, all behind the same port interface. The
 * no-argument constructor uses that static location and the fixed service name. The two-argument
 * constructor takes both from the caller instead.
 */
package com.hp.schemas.ucmdb._1.services.ucmdb;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "UcmdbService", 
                  wsdlLocation = "http://203.0.113.10:8080/axis2/services/UcmdbService?wsdl",
                  targetNamespace = "http://schemas.hp.com/ucmdb/1/services/ucmdb") 
public class UcmdbService extends Service {

    private final static URL UCMDBSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(UcmdbService.class.getName());

    static {
        // Stays null if the URL cannot be built, so the default constructor then passes a null
        // WSDL location to Service.
        URL url = null;
        try {
            // resolved against this class's location; the absolute WSDL address wins
            URL baseUrl = UcmdbService.class.getResource(".");
            url = new URL(baseUrl, "http://203.0.113.10:8080/axis2/services/UcmdbService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:8080/axis2/services/UcmdbService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // A final static field must be assigned exactly once, so the assignment sits after the
        // try, on both the success and the failure path.
        UCMDBSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller point at another server's WSDL or service name instead of the fixed ones.
     */
    public UcmdbService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public UcmdbService() {
        super(UCMDBSERVICE_WSDL_LOCATION, new QName("http://schemas.hp.com/ucmdb/1/services/ucmdb", "UcmdbService"));
    }
    

    /**
     *
     * @return
     *     returns UcmdbServicePortType
     */
    @WebEndpoint(name = "UcmdbServiceSOAP11port_http")
    public UcmdbServicePortType getUcmdbServiceSOAP11PortHttp() {
        // The port name must match a port in the WSDL, or JAX-WS getPort throws a
        // WebServiceException.
        return super.getPort(new QName("http://schemas.hp.com/ucmdb/1/services/ucmdb", "UcmdbServiceSOAP11port_http"), UcmdbServicePortType.class);
    }
    

    /**
     *
     * @return
     *     returns UcmdbServicePortType
     */
    @WebEndpoint(name = "UcmdbServiceSOAP12port_http")
    public UcmdbServicePortType getUcmdbServiceSOAP12PortHttp() {
        // Same interface as the SOAP 1.1 port, reached through the SOAP 1.2 port entry instead.
        return super.getPort(new QName("http://schemas.hp.com/ucmdb/1/services/ucmdb", "UcmdbServiceSOAP12port_http"), UcmdbServicePortType.class);
    }
    

    /**
     *
     * @return
     *     returns UcmdbServicePortType
     */
    @WebEndpoint(name = "UcmdbServiceHttpport1")
    public UcmdbServicePortType getUcmdbServiceHttpport1() {
        // A third binding of the same interface, looked up by its own port name.
        return super.getPort(new QName("http://schemas.hp.com/ucmdb/1/services/ucmdb", "UcmdbServiceHttpport1"), UcmdbServicePortType.class);
    }

}
