package com.hp.ov.nms.sdk.topology;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.ov.nms.sdk.topology package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * This namespace and local name must equal the NmsTopologyFault element declared in the WSDL,
     * or the fault detail will not bind.
     */
    private final static QName _NmsTopologyFault_QNAME = new QName("http://topology.sdk.nms.ov.hp.com/", "NmsTopologyFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.ov.nms.sdk.topology
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NmsTopologyFault }
     * 
     */
    public NmsTopologyFault createNmsTopologyFault() {
        // There are two createNmsTopologyFault overloads. This one builds the bare bean, and the
        // one taking a value wraps it as the named element.
        return new NmsTopologyFault();
    }

    /**
     * Create an instance of {@link NetworkPathElement }
     * 
     */
    public NetworkPathElement createNetworkPathElement() {
        return new NetworkPathElement();
    }

    /**
     * Create an instance of {@link NetworkPathResponse }
     * 
     */
    public NetworkPathResponse createNetworkPathResponse() {
        return new NetworkPathResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NmsTopologyFault }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://topology.sdk.nms.ov.hp.com/", name = "NmsTopologyFault")
    public JAXBElement<NmsTopologyFault> createNmsTopologyFault(NmsTopologyFault value) {
        // The scope is null because NmsTopologyFault is a global element, not one nested inside
        // another type.
        return new JAXBElement<NmsTopologyFault>(_NmsTopologyFault_QNAME, NmsTopologyFault.class, null, value);
    }

}
