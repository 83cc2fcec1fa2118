package com.hp.schemas.ucmdb._1.params.classmodel;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The object containing all parameters for GetAllClassesHierarchy operation.
 * 
 * 
 * <p>
 * Java class for getAllClassesHierarchy complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getAllClassesHierarchy">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *             &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllClassesHierarchy", propOrder = {"cmdbContext"})
public class GetAllClassesHierarchy {

	// required = true only describes the schema; marshalling a null value omits the element rather
	// than failing, so set cmdbContext before sending.
	@XmlElement(required = true)
	protected CmdbContext cmdbContext;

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
		// Stores the reference as given, so later changes to value show in this request.
		this.cmdbContext = value;
	}

}
