package com.hp.ov.nms.sdk.iface;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB uses this registry to build the iface types. Each create method returns a new, empty
 * instance.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The element name for the fault detail. It must match the name in the WebFault annotation on
     * NmsInterfaceFault_Exception.
     */
    private final static QName _NmsInterfaceFault_QNAME = new QName("http://iface.sdk.nms.ov.hp.com/", "NmsInterfaceFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.ov.nms.sdk.iface
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NmsInterfaceFault }
     * 
     */
    public NmsInterfaceFault createNmsInterfaceFault() {
        return new NmsInterfaceFault();
    }

    /**
     * Create an instance of {@link InterfaceConclusion }
     * 
     */
    public InterfaceConclusion createInterfaceConclusion() {
        return new InterfaceConclusion();
    }

    /**
     * Create an instance of {@link InterfaceConclusionArray }
     * 
     */
    public InterfaceConclusionArray createInterfaceConclusionArray() {
        return new InterfaceConclusionArray();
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
     * Create an instance of {@link JAXBElement }{@code <}{@link NmsInterfaceFault }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://iface.sdk.nms.ov.hp.com/", name = "NmsInterfaceFault")
    public JAXBElement<NmsInterfaceFault> createNmsInterfaceFault(NmsInterfaceFault value) {
        // Wraps the bean under the NmsInterfaceFault element name so it can be written as that
        // element. A null scope makes it a global element declaration.
        return new JAXBElement<NmsInterfaceFault>(_NmsInterfaceFault_QNAME, NmsInterfaceFault.class, null, value);
    }

}
