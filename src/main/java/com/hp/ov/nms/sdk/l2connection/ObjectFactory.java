package com.hp.ov.nms.sdk.l2connection;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.hp.ov.nms.sdk.l2connection package.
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

    private final static QName _NmsL2ConnectionFault_QNAME = new QName(
	    "http://l2connection.sdk.nms.ov.hp.com/", "NmsL2ConnectionFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.hp.ov.nms.sdk.l2connection
     * 
     */
    public ObjectFactory() {

    }

    /**
     * Create an instance of {@link NmsL2ConnectionFault }
     * 
     */
    public NmsL2ConnectionFault createNmsL2ConnectionFault() {
	return new NmsL2ConnectionFault();
    }

    /**
     * Create an instance of {@link L2ConnectionArray }
     * 
     */
    public L2ConnectionArray createL2ConnectionArray() {
	return new L2ConnectionArray();
    }

    /**
     * Create an instance of {@link L2Connection }
     * 
     */
    public L2Connection createL2Connection() {
	return new L2Connection();
    }

    /**
     * Create an instance of
     * {@link javax.xml.bind.JAXBElement }{@code <}{@link NmsL2ConnectionFault }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://l2connection.sdk.nms.ov.hp.com/", name = "NmsL2ConnectionFault")
    public JAXBElement<NmsL2ConnectionFault> createNmsL2ConnectionFault(
	    NmsL2ConnectionFault value) {
	// A null scope declares this as a global element. JAXB uses it to wrap the fault bean into the
	// named fault element and to unwrap it again.
	return new JAXBElement<NmsL2ConnectionFault>(_NmsL2ConnectionFault_QNAME,
		NmsL2ConnectionFault.class, null, value);
    }

}
