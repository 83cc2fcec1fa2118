package com.hp.schemas.ucmdb._1.types.props;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PredefinedTypedProperties complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PredefinedTypedProperties", propOrder = {
    "qualifierProperties",
    "simpleTypedPredefinedProperties"
})
public class PredefinedTypedProperties {

    // propOrder writes qualifierProperties before simpleTypedPredefinedProperties. Either field
    // may be null, and a null field is simply left out of the marshalled output.
    protected QualifierProperties qualifierProperties;
    protected SimpleTypedPredefinedPropertyCollection simpleTypedPredefinedProperties;

    /**
     * Gets the value of the qualifierProperties property.
     * 
     * @return
     *     possible object is
     *     {@link QualifierProperties }
     *     
     */
    public QualifierProperties getQualifierProperties() {
        return qualifierProperties;
    }

    /**
     * Sets the value of the qualifierProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link QualifierProperties }
     *     
     */
    public void setQualifierProperties(QualifierProperties value) {
        this.qualifierProperties = value;
    }

    /**
     * Gets the value of the simpleTypedPredefinedProperties property.
     * 
     * @return
     *     possible object is
     *     {@link SimpleTypedPredefinedPropertyCollection }
     *     
     */
    public SimpleTypedPredefinedPropertyCollection getSimpleTypedPredefinedProperties() {
        // Returns null when the element was absent, so callers must check it before reading the
        // list inside.
        return simpleTypedPredefinedProperties;
    }

    /**
     * Sets the value of the simpleTypedPredefinedProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleTypedPredefinedPropertyCollection }
     *     
     */
    public void setSimpleTypedPredefinedProperties(SimpleTypedPredefinedPropertyCollection value) {
        this.simpleTypedPredefinedProperties = value;
    }

}
