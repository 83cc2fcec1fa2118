package com.hp.schemas.ucmdb._1.params.impact;

import com.hp.schemas.ucmdb._1.types.Topology;
import com.hp.schemas.ucmdb._1.types.impact.Identifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 
 * The object holding all common return values for ImpactAnalysis operations
 * 
 * 
 * <p>
 * Java class for impactResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="impactResponse">
 *    &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *          &lt;sequence>
 *             &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}impactTopology"/>
 *             &lt;element ref="{http://schemas.hp.com/ucmdb/1/types/impact}identifier"/>
 *          &lt;/sequence>
 *       &lt;/restriction>
 *    &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "impactResponse", propOrder = { "impactTopology", "identifier" })
public abstract class ImpactResponse {

	// Abstract, so responses unmarshal into subclasses, which inherit these two elements in
	// propOrder order: impactTopology, then identifier.
	@XmlElement(required = true)
	protected Topology impactTopology;
	// Required in the schema only; a null identifier is omitted on marshal, not rejected.
	@XmlElement(required = true)
	protected Identifier identifier;

	/**
	 * Gets the value of the impactTopology property.
	 * 
	 * @return possible object is {@link Topology }
	 * 
	 */
	public Topology getImpactTopology() {
		return impactTopology;
	}

	/**
	 * Sets the value of the impactTopology property.
	 * 
	 * @param value
	 *          allowed object is {@link Topology }
	 * 
	 */
	public void setImpactTopology(Topology value) {
		this.impactTopology = value;
	}

	/**
	 * Gets the value of the identifier property.
	 * 
	 * @return possible object is {@link Identifier }
	 * 
	 */
	public Identifier getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the value of the identifier property.
	 * 
	 * @param value
	 *          allowed object is {@link Identifier }
	 * 
	 */
	public void setIdentifier(Identifier value) {
		this.identifier = value;
	}

}
