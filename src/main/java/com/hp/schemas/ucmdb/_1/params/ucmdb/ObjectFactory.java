package com.hp.schemas.ucmdb._1.params.ucmdb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.hp.schemas.ucmdb._1.params.ucmdb package.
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

    private final static QName _UcmdbFault_QNAME = new QName(
            "http://schemas.hp.com/ucmdb/1/params/ucmdb", "ucmdbFault");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.hp.schemas.ucmdb._1.params.ucmdb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UcmdbFault }
     * 
     */
    public UcmdbFault createUcmdbFault() {
        // Builds the bare fault type with both fields still null.
        return new UcmdbFault();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.hp.com/ucmdb/1/params/ucmdb", name = "ucmdbFault")
    public JAXBElement<Object> createUcmdbFault(Object value) {
        // Null scope makes this a global element. The declared type is Object, so any value can be
        // wrapped without a type check.
        return new JAXBElement<Object>(_UcmdbFault_QNAME, Object.class, null,
                value);
    }

}
