package com.hp.schemas.ucmdb._1.types.props;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.schemas.ucmdb._1.types.props package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.schemas.ucmdb._1.types.props
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CustomTypedProperties }
     * 
     */
    public CustomTypedProperties createCustomTypedProperties() {
        // Each factory method returns a new instance whose fields are all null. List fields are
        // created only when their getters are first called. Nothing is shared between calls, so
        // each result can be filled in and attached to one parent.
        return new CustomTypedProperties();
    }

    /**
     * Create an instance of {@link SimpleTypedPredefinedProperty }
     * 
     */
    public SimpleTypedPredefinedProperty createSimpleTypedPredefinedProperty() {
        return new SimpleTypedPredefinedProperty();
    }

    /**
     * Create an instance of {@link CustomProperties }
     * 
     */
    public CustomProperties createCustomProperties() {
        return new CustomProperties();
    }

    /**
     * Create an instance of {@link PropertiesList }
     * 
     */
    public PropertiesList createPropertiesList() {
        // Building a JAXB context from this package name loads this class through @XmlRegistry and
        // binds every type its methods return. Types reachable through fields of those classes are
        // bound as well. Removing a method can leave a type unbound if nothing else refers to it.
        return new PropertiesList();
    }

    /**
     * Create an instance of {@link SimplePredefinedProperty }
     * 
     */
    public SimplePredefinedProperty createSimplePredefinedProperty() {
        return new SimplePredefinedProperty();
    }

    /**
     * Create an instance of {@link PredefinedProperties }
     * 
     */
    public PredefinedProperties createPredefinedProperties() {
        return new PredefinedProperties();
    }

    /**
     * Create an instance of {@link TypedPropertiesCollection }
     * 
     */
    public TypedPropertiesCollection createTypedPropertiesCollection() {
        // Using these methods instead of new gives the same object. They exist so content can be
        // built through the same registry that the JAXB context reads.
        return new TypedPropertiesCollection();
    }

    /**
     * Create an instance of {@link QualifierProperties }
     * 
     */
    public QualifierProperties createQualifierProperties() {
        return new QualifierProperties();
    }

    /**
     * Create an instance of {@link SimpleTypedPredefinedPropertyCollection }
     * 
     */
    public SimpleTypedPredefinedPropertyCollection createSimpleTypedPredefinedPropertyCollection() {
        return new SimpleTypedPredefinedPropertyCollection();
    }

    /**
     * Create an instance of {@link PredefinedTypedProperties }
     * 
     */
    public PredefinedTypedProperties createPredefinedTypedProperties() {
        return new PredefinedTypedProperties();
    }

    /**
     * Create an instance of {@link TypedProperties }
     * 
     */
    public TypedProperties createTypedProperties() {
        return new TypedProperties();
    }

    /**
     * Create an instance of {@link SimplePredefinedPropertyCollection }
     * 
     */
    public SimplePredefinedPropertyCollection createSimplePredefinedPropertyCollection() {
        return new SimplePredefinedPropertyCollection();
    }

}
