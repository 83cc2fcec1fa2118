package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StrListParams complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StrListParams"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="strListParam" type="{http://schemas.hp.com/ucmdb/1/types}StrListProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrListParams", propOrder = {
    "strListParam"
})
public class StrListParams {

    // Holds StrListProp items under the element name strListParam. Each item's strValues may be
    // nil.
    protected List<StrListProp> strListParam;

    /**
     * Gets the value of the strListParam property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the strListParam property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStrListParam().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StrListProp }
     * 
     * 
     */
    public List<StrListProp> getStrListParam() {
        // Created lazily so callers can add without a null check. With nothing added, no
        // strListParam elements are written.
        if (strListParam == null) {
            strListParam = new ArrayList<StrListProp>();
        }
        return this.strListParam;
    }

}
