package com.hp.schemas.ucmdb._1.types.update;

import com.hp.schemas.ucmdb._1.types.CIs;
import com.hp.schemas.ucmdb._1.types.Relations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CIsAndRelationsUpdates complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="CIsAndRelationsUpdates">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CIsForUpdate" type="{http://schemas.hp.com/ucmdb/1/types}CIs" minOccurs="0"/>
 *         &lt;element name="relationsForUpdate" type="{http://schemas.hp.com/ucmdb/1/types}Relations" minOccurs="0"/>
 *         &lt;element name="referencedCIs" type="{http://schemas.hp.com/ucmdb/1/types}CIs" minOccurs="0"/>
 *         &lt;element name="referencedRelations" type="{http://schemas.hp.com/ucmdb/1/types}Relations" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CIsAndRelationsUpdates", propOrder = {
    "cIsForUpdate",
    "relationsForUpdate",
    "referencedCIs",
    "referencedRelations"
})
public class CIsAndRelationsUpdates {

	// Without this explicit name JAXB would derive "cIsForUpdate" from the field, which does not
	// match the schema element "CIsForUpdate". The field name must still match its entry in
	// propOrder.
	@XmlElement(name = "CIsForUpdate")
	protected CIs cIsForUpdate;
	// These three fields take their element names straight from the field names, so renaming a
	// field renames the XML element. Field access is used, so the getters and setters play no part
	// in binding.
	protected Relations relationsForUpdate;
	protected CIs referencedCIs;
	protected Relations referencedRelations;

	/**
	 * Gets the value of the cIsForUpdate property.
	 *
	 * @return possible object is
	 * {@link CIs }
	 */
	public CIs getCIsForUpdate() {
		return cIsForUpdate;
	}

	/**
	 * Sets the value of the cIsForUpdate property.
	 *
	 * @param value allowed object is
	 *              {@link CIs }
	 */
	public void setCIsForUpdate(CIs value) {
		// All four elements are optional. Leaving one null means it is left out of the marshalled
		// XML rather than written as an empty element.
		this.cIsForUpdate = value;
	}

	/**
	 * Gets the value of the relationsForUpdate property.
	 *
	 * @return possible object is
	 * {@link Relations }
	 */
	public Relations getRelationsForUpdate() {
		return relationsForUpdate;
	}

	/**
	 * Sets the value of the relationsForUpdate property.
	 *
	 * @param value allowed object is
	 *              {@link Relations }
	 */
	public void setRelationsForUpdate(Relations value) {
		this.relationsForUpdate = value;
	}

	/**
	 * Gets the value of the referencedCIs property.
	 *
	 * @return possible object is
	 * {@link CIs }
	 */
	public CIs getReferencedCIs() {
		return referencedCIs;
	}

	/**
	 * Sets the value of the referencedCIs property.
	 *
	 * @param value allowed object is
	 *              {@link CIs }
	 */
	public void setReferencedCIs(CIs value) {
		this.referencedCIs = value;
	}

	/**
	 * Gets the value of the referencedRelations property.
	 *
	 * @return possible object is
	 * {@link Relations }
	 */
	public Relations getReferencedRelations() {
		return referencedRelations;
	}

	/**
	 * Sets the value of the referencedRelations property.
	 *
	 * @param value allowed object is
	 *              {@link Relations }
	 */
	public void setReferencedRelations(Relations value) {
		this.referencedRelations = value;
	}

}
