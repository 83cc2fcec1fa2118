package com.hp.ov.nms.sdk.snmp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for snmpConfigV2 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="snmpConfigV2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="readCommunityStrings" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="writeCommunityString" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snmpConfigV2", propOrder = {
    "readCommunityStrings",
    "writeCommunityString"
})
public class SnmpConfigV2 {

    // Null entries are written as nil elements, and the list order is kept in the XML.
    @XmlElement(nillable = true)
    protected List<String> readCommunityStrings;
    // Optional in the schema, so when it is null the element is left out entirely.
    protected String writeCommunityString;

    /**
     * Gets the value of the readCommunityStrings property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the readCommunityStrings property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReadCommunityStrings().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getReadCommunityStrings() {
        // Created on first access, so this getter never returns null. Adding to the returned list
        // is the only way to set values, since there is no setter.
        if (readCommunityStrings == null) {
            readCommunityStrings = new ArrayList<String>();
        }
        return this.readCommunityStrings;
    }

    /**
     * Gets the value of the writeCommunityString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWriteCommunityString() {
        return writeCommunityString;
    }

    /**
     * Sets the value of the writeCommunityString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWriteCommunityString(String value) {
        // No validation is done here. Passing null clears the value so it is omitted on marshal.
        this.writeCommunityString = value;
    }

}
