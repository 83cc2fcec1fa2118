package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.IDs;
import com.hp.schemas.ucmdb._1.types.props.TypedPropertiesCollection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getCIsById complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getCIsById">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *         &lt;element name="CIsTypedProperties" type="{http://schemas.hp.com/ucmdb/1/types/props}typedPropertiesCollection" minOccurs="0"/>
 *         &lt;element name="IDs" type="{http://schemas.hp.com/ucmdb/1/types}IDs"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCIsById", propOrder = { "cmdbContext",
        "cIsTypedProperties", "iDs" })
public class GetCIsById {

	// Comes first in the sequence fixed by propOrder. It is required by the schema only, so a null
	// value is not rejected here.
	@XmlElement(required = true)
	protected CmdbContext cmdbContext;
	// The explicit name keeps the capitalised element "CIsTypedProperties"; without it the element
	// name would come from the field, cIsTypedProperties. propOrder still lists the field name.
	// Optional, so null omits the element.
	@XmlElement(name = "CIsTypedProperties")
	protected TypedPropertiesCollection cIsTypedProperties;
	// Named explicitly for the same reason: the field is iDs but the element is "IDs". Required by
	// the schema, though null is not checked here.
	@XmlElement(name = "IDs", required = true)
	protected IDs iDs;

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
	 * Gets the value of the cIsTypedProperties property.
	 * 
	 * @return possible object is {@link TypedPropertiesCollection }
	 * 
	 */
	public TypedPropertiesCollection getCIsTypedProperties() {
		return cIsTypedProperties;
	}

	/**
	 * Sets the value of the cIsTypedProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link TypedPropertiesCollection }
	 * 
	 */
	public void setCIsTypedProperties(TypedPropertiesCollection value) {
		this.cIsTypedProperties = value;
	}

	/**
	 * Gets the value of the iDs property.
	 * 
	 * @return possible object is {@link IDs }
	 * 
	 */
	public IDs getIDs() {
		return iDs;
	}

	/**
	 * Sets the value of the iDs property.
	 * 
	 * @param value
	 *            allowed object is {@link IDs }
	 * 
	 */
	public void setIDs(IDs value) {
		this.iDs = value;
	}

}
