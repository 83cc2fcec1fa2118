package com.hp.schemas.ucmdb._1.types.props;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CustomProperties complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomProperties", propOrder = {
    "propertiesList",
    "predefinedProperties"
})
public class CustomProperties {

    // Field access makes JAXB read and write these fields directly, so the element names follow
    // the field names. propOrder writes propertiesList before predefinedProperties. Renaming a
    // field without updating propOrder makes the JAXB context fail to build.
    protected PropertiesList propertiesList;
    protected PredefinedProperties predefinedProperties;

    /**
     * Gets the value of the propertiesList property.
     * 
     * @return
     *     possible object is
     *     {@link PropertiesList }
     *     
     */
    public PropertiesList getPropertiesList() {
        // Returns null when no propertiesList element was read or set, so callers must check
        // before use.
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
     * Gets the value of the predefinedProperties property.
     * 
     * @return
     *     possible object is
     *     {@link PredefinedProperties }
     *     
     */
    public PredefinedProperties getPredefinedProperties() {
        return predefinedProperties;
    }

    /**
     * Sets the value of the predefinedProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PredefinedProperties }
     *     
     */
    public void setPredefinedProperties(PredefinedProperties value) {
        this.predefinedProperties = value;
    }

}
