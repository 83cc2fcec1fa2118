package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.props.TypedPropertiesCollection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for executeTopologyQueryByName complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="executeTopologyQueryByName">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *         &lt;element name="queryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="queryTypedProperties" type="{http://schemas.hp.com/ucmdb/1/types/props}typedPropertiesCollection" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeTopologyQueryByName", propOrder = { "cmdbContext",
        "queryName", "queryTypedProperties" })
public class ExecuteTopologyQueryByName {

	// Field access binds this field directly, so its name is also the element name and has to
	// match the propOrder entry. Renaming it changes the XML. required only shapes the schema: a
	// null value is not rejected, and it is left out when marshalling.
	@XmlElement(required = true)
	protected CmdbContext cmdbContext;
	@XmlElement(required = true)
	protected String queryName;
	// Optional in the schema (minOccurs 0). A null value leaves the element out of the request.
	protected TypedPropertiesCollection queryTypedProperties;

	/**
	 * Gets the value of the cmdbContext property.
	 * 
	 * @return possible object is {@link CmdbContext }
	 * 
	 */
	public CmdbContext getCmdbContext() {
		// Returns the stored reference itself; no copy is made.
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
	 * Gets the value of the queryName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQueryName() {
		return queryName;
	}

	/**
	 * Sets the value of the queryName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQueryName(String value) {
		this.queryName = value;
	}

	/**
	 * Gets the value of the queryTypedProperties property.
	 * 
	 * @return possible object is {@link TypedPropertiesCollection }
	 * 
	 */
	public TypedPropertiesCollection getQueryTypedProperties() {
		return queryTypedProperties;
	}

	/**
	 * Sets the value of the queryTypedProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link TypedPropertiesCollection }
	 * 
	 */
	public void setQueryTypedProperties(TypedPropertiesCollection value) {
		this.queryTypedProperties = value;
	}

}
