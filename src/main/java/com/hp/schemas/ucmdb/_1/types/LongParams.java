package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LongParams complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LongParams"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="longParam" type="{http://schemas.hp.com/ucmdb/1/types}LongProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongParams", propOrder = {
    "longParam"
})
public class LongParams {

    // Holds LongProp items under the element name longParam. Each item may itself carry a nil
    // value.
    protected List<LongProp> longParam;

    /**
     * Gets the value of the longParam property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the longParam property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLongParam().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LongProp }
     * 
     * 
     */
    public List<LongProp> getLongParam() {
        // The list is made on first access and kept, so repeated calls return the same list. An
        // empty list means no longParam elements are written.
        if (longParam == null) {
            longParam = new ArrayList<LongProp>();
        }
        return this.longParam;
    }

}
