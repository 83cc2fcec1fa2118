package com.hp.schemas.ucmdb._1.types.props;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PredefinedProperties complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PredefinedProperties", propOrder = {
    "qualifierProperties",
    "simplePredefinedProperties"
})
public class PredefinedProperties {

    // propOrder writes qualifierProperties before simplePredefinedProperties. Both may be null,
    // and a null field produces no element when marshalled.
    protected QualifierProperties qualifierProperties;
    protected SimplePredefinedPropertyCollection simplePredefinedProperties;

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
     * Gets the value of the simplePredefinedProperties property.
     * 
     * @return
     *     possible object is
     *     {@link SimplePredefinedPropertyCollection }
     *     
     */
    public SimplePredefinedPropertyCollection getSimplePredefinedProperties() {
        // Returns the stored collection or null. It does not create an empty one, unlike the list
        // getters inside the collection classes.
        return simplePredefinedProperties;
    }

    /**
     * Sets the value of the simplePredefinedProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimplePredefinedPropertyCollection }
     *     
     */
    public void setSimplePredefinedProperties(SimplePredefinedPropertyCollection value) {
        this.simplePredefinedProperties = value;
    }

}
