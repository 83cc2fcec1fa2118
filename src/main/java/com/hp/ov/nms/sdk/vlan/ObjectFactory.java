package com.hp.ov.nms.sdk.vlan;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.ov.nms.sdk.vlan package. 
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
     * The element is named NmsVLANFault but carries NmsMibFault content. The local name must match
     * the WSDL fault element.
     */
    private final static QName _NmsVLANFault_QNAME = new QName("http://vlan.sdk.nms.ov.hp.com/", "NmsVLANFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.ov.nms.sdk.vlan
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NmsMibFault }
     * 
     */
    public NmsMibFault createNmsMibFault() {
        // Builds the bare fault bean. Wrap it with createNmsVLANFault to give it the fault element
        // name.
        return new NmsMibFault();
    }

    /**
     * Create an instance of {@link Port }
     * 
     */
    public Port createPort() {
        return new Port();
    }

    /**
     * Create an instance of {@link PortArray }
     * 
     */
    public PortArray createPortArray() {
        return new PortArray();
    }

    /**
     * Create an instance of {@link VlanArray }
     * 
     */
    public VlanArray createVlanArray() {
        return new VlanArray();
    }

    /**
     * Create an instance of {@link Vlan }
     * 
     */
    public Vlan createVlan() {
        return new Vlan();
    }

    /**
     * Create an instance of {@link Interface }
     * 
     */
    public Interface createInterface() {
        return new Interface();
    }

    /**
     * Create an instance of {@link InterfaceArray }
     * 
     */
    public InterfaceArray createInterfaceArray() {
        return new InterfaceArray();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NmsMibFault }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vlan.sdk.nms.ov.hp.com/", name = "NmsVLANFault")
    public JAXBElement<NmsMibFault> createNmsVLANFault(NmsMibFault value) {
        // The null scope marks a global element. This is the only method here that attaches an
        // element name; the others build bare beans.
        return new JAXBElement<NmsMibFault>(_NmsVLANFault_QNAME, NmsMibFault.class, null, value);
    }

}
