/*
 * JAXB registry for the phys package, listed in @XmlSeeAlso by NmsCard and NmsPort. It has
 * no-argument factories for NmsSdkFault, Port and PortArray. An overload wraps an NmsSdkFault as
 * the root element used for fault detail.
 */
package com.hp.ov.nms.sdk.phys;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods for JAXB classes and elements of the com.hp.ov.nms.sdk.phys package.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _NmsSdkFault_QNAME = new QName("http://phys.sdk.nms.ov.hp.com/", "NmsSdkFault");

    public ObjectFactory() {
    }

    public NmsSdkFault createNmsSdkFault() {
        return new NmsSdkFault();
    }

    public Port createPort() {
        return new Port();
    }

    public PortArray createPortArray() {
        return new PortArray();
    }

    @XmlElementDecl(namespace = "http://phys.sdk.nms.ov.hp.com/", name = "NmsSdkFault")
    public JAXBElement<NmsSdkFault> createNmsSdkFault(NmsSdkFault value) {
        // The null scope makes this a global element. Its name and namespace are the same as the
        // @WebFault on NmsSdkFault_Exception.
        return new JAXBElement<NmsSdkFault>(_NmsSdkFault_QNAME, NmsSdkFault.class, null, value);
    }

}
