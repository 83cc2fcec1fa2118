package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.Conditions;
import com.hp.schemas.ucmdb._1.types.props.CustomProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getFilteredCIsByType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getFilteredCIsByType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types/props}properties" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}conditions"/>
 *         &lt;element name="conditionsLogicalOperator" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFilteredCIsByType", propOrder = { "cmdbContext", "type",
        "properties", "conditions", "conditionsLogicalOperator" })
public class GetFilteredCIsByType {

	// propOrder fixes the element order: cmdbContext, type, properties, conditions,
	// conditionsLogicalOperator. A new bound field must be added to propOrder as well, or JAXB
	// rejects the class when the context is built.
	@XmlElement(required = true)
	protected CmdbContext cmdbContext;
	// A plain string with no restriction in the schema, so its value is sent exactly as set.
	@XmlElement(required = true)
	protected String type;
	// The only optional element in this request (minOccurs 0). Null leaves it out.
	protected CustomProperties properties;
	@XmlElement(required = true)
	protected Conditions conditions;
	// Declared as a plain string with no enumeration, so no value is checked on this side before
	// it is sent. Required by the schema only; null is not rejected here.
	@XmlElement(required = true)
	protected String conditionsLogicalOperator;

	/**
	 * Gets the value of the cmdbContext property.
	 * 
	 * @return possible object is {@link CmdbContext }
	 * 
	 */
	public CmdbContext getCmdbContext() {
		return cmdbContext;
	}

	/**
	 * Sets the value of the cmdbContext property.
	 * 
	 * @param value
	 *            allowed object is {@link CmdbContext }
	 * 
	 */
	public void setCmdbContext(CmdbContext value) {
		this.cmdbContext = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the properties property.
	 * 
	 * @return possible object is {@link CustomProperties }
	 * 
	 */
	public CustomProperties getProperties() {
		return properties;
	}

	/**
	 * Sets the value of the properties property.
	 * 
	 * @param value
	 *            allowed object is {@link CustomProperties }
	 * 
	 */
	public void setProperties(CustomProperties value) {
		this.properties = value;
	}

	/**
	 * Gets the value of the conditions property.
	 * 
	 * @return possible object is {@link Conditions }
	 * 
	 */
	public Conditions getConditions() {
		return conditions;
	}

	/**
	 * Sets the value of the conditions property.
	 * 
	 * @param value
	 *            allowed object is {@link Conditions }
	 * 
	 */
	public void setConditions(Conditions value) {
		this.conditions = value;
	}

	/**
	 * Gets the value of the conditionsLogicalOperator property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getConditionsLogicalOperator() {
		return conditionsLogicalOperator;
	}

	/**
	 * Sets the value of the conditionsLogicalOperator property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setConditionsLogicalOperator(String value) {
		this.conditionsLogicalOperator = value;
	}

}
