package com.hp.schemas.ucmdb._1.params.classmodel;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Parameter for the GetCmdbClassDefinition Web method.
 * 
 * 
 * <p>
 * Java class for getCmdbClassDefinition complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getCmdbClassDefinition">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *             &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *             &lt;element name="className" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCmdbClassDefinition", propOrder = {
		"cmdbContext",
		"className"})
public class GetCmdbClassDefinition {

	// propOrder fixes the XML order as cmdbContext then className; moving these fields does not
	// change it, but editing propOrder does.
	@XmlElement(required = true)
	protected CmdbContext cmdbContext;
	// Required in the schema but not checked here; a null className is left out of the marshalled
	// XML.
	@XmlElement(required = true)
	protected String className;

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
	 *          allowed object is {@link CmdbContext }
	 * 
	 */
	public void setCmdbContext(CmdbContext value) {
		this.cmdbContext = value;
	}

	/**
	 * Gets the value of the className property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the value of the className property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setClassName(String value) {
		// No trimming or validation; an empty string is sent as an empty element.
		this.className = value;
	}

}
