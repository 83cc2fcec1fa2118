package com.hp.schemas.ucmdb.discovery._1.types;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.schemas.ucmdb.discovery._1.types package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.schemas.ucmdb.discovery._1.types
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link IPRange }
     * 
     */
    public IPRange createIPRange() {
        // The XmlRegistry annotation lets a context built from this package name find its classes
        // through these create methods. Each call returns a new instance with nothing set.
        return new IPRange();
    }

    /**
     * Create an instance of {@link Scope.Include }
     * 
     */
    public Scope.Include createScopeInclude() {
        // Include and Exclude are nested classes of Scope, so they are registered under their
        // qualified names. Each factory call gives an independent object.
        return new Scope.Include();
    }

    /**
     * Create an instance of {@link Scope.Exclude }
     * 
     */
    public Scope.Exclude createScopeExclude() {
        return new Scope.Exclude();
    }

    /**
     * Create an instance of {@link IPList }
     * 
     */
    public IPList createIPList() {
        return new IPList();
    }

    /**
     * Create an instance of {@link IP }
     * 
     */
    public IP createIP() {
        return new IP();
    }

    /**
     * Create an instance of {@link Scope }
     * 
     */
    public Scope createScope() {
        return new Scope();
    }

}
