package com.hp.schemas.ucmdb._1.params.history;

import com.hp.schemas.ucmdb._1.types.history.ChangedDataInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The object containing all parameters for
 * "Retrieve Last Modified CIs Information" request
 * 
 * 
 * <p>
 * Java class for getChangedCIsResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="getChangedCIsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="changeDataInfo" type="{http://schemas.hp.com/ucmdb/1/types/history}changedDataInfo" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChangedCIsResponse", propOrder = { "changeDataInfo" })
public class GetChangedCIsResponse {

	// Entries may be null because the schema marks changeDataInfo nillable; with minOccurs 0, a
	// response holding none reads back as an empty list.
	protected List<ChangedDataInfo> changeDataInfo;

	/**
	 * Gets the value of the changeDataInfo property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the changeDataInfo property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getChangeDataInfo().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ChangedDataInfo }
	 * 
	 * 
	 */
	public List<ChangedDataInfo> getChangeDataInfo() {
		// Lazily created so this getter never returns null; the list is stored on first call and
		// later calls return that same instance.
		if (changeDataInfo == null) {
			changeDataInfo = new ArrayList<ChangedDataInfo>();
		}
		return this.changeDataInfo;
	}

}
