/*
 * Registry JAXB uses to create the classmodel types. Each no-argument method returns a fresh,
 * empty instance, and the single element declaration wraps a UcmdbClass so it can be marshalled as
 * a standalone UcmdbClass element.
 */
package com.hp.schemas.ucmdb._1.types.classmodel;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name of the global UcmdbClass element, used by the wrapper method below.
     */
    private final static QName _UcmdbClass_QNAME = new QName("http://schemas.hp.com/ucmdb/1/types/classmodel", "UcmdbClass");

    public ObjectFactory() {
    }

    public UcmdbClass createUcmdbClass() {
        return new UcmdbClass();
    }

    public Qualifiers createQualifiers() {
        return new Qualifiers();
    }

    public Attributes createAttributes() {
        return new Attributes();
    }

    public UcmdbClassHierarchyNode createUcmdbClassHierarchyNode() {
        return new UcmdbClassHierarchyNode();
    }

    public ClassNames createClassNames() {
        return new ClassNames();
    }

    public Qualifier createQualifier() {
        return new Qualifier();
    }

    public Attribute createAttribute() {
        return new Attribute();
    }

    public UcmdbClassModelHierarchy createUcmdbClassModelHierarchy() {
        return new UcmdbClassModelHierarchy();
    }

    public QualifiersProperties createQualifiersProperties() {
        return new QualifiersProperties();
    }

    @XmlElementDecl(namespace = "http://schemas.hp.com/ucmdb/1/types/classmodel", name = "UcmdbClass")
    public JAXBElement<UcmdbClass> createUcmdbClass(UcmdbClass value) {
        // A null scope marks the element as globally declared rather than local to another type.
        return new JAXBElement<UcmdbClass>(_UcmdbClass_QNAME, UcmdbClass.class, null, value);
    }

}
