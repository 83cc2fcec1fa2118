package com.hp.ov.nms.sdk.snmp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.ov.nms.sdk.snmp package. 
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

    private final static QName _NmsSnmpFault_QNAME = new QName("http://snmp.sdk.nms.ov.hp.com/", "NmsSnmpFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.ov.nms.sdk.snmp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NmsNodeFault }
     * 
     */
    public NmsNodeFault createNmsNodeFault() {
        // Each create method only calls the no-argument constructor, so collections in the result
        // are created lazily by their getters.
        return new NmsNodeFault();
    }

    /**
     * Create an instance of {@link SnmpResponse }
     * 
     */
    public SnmpResponse createSnmpResponse() {
        return new SnmpResponse();
    }

    /**
     * Create an instance of {@link SnmpConfigV2 }
     * 
     */
    public SnmpConfigV2 createSnmpConfigV2() {
        return new SnmpConfigV2();
    }

    /**
     * Create an instance of {@link SnmpConfigV3 }
     * 
     */
    public SnmpConfigV3 createSnmpConfigV3() {
        return new SnmpConfigV3();
    }

    /**
     * Create an instance of {@link SnmpConfiguration }
     * 
     */
    public SnmpConfiguration createSnmpConfiguration() {
        return new SnmpConfiguration();
    }

    /**
     * Create an instance of {@link SnmpConfigOverrides }
     * 
     */
    public SnmpConfigOverrides createSnmpConfigOverrides() {
        return new SnmpConfigOverrides();
    }

    /**
     * Create an instance of {@link VarBindResponse }
     * 
     */
    public VarBindResponse createVarBindResponse() {
        return new VarBindResponse();
    }

    /**
     * Create an instance of {@link SnmpConfig }
     * 
     */
    public SnmpConfig createSnmpConfig() {
        return new SnmpConfig();
    }

    /**
     * Create an instance of {@link SnmpConfigResponseArray }
     * 
     */
    public SnmpConfigResponseArray createSnmpConfigResponseArray() {
        return new SnmpConfigResponseArray();
    }

    /**
     * Create an instance of {@link SnmpConfigResponse }
     * 
     */
    public SnmpConfigResponse createSnmpConfigResponse() {
        return new SnmpConfigResponse();
    }

    /**
     * Create an instance of {@link SnmpConfigActive }
     * 
     */
    public SnmpConfigActive createSnmpConfigActive() {
        return new SnmpConfigActive();
    }

    /**
     * Create an instance of {@link SnmpResponseArray }
     * 
     */
    public SnmpResponseArray createSnmpResponseArray() {
        return new SnmpResponseArray();
    }

    /**
     * Create an instance of {@link SnmpConfigurationArray }
     * 
     */
    public SnmpConfigurationArray createSnmpConfigurationArray() {
        return new SnmpConfigurationArray();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NmsNodeFault }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://snmp.sdk.nms.ov.hp.com/", name = "NmsSnmpFault")
    public JAXBElement<NmsNodeFault> createNmsSnmpFault(NmsNodeFault value) {
        // Wraps NmsNodeFault under the fault element name. A null scope makes this a global
        // element declaration. The value is not checked, so null passes straight through.
        return new JAXBElement<NmsNodeFault>(_NmsSnmpFault_QNAME, NmsNodeFault.class, null, value);
    }

}
