package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.CIs;
import com.hp.schemas.ucmdb._1.types.ChunkInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getCIsByTypeResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getCIsByTypeResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CIs" type="{http://schemas.hp.com/ucmdb/1/types}CIs"/>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}chunkInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCIsByTypeResponse", propOrder = { "cIs", "chunkInfo" })
public class GetCIsByTypeResponse {

	// The element name "CIs" is set explicitly; otherwise the field name cIs would become the
	// element name. propOrder refers to the field name, not the element name.
	@XmlElement(name = "CIs", required = true)
	protected CIs cIs;
	// Required in the schema, though a reply without chunkInfo still unmarshals, leaving this
	// null.
	@XmlElement(required = true)
	protected ChunkInfo chunkInfo;

	/**
	 * Gets the value of the cIs property.
	 * 
	 * @return possible object is {@link CIs }
	 * 
	 */
	public CIs getCIs() {
		return cIs;
	}

	/**
	 * Sets the value of the cIs property.
	 * 
	 * @param value
	 *            allowed object is {@link CIs }
	 * 
	 */
	public void setCIs(CIs value) {
		this.cIs = value;
	}

	/**
	 * Gets the value of the chunkInfo property.
	 * 
	 * @return possible object is {@link ChunkInfo }
	 * 
	 */
	public ChunkInfo getChunkInfo() {
		return chunkInfo;
	}

	/**
	 * Sets the value of the chunkInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link ChunkInfo }
	 * 
	 */
	public void setChunkInfo(ChunkInfo value) {
		this.chunkInfo = value;
	}

}
