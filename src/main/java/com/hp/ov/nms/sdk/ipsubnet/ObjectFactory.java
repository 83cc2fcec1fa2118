package com.hp.ov.nms.sdk.ipsubnet;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.hp.ov.nms.sdk.ipsubnet package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _NmsIPSubnetFault_QNAME = new QName(
	    "http://ipsubnet.sdk.nms.ov.hp.com/", "NmsIPSubnetFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.hp.ov.nms.sdk.ipsubnet
     * 
     */
    public ObjectFactory() {

    }

    /**
     * Create an instance of {@link NmsIPSubnetFault }
     * 
     */
    public NmsIPSubnetFault createNmsIPSubnetFault() {
	return new NmsIPSubnetFault();
    }

    /**
     * Create an instance of {@link IpSubnet }
     * 
     */
    public IpSubnet createIpSubnet() {
	return new IpSubnet();
    }

    /**
     * Create an instance of {@link IpSubnetArray }
     * 
     */
    public IpSubnetArray createIpSubnetArray() {
	return new IpSubnetArray();
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <}
     * {@link NmsIPSubnetFault }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ipsubnet.sdk.nms.ov.hp.com/", name = "NmsIPSubnetFault")
    public JAXBElement<NmsIPSubnetFault> createNmsIPSubnetFault(
	    NmsIPSubnetFault value) {
	// A null scope makes this a global element declaration rather than one local to an enclosing
	// type. JAXB uses it to wrap or unwrap the fault detail.
	return new JAXBElement<NmsIPSubnetFault>(_NmsIPSubnetFault_QNAME,
		NmsIPSubnetFault.class, null, value);
    }

}
