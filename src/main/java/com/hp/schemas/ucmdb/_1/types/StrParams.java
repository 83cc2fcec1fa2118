package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StrParams complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StrParams"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="strParam" type="{http://schemas.hp.com/ucmdb/1/types}StrProp" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrParams", propOrder = {
    "strParam"
})
public class StrParams {

    // Holds StrProp items under the element name strParam; zero or more are allowed.
    protected List<StrProp> strParam;

    /**
     * Gets the value of the strParam property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the strParam property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStrParam().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StrProp }
     * 
     * 
     */
    public List<StrProp> getStrParam() {
        // Replacing null with an empty list keeps the getter null-free. An empty list writes no
        // strParam elements.
        if (strParam == null) {
            strParam = new ArrayList<StrProp>();
        }
        return this.strParam;
    }

}
