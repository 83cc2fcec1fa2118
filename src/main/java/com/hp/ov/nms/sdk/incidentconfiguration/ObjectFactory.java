package com.hp.ov.nms.sdk.incidentconfiguration;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.hp.ov.nms.sdk.incidentconfiguration package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB finds the bound classes through this registry, since the service interface lists it in
     * XmlSeeAlso. This QName is used only by the JAXBElement factory at the end and must match the
     * WebFault name and namespace.
     */
    private final static QName _NmsIncidentConfigFault_QNAME = new QName("http://incidentconfiguration.sdk.nms.ov.hp.com/", "NmsIncidentConfigFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.ov.nms.sdk.incidentconfiguration
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NmsIncidentConfigFault }
     * 
     */
    public NmsIncidentConfigFault createNmsIncidentConfigFault() {
        // Each create method returns a new empty instance. List getters on the array types start
        // out empty rather than null.
        return new NmsIncidentConfigFault();
    }

    /**
     * Create an instance of {@link IncidentConfig }
     * 
     */
    public IncidentConfig createIncidentConfig() {
        // IncidentConfig is the base class of ManagementEventConfig, RemoteNNMEventConfig and
        // SnmpTrapConfig. Instances of those subclasses come from their own create methods.
        return new IncidentConfig();
    }

    /**
     * Create an instance of {@link BaseIncidentConfig }
     * 
     */
    public BaseIncidentConfig createBaseIncidentConfig() {
        return new BaseIncidentConfig();
    }

    /**
     * Create an instance of {@link RemoteNNMEventConfigArray }
     * 
     */
    public RemoteNNMEventConfigArray createRemoteNNMEventConfigArray() {
        return new RemoteNNMEventConfigArray();
    }

    /**
     * Create an instance of {@link RateConfig }
     * 
     */
    public RateConfig createRateConfig() {
        return new RateConfig();
    }

    /**
     * Create an instance of {@link SnmpTrapConfigArray }
     * 
     */
    public SnmpTrapConfigArray createSnmpTrapConfigArray() {
        return new SnmpTrapConfigArray();
    }

    /**
     * Create an instance of {@link PairItem }
     * 
     */
    public PairItem createPairItem() {
        return new PairItem();
    }

    /**
     * Create an instance of {@link RemoteNNMEventConfig }
     * 
     */
    public RemoteNNMEventConfig createRemoteNNMEventConfig() {
        return new RemoteNNMEventConfig();
    }

    /**
     * Create an instance of {@link ManagementEventConfig }
     * 
     */
    public ManagementEventConfig createManagementEventConfig() {
        // ManagementEventConfig adds no fields to IncidentConfig. It stays a separate type so it
        // is written under its own schema type name.
        return new ManagementEventConfig();
    }

    /**
     * Create an instance of {@link PairwiseConfig }
     * 
     */
    public PairwiseConfig createPairwiseConfig() {
        return new PairwiseConfig();
    }

    /**
     * Create an instance of {@link PairwiseConfigArray }
     * 
     */
    public PairwiseConfigArray createPairwiseConfigArray() {
        return new PairwiseConfigArray();
    }

    /**
     * Create an instance of {@link ActionConfig }
     * 
     */
    public ActionConfig createActionConfig() {
        return new ActionConfig();
    }

    /**
     * Create an instance of {@link SnmpTrapConfig }
     * 
     */
    public SnmpTrapConfig createSnmpTrapConfig() {
        return new SnmpTrapConfig();
    }

    /**
     * Create an instance of {@link ManagementEventConfigArray }
     * 
     */
    public ManagementEventConfigArray createManagementEventConfigArray() {
        return new ManagementEventConfigArray();
    }

    /**
     * Create an instance of {@link DedupConfig }
     * 
     */
    public DedupConfig createDedupConfig() {
        return new DedupConfig();
    }

    /**
     * Create an instance of {@link LifecycleTransitionAction }
     * 
     */
    public LifecycleTransitionAction createLifecycleTransitionAction() {
        return new LifecycleTransitionAction();
    }

    /**
     * Create an instance of {@link ComparisonParam }
     * 
     */
    public ComparisonParam createComparisonParam() {
        return new ComparisonParam();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NmsIncidentConfigFault }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/", name = "NmsIncidentConfigFault")
    public JAXBElement<NmsIncidentConfigFault> createNmsIncidentConfigFault(NmsIncidentConfigFault value) {
        // This wraps the fault bean in its global element name so it can be marshalled as a root
        // element. The null scope marks the declaration as global.
        return new JAXBElement<NmsIncidentConfigFault>(_NmsIncidentConfigFault_QNAME, NmsIncidentConfigFault.class, null, value);
    }

}
