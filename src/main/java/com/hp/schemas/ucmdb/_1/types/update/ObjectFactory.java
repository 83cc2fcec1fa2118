package com.hp.schemas.ucmdb._1.types.update;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.hp.schemas.ucmdb._1.types.update package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

  private final static QName _CreatedIDsMap_QNAME = new QName("http://schemas.hp.com/ucmdb/1/types/update", "CreatedIDsMap");

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.schemas.ucmdb._1.types.update
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link ClientIDToCmdbID }
   */
  public ClientIDToCmdbID createClientIDToCmdbID() {
    return new ClientIDToCmdbID();
  }

  /**
   * Create an instance of {@link CIsAndRelationsUpdates }
   */
  public CIsAndRelationsUpdates createCIsAndRelationsUpdates() {
    return new CIsAndRelationsUpdates();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link ClientIDToCmdbID }{@code >}}
   */
  @XmlElementDecl(namespace = "http://schemas.hp.com/ucmdb/1/types/update", name = "CreatedIDsMap")
  public JAXBElement<ClientIDToCmdbID> createCreatedIDsMap(ClientIDToCmdbID value) {
    // A null scope makes CreatedIDsMap a global element, so it can be a document root rather than
    // only a child of some type.
    return new JAXBElement<ClientIDToCmdbID>(_CreatedIDsMap_QNAME, ClientIDToCmdbID.class, null, value);
  }

}
