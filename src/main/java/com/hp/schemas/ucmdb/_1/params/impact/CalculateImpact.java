package com.hp.schemas.ucmdb._1.params.impact;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The object containing all parameters for CalculateImpact operation.
 * 
 * 
 * <p>
 * Java class for calculateImpact complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "calculateImpact", propOrder = { "cmdbContext" })
public class CalculateImpact
	extends ImpactRequest
{

	// JAXB writes the ImpactRequest elements first, then cmdbContext; propOrder lists only this
	// subclass field.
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
		this.cmdbContext = value;
	}

}
