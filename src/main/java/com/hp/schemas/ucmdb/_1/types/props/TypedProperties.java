package com.hp.schemas.ucmdb._1.types.props;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TypedProperties complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypedProperties", propOrder = {
    "type", "properties"
})
public class TypedProperties {

    @XmlElement(required = true)
    protected String type;
    protected CustomTypedProperties properties;

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the properties property.
     */
    public CustomTypedProperties getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     */
    public void setProperties(CustomTypedProperties value) {
        this.properties = value;
    }

}
