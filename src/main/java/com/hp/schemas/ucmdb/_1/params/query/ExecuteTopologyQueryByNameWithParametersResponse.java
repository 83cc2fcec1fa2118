package com.hp.schemas.ucmdb._1.params.query;

import com.hp.schemas.ucmdb._1.types.ChunkInfo;
import com.hp.schemas.ucmdb._1.types.TopologyMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for executeTopologyQueryByNameWithParametersResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="executeTopologyQueryByNameWithParametersResponse">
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
@XmlType(name = "executeTopologyQueryByNameWithParametersResponse", propOrder = {
        "topologyMap", "chunkInfo" })
public class ExecuteTopologyQueryByNameWithParametersResponse {

	// Same shape as the plain by-name response. Field access and propOrder fix topologyMap before
	// chunkInfo, and each field name is also its element name.
	@XmlElement(required = true)
	protected TopologyMap topologyMap;
	// required is only a schema hint. An absent element unmarshals to null instead of raising an
	// error, and a null value is dropped on marshal.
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
