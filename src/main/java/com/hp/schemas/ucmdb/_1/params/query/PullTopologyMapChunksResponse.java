package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.ResComments;
import com.hp.schemas.ucmdb._1.types.TopologyMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for pullTopologyMapChunksResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="pullTopologyMapChunksResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}topologyMap"/>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}comments" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullTopologyMapChunksResponse", propOrder = { "topologyMap",
        "comments" })
public class PullTopologyMapChunksResponse {

	// Unlike the execute responses, this one carries no chunkInfo. topologyMap is required and
	// always precedes comments in propOrder.
	@XmlElement(required = true)
	protected TopologyMap topologyMap;
	// Optional (minOccurs 0). Null is an expected value when the reply carries no comments
	// element, so check before use.
	protected ResComments comments;

	/**
	 * Gets the value of the topologyMap property.
	 * 
	 * @return possible object is {@link TopologyMap }
	 * 
	 */
	public TopologyMap getTopologyMap() {
		return topologyMap;
	}

	/**
	 * Sets the value of the topologyMap property.
	 * 
	 * @param value
	 *            allowed object is {@link TopologyMap }
	 * 
	 */
	public void setTopologyMap(TopologyMap value) {
		this.topologyMap = value;
	}

	/**
	 * Gets the value of the comments property.
	 * 
	 * @return possible object is {@link ResComments }
	 * 
	 */
	public ResComments getComments() {
		return comments;
	}

	/**
	 * Sets the value of the comments property.
	 * 
	 * @param value
	 *            allowed object is {@link ResComments }
	 * 
	 */
	public void setComments(ResComments value) {
		this.comments = value;
	}

}
