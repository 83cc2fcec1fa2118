package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.hp.ov.nms.sdk.incident package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces.
 * </p>
 * <p>
 * An ObjectFactory allows you to programcatically construct new instances of JAXBElement<T> by invoking a factory method that is specifically associated with an xml schema element declaration.
 * </P>
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _NmsIncidentFault_QNAME = new QName("http://incident.sdk.nms.ov.hp.com/", "NmsIncidentFault");

	/**
	 * Constructor
	 */
	public ObjectFactory() {
	}

	/**
	 * Create a new NmsIncidentFault instance
	 * 
	 * @return
	 *         A new NmsIncidentFault instance
	 */
	public NmsIncidentFault createNmsIncidentFault() {
		// These factory methods only build empty beans. @XmlRegistry is how JAXB discovers the
		// incident types when the context is built from this package.
		return new NmsIncidentFault();
	}

	/**
	 * Create a new IncidentCorrelationArray instance
	 * 
	 * @return
	 *         A new IncidentCorrelationArray instance
	 */
	public IncidentCorrelationArray createIncidentCorrelationArray() {
		return new IncidentCorrelationArray();
	}

	/**
	 * Create a new CiaArray instance
	 * 
	 * @return
	 *         A new CiaArray instance
	 */
	public CiaArray createCiaArray() {
		return new CiaArray();
	}

	/**
	 * Create a new IncidentMgmtEvent instance
	 * 
	 * @return
	 *         A new IncidentMgmtEvent instance
	 */
	public IncidentMgmtEvent createIncidentMgmtEvent() {
		return new IncidentMgmtEvent();
	}

	/**
	 * Create a new Cia instance
	 * 
	 * @return
	 *         A new Cia instance
	 */
	public Cia createCia() {
		return new Cia();
	}

	/**
	 * Create a new IncidentCorrelation instance
	 * 
	 * @return
	 *         A new IncidentCorrelation instance
	 */
	public IncidentCorrelation createIncidentCorrelation() {
		return new IncidentCorrelation();
	}

	/**
	 * Create a new IncidentArray instance
	 * 
	 * @return
	 *         A new IncidentArray instance
	 */
	public IncidentArray createIncidentArray() {
		return new IncidentArray();
	}

	/**
	 * Create a new Incident instance
	 * 
	 * @return
	 *         A new Incident instance
	 */
	public Incident createIncident() {
		return new Incident();
	}

	/**
	 * Create an instance of {@link JAXBElement <} {@link NmsIncidentFault} {@code >}
	 * @param value Value
	 * @return {@link JAXBElement <}{@link NmsIncidentFault}{@code >}
	 */
	@XmlElementDecl(namespace = "http://incident.sdk.nms.ov.hp.com/", name = "NmsIncidentFault")
	public JAXBElement<NmsIncidentFault> createNmsIncidentFault(NmsIncidentFault value) {
		// A null scope declares this as a global element, so the wrapper marshals the bean as a
		// top-level NmsIncidentFault element. That is the form the fault detail takes.
		return new JAXBElement<NmsIncidentFault>(_NmsIncidentFault_QNAME, NmsIncidentFault.class, null, value);
	}

}
