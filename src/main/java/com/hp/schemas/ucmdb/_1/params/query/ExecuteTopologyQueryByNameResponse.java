package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.ChunkInfo;
import com.hp.schemas.ucmdb._1.types.TopologyMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for executeTopologyQueryByNameResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="executeTopologyQueryByNameResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}topologyMap"/>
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
@XmlType(name = "executeTopologyQueryByNameResponse", propOrder = {
        "topologyMap", "chunkInfo" })
public class ExecuteTopologyQueryByNameResponse {

	// Both elements are bound by field name in propOrder order, so topologyMap always comes before
	// chunkInfo. Reordering propOrder reorders the elements on the wire.
	@XmlElement(required = true)
	protected TopologyMap topologyMap;
	// Required by the schema, but this is not enforced on unmarshal. A reply without the element
	// leaves this null, so check it before use.
	@XmlElement(required = true)
	protected ChunkInfo chunkInfo;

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
