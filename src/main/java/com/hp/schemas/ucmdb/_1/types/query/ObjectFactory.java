package com.hp.schemas.ucmdb._1.types.query;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.schemas.ucmdb._1.types.query package. 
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


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.schemas.ucmdb._1.types.query
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CICountNode }
     * 
     */
    public CICountNode createCICountNode() {
        // Each factory method returns a new instance with all fields null. Getters on the
        // list-holding classes create their lists on first call.
        return new CICountNode();
    }

    /**
     * Create an instance of {@link TopologyCountMap }
     * 
     */
    public TopologyCountMap createTopologyCountMap() {
        return new TopologyCountMap();
    }

    /**
     * Create an instance of {@link CICountNodes }
     * 
     */
    public CICountNodes createCICountNodes() {
        // The JAXB context built from this package registers the types returned here. Removing a
        // method may leave its type unbound.
        return new CICountNodes();
    }

    /**
     * Create an instance of {@link RelationCountNode }
     * 
     */
    public RelationCountNode createRelationCountNode() {
        return new RelationCountNode();
    }

    /**
     * Create an instance of {@link RelationCountNodes }
     * 
     */
    public RelationCountNodes createRelationCountNodes() {
        return new RelationCountNodes();
    }

}
