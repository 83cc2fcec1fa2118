package com.hp.schemas.ucmdb.ui._1.params;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClassModelQueryGetClassModelIconPathsRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ClassModelQueryGetClassModelIconPathsRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cmdbContext" type="{http://schemas.hp.com/ucmdb/1/types}CmdbContext"/>
 *         &lt;element name="className" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="large" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClassModelQueryGetClassModelIconPathsRequest", propOrder = {
    "cmdbContext",
    "className",
    "large"
})
public class ClassModelQueryGetClassModelIconPathsRequest {

    // Elements are written in the order cmdbContext, className, large. Required is a schema rule
    // only; a null context is not rejected here and is left out of the output.
    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    // Optional in the schema, so null omits the className element.
    protected String className;
    // A primitive, so it defaults to false and is always written. If the element is missing on
    // input, it also stays false, which looks the same as an explicit false.
    protected boolean large;

    /**
     * Gets the value of the cmdbContext property.
     * 
     * @return
     *     possible object is
     *     {@link CmdbContext }
     *     
     */
    public CmdbContext getCmdbContext() {
        return cmdbContext;
    }

    /**
     * Sets the value of the cmdbContext property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmdbContext }
     *     
     */
    public void setCmdbContext(CmdbContext value) {
        this.cmdbContext = value;
    }

    /**
     * Gets the value of the className property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the value of the className property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassName(String value) {
        this.className = value;
    }

    /**
     * Gets the value of the large property.
     * 
     */
    public boolean isLarge() {
        return large;
    }

    /**
     * Sets the value of the large property.
     * 
     */
    public void setLarge(boolean value) {
        this.large = value;
    }

}
