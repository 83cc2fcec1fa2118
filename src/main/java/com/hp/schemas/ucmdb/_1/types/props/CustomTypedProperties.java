package com.hp.schemas.ucmdb._1.types.props;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CustomTypedProperties complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomTypedProperties", propOrder = {
    "propertiesList",
    "predefinedTypedProperties"
})
public class CustomTypedProperties {

    // propOrder writes propertiesList before predefinedTypedProperties. The field names must match
    // the propOrder entries, or the JAXB context fails to build.
    protected PropertiesList propertiesList;
    // Left null when the element is absent. Nothing here creates a default instance, so callers
    // must handle null from both getters.
    protected PredefinedTypedProperties predefinedTypedProperties;

    /**
     * Gets the value of the propertiesList property.
     * 
     * @return
     *     possible object is
     *     {@link PropertiesList }
     *     
     */
    public PropertiesList getPropertiesList() {
        return propertiesList;
    }

    /**
     * Sets the value of the propertiesList property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertiesList }
     *     
     */
    public void setPropertiesList(PropertiesList value) {
        this.propertiesList = value;
    }

    /**
     * Gets the value of the predefinedTypedProperties property.
     * 
     * @return
     *     possible object is
     *     {@link PredefinedTypedProperties }
     *     
     */
    public PredefinedTypedProperties getPredefinedTypedProperties() {
        return predefinedTypedProperties;
    }

    /**
     * Sets the value of the predefinedTypedProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PredefinedTypedProperties }
     *     
     */
    public void setPredefinedTypedProperties(PredefinedTypedProperties value) {
        this.predefinedTypedProperties = value;
    }

}
