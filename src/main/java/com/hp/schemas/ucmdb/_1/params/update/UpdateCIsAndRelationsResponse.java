package com.hp.schemas.ucmdb._1.params.update;

import com.hp.schemas.ucmdb._1.types.update.ClientIDToCmdbID;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for updateCIsAndRelationsResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="updateCIsAndRelationsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CreatedIDsMap" type="{http://schemas.hp.com/ucmdb/1/types/update}clientIDToCmdbID" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateCIsAndRelationsResponse", propOrder = { "createdIDsMap" })
public class UpdateCIsAndRelationsResponse {

    // The namespace is set explicitly and differs from the package default, so CreatedIDsMap
    // elements are read and written in that other namespace only. Each entry becomes one element;
    // an empty list writes none.
    @XmlElement(name = "CreatedIDsMap", namespace = "http://schemas.hp.com/ucmdb/1/types/update")
    protected List<ClientIDToCmdbID> createdIDsMap;

    /**
     * Gets the value of the createdIDsMap property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the createdIDsMap property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCreatedIDsMap().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ClientIDToCmdbID }
     * 
     * 
     */
    public List<ClientIDToCmdbID> getCreatedIDsMap() {
        // Created on first call, so the getter never returns null, including after unmarshalling a
        // response with no CreatedIDsMap elements.
        if (createdIDsMap == null) {
            createdIDsMap = new ArrayList<ClientIDToCmdbID>();
        }
        return this.createdIDsMap;
    }

}
