package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.query.TopologyCountMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getTopologyQueryResultCountByNameResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getTopologyQueryResultCountByNameResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types/query}topologyCountMap"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTopologyQueryResultCountByNameResponse", propOrder = { "topologyCountMap" })
public class GetTopologyQueryResultCountByNameResponse {

	// The only element. It is bound through the field, so the name topologyCountMap must stay in
	// step with propOrder and the element name. A missing element unmarshals to null.
	@XmlElement(required = true)
	protected TopologyCountMap topologyCountMap;

	/**
	 * Gets the value of the topologyCountMap property.
	 * 
	 * @return possible object is {@link TopologyCountMap }
	 * 
	 */
	public TopologyCountMap getTopologyCountMap() {
		return topologyCountMap;
	}

	/**
	 * Sets the value of the topologyCountMap property.
	 * 
	 * @param value
	 *            allowed object is {@link TopologyCountMap }
	 * 
	 */
	public void setTopologyCountMap(TopologyCountMap value) {
		this.topologyCountMap = value;
	}

}
