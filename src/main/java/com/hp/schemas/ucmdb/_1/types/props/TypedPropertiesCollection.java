package com.hp.schemas.ucmdb._1.types.props;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TypedPropertiesCollection complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypedPropertiesCollection", propOrder = {
    "typedProperties"
})
public class TypedPropertiesCollection {

    // Without @XmlElement, the element name is the field name and zero occurrences are accepted.
    // An empty list marshals as a TypedPropertiesCollection element with no children.
    protected List<TypedProperties> typedProperties;

    /**
     * Gets the value of the typedProperties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the typedProperties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTypedProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TypedProperties }
     * 
     * 
     */
    public List<TypedProperties> getTypedProperties() {
        // Never returns null. The same list instance is kept, so callers add items through it.
        if (typedProperties == null) {
            typedProperties = new ArrayList<>();
        }
        return this.typedProperties;
    }

}
