package com.hp.schemas.ucmdb._1.params.impact;

import com.hp.schemas.ucmdb._1.types.CmdbContext;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The object containing all parameters for GetImpactRulesByGroupName operation.
 * 
 * 
 * <p>
 * Java class for getImpactRulesByGroupName complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getImpactRulesByGroupName">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *             &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *             &lt;element name="ruleGroupNameFilter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getImpactRulesByGroupName", propOrder = {
		"cmdbContext",
		"ruleGroupNameFilter" })
public class GetImpactRulesByGroupName {

	// propOrder puts cmdbContext before every ruleGroupNameFilter element.
	@XmlElement(required = true)
	protected CmdbContext cmdbContext;
	// The schema needs at least one filter, but nothing here enforces it; an empty list marshals
	// with no filter elements.
	@XmlElement(required = true)
	protected List<String> ruleGroupNameFilter;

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
	 * Gets the value of the ruleGroupNameFilter property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the ruleGroupNameFilter property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRuleGroupNameFilter().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getRuleGroupNameFilter() {
		// Never returns null. Each added string becomes one repeated ruleGroupNameFilter element,
		// e.g. adding two names writes two elements, duplicates included.
		if (ruleGroupNameFilter == null) {
			ruleGroupNameFilter = new ArrayList<String>();
		}
		return this.ruleGroupNameFilter;
	}

}
