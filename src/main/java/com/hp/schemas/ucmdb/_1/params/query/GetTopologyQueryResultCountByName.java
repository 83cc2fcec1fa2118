package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getTopologyQueryResultCountByName complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getTopologyQueryResultCountByName">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *         &lt;element name="queryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="countInvisible" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTopologyQueryResultCountByName", propOrder = {
        "cmdbContext", "queryName", "countInvisible" })
public class GetTopologyQueryResultCountByName {

	@XmlElement(required = true)
	protected CmdbContext cmdbContext;
	@XmlElement(required = true)
	protected String queryName;
	// nillable makes a null value marshal as an element with xsi:nil instead of leaving it out.
	// defaultValue applies only when the element is present but empty on unmarshal. An absent
	// element leaves the field null, so "true" is never filled in here.
	@XmlElement(defaultValue = "true", nillable = true)
	protected Boolean countInvisible;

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
	 * Gets the value of the countInvisible property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isCountInvisible() {
		// Returns the Boolean wrapper, so this can be null. Unboxing it into a boolean without a
		// check throws NullPointerException. Binding goes through the field, so this getter's name
		// does not affect the XML.
		return countInvisible;
	}

	/**
	 * Sets the value of the countInvisible property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setCountInvisible(Boolean value) {
		this.countInvisible = value;
	}

}
