package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntParams complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="IntParams"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="intParam" type="{http://schemas.hp.com/ucmdb/1/types}IntProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntParams", propOrder = {
    "intParam"
})
public class IntParams {

    // Holds IntProp items under the element name intParam. Access is by field, so this field name
    // is the element name and must match propOrder.
    protected List<IntProp> intParam;

    /**
     * Gets the value of the intParam property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the intParam property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIntParam().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IntProp }
     * 
     * 
     */
    public List<IntProp> getIntParam() {
        // Null becomes an empty list on the first call, so the getter never returns null. An empty
        // list writes no intParam elements, which minOccurs zero allows.
        if (intParam == null) {
            intParam = new ArrayList<IntProp>();
        }
        return this.intParam;
    }

}
