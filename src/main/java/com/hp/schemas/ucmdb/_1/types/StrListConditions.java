package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StrListConditions complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StrListConditions"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://schemas.hp.com/ucmdb/1/types}Condition"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="strListCondition" type="{http://schemas.hp.com/ucmdb/1/types}StrListCondition" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrListConditions", propOrder = {
    "strListCondition"
})
public class StrListConditions
    extends Condition
{

    // Items follow any properties inherited from Condition. Zero items are allowed, since
    // minOccurs is zero.
    protected List<StrListCondition> strListCondition;

    /**
     * Gets the value of the strListCondition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the strListCondition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStrListCondition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StrListCondition }
     * 
     * 
     */
    public List<StrListCondition> getStrListCondition() {
        // The first call fixes the list instance and later calls return it. Changes made through
        // any earlier reference still reach the marshalled output.
        if (strListCondition == null) {
            strListCondition = new ArrayList<StrListCondition>();
        }
        return this.strListCondition;
    }

}
