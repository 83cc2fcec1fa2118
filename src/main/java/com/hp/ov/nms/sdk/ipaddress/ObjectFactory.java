package com.hp.ov.nms.sdk.ipaddress;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.hp.ov.nms.sdk.ipaddress package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived
 * interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _NmsIPAddressFault_QNAME = new QName("http://ipaddress.sdk.nms.ov.hp.com/", "NmsIPAddressFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.ov.nms.sdk.ipaddress
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NmsIPAddressFault }
     * 
     */
    public NmsIPAddressFault createNmsIPAddressFault() {
        // Each factory method returns a new, empty instance. JAXB uses this registry to discover
        // the types in this package.
        return new NmsIPAddressFault();
    }

    /**
     * Create an instance of {@link IpAddressArray }
     * 
     */
    public IpAddressArray createIpAddressArray() {
        return new IpAddressArray();
    }

    /**
     * Create an instance of {@link IpAddressConclusion }
     * 
     */
    public IpAddressConclusion createIpAddressConclusion() {
        return new IpAddressConclusion();
    }

    /**
     * Create an instance of {@link IpAddressConclusionArray }
     * 
     */
    public IpAddressConclusionArray createIpAddressConclusionArray() {
        return new IpAddressConclusionArray();
    }

    /**
     * Create an instance of {@link IpAddress }
     * 
     */
    public IpAddress createIpAddress() {
        return new IpAddress();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NmsIPAddressFault }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ipaddress.sdk.nms.ov.hp.com/", name = "NmsIPAddressFault")
    public JAXBElement<NmsIPAddressFault> createNmsIPAddressFault(NmsIPAddressFault value) {
        // Wraps the bean as the global NmsIPAddressFault element. JAXBElement treats the null
        // scope as the global scope.
        return new JAXBElement<NmsIPAddressFault>(_NmsIPAddressFault_QNAME, NmsIPAddressFault.class, null, value);
    }

}
