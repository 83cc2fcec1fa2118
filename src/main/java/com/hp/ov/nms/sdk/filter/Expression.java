package com.hp.ov.nms.sdk.filter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads the fields directly rather than the getters. propOrder always puts operator before
 * subFilters in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "expression", propOrder = {
    "operator",
    "subFilters"
})
public class Expression
    extends Filter
{

    protected BooleanOperator operator;
    // With nillable set, a null entry in the list is sent as a nil element instead of being
    // dropped.
    @XmlElement(nillable = true)
    protected List<Filter> subFilters;

    /**
     * Gets the value of the operator property.
     * 
     * @return
     *     possible object is
     *     {@link BooleanOperator }
     *     
     */
    public BooleanOperator getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *     allowed object is
     *     {@link BooleanOperator }
     *     
     */
    public void setOperator(BooleanOperator value) {
        this.operator = value;
    }

    /**
     * Gets the value of the subFilters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subFilters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubFilters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Filter }
     * 
     * 
     */
    public List<Filter> getSubFilters() {
        // The list is created on first use, so this never returns null. An Expression read without
        // subFilters yields an empty list.
        if (subFilters == null) {
            subFilters = new ArrayList<Filter>();
        }
        return this.subFilters;
    }

}
