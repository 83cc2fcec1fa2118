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
 * Java class for getRelationsById complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getRelationsById">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *         &lt;element name="RelationsTypedProperties" type="{http://schemas.hp.com/ucmdb/1/types/props}typedPropertiesCollection" minOccurs="0"/>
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
@XmlType(name = "getRelationsById", propOrder = { "cmdbContext",
        "relationsTypedProperties", "iDs" })
public class GetRelationsById {

	// First element of the sequence. Required by the schema, but a null value is not rejected when
	// the request is built.
	@XmlElement(required = true)
	protected CmdbContext cmdbContext;
	// The explicit name keeps the capitalised element "RelationsTypedProperties", which the field
	// name relationsTypedProperties would not produce. Optional, so null omits it.
	@XmlElement(name = "RelationsTypedProperties")
	protected TypedPropertiesCollection relationsTypedProperties;
	// The field is iDs but the element is "IDs", hence the explicit name. propOrder refers to the
	// field, not the element.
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
	 * Gets the value of the relationsTypedProperties property.
	 * 
	 * @return possible object is {@link TypedPropertiesCollection }
	 * 
	 */
	public TypedPropertiesCollection getRelationsTypedProperties() {
		return relationsTypedProperties;
	}

	/**
	 * Sets the value of the relationsTypedProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link TypedPropertiesCollection }
	 * 
	 */
	public void setRelationsTypedProperties(TypedPropertiesCollection value) {
		this.relationsTypedProperties = value;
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
