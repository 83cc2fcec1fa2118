package com.hp.schemas.ucmdb._1.params.impact;

import com.hp.schemas.ucmdb._1.types.impact.ImpactRules;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The object holding all return values for GetImpactRulesByPrefix operation.
 * 
 * 
 * <p>
 * Java class for getImpactRulesByNamePrefixResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getImpactRulesByNamePrefixResponse">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *             &lt;element ref="{http://schemas.hp.com/ucmdb/1/types/impact}impactRules"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getImpactRulesByNamePrefixResponse",
		propOrder = { "impactRules" })
public class GetImpactRulesByNamePrefixResponse {

	// Stays null when the response lacks the impactRules element; same shape as the group-name
	// response.
	protected ImpactRules impactRules;

	/**
	 * Gets the value of the impactRules property.
	 * 
	 * @return possible object is {@link ImpactRules }
	 * 
	 */
	public ImpactRules getImpactRules() {
		return impactRules;
	}

	/**
	 * Sets the value of the impactRules property.
	 * 
	 * @param value
	 *          allowed object is {@link ImpactRules }
	 * 
	 */
	public void setImpactRules(ImpactRules value) {
		// Stores the reference directly; no copy is made.
		this.impactRules = value;
	}

}
