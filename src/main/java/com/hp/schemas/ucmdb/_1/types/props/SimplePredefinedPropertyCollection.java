package com.hp.schemas.ucmdb._1.types.props;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SimplePredefinedPropertyCollection complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimplePredefinedPropertyCollection", propOrder = {
    "simplePredefinedProperty"
})
public class SimplePredefinedPropertyCollection {

    // Marked required, but an empty list still marshals without error. It writes an element with
    // no simplePredefinedProperty children unless a schema is set for validation.
    @XmlElement(required = true)
    protected List<SimplePredefinedProperty> simplePredefinedProperty;

    /**
     * Gets the value of the simplePredefinedProperty property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the simplePredefinedProperty property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSimplePredefinedProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SimplePredefinedProperty }
     * 
     * 
     * @return
     *     The value of the simplePredefinedProperty property.
     */
    public List<SimplePredefinedProperty> getSimplePredefinedProperty() {
        // Never returns null. The returned list is the one that gets marshalled, so changes to it
        // change the output.
        if (simplePredefinedProperty == null) {
            simplePredefinedProperty = new ArrayList<>();
        }
        return this.simplePredefinedProperty;
    }

}
