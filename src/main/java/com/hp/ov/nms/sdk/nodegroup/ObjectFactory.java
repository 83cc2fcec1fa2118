/*
 * JAXB registry for the node-group package. Plain factory methods create empty instances of the
 * five data classes. createNmsNodeFault wraps a fault bean as the NmsNodeFault root element, so it
 * can be marshalled as SOAP fault detail. NmsNodeGroup lists this class in @XmlSeeAlso, which is
 * how JAXB learns these types.
 */
package com.hp.ov.nms.sdk.nodegroup;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _NmsNodeFault_QNAME = new QName("http://nodegroup.sdk.nms.ov.hp.com/", "NmsNodeFault");

    public ObjectFactory() {
    }

    public NmsNodeGroupFault createNmsNodeGroupFault() {
        return new NmsNodeGroupFault();
    }

    public NodeGroupConclusion createNodeGroupConclusion() {
        return new NodeGroupConclusion();
    }

    public NodeGroupConclusionArray createNodeGroupConclusionArray() {
        return new NodeGroupConclusionArray();
    }

    public NodeGroup createNodeGroup() {
        return new NodeGroup();
    }

    public NodeGroupArray createNodeGroupArray() {
        return new NodeGroupArray();
    }

    @XmlElementDecl(namespace = "http://nodegroup.sdk.nms.ov.hp.com/", name = "NmsNodeFault")
    public JAXBElement<NmsNodeGroupFault> createNmsNodeFault(NmsNodeGroupFault value) {
        // The null scope declares a global element. Its name and namespace are the same as the
        // @WebFault on NmsNodeFault.
        return new JAXBElement<NmsNodeGroupFault>(_NmsNodeFault_QNAME, NmsNodeGroupFault.class, null, value);
    }

}
