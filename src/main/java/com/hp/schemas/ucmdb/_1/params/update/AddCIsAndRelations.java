package com.hp.schemas.ucmdb._1.params.update;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.update.CIsAndRelationsUpdates;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Add CIs and relations in CMDB according to configuration item and relation
 * role defind in a apecific UCMDB context
 * 
 * Top properties in CIT will be affected.
 * 
 * 
 * <p>
 * Java class for addCIsAndRelations complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="addCIsAndRelations">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types}cmdbContext"/>
 *         &lt;element name="dataStore" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="updateExisting" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" nillable="true"/>
 *         &lt;element ref="{http://schemas.hp.com/ucmdb/1/types/update}CIsAndRelationsUpdates"/>
 *         &lt;element name="ignoreValidation" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCIsAndRelations", propOrder = { "cmdbContext", "dataStore",
        "updateExisting", "cIsAndRelationsUpdates", "ignoreValidation" })
public class AddCIsAndRelations {

    // FIELD access binds these fields directly, so the getters are bypassed when marshalling.
    // Element order follows propOrder, which names the Java fields, so renaming a field means
    // renaming it there too.
    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    // Optional: a null value writes no dataStore element.
    protected String dataStore;
    // Nillable, so a null value is written as an element marked nil rather than dropped. The
    // schema default of true is not applied here; isUpdateExisting returns null when unset.
    @XmlElement(defaultValue = "true", nillable = true)
    protected Boolean updateExisting;
    // The element name is capitalised to match the schema reference, while propOrder uses the
    // lowercase Java field name.
    @XmlElement(name = "CIsAndRelationsUpdates", required = true)
    protected CIsAndRelationsUpdates cIsAndRelationsUpdates;
    // Same nil handling as updateExisting; unset reads as null, not false.
    @XmlElement(defaultValue = "false", nillable = true)
    protected Boolean ignoreValidation;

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
     *            allowed object is {@link CmdbContext }
     * 
     */
    public void setCmdbContext(CmdbContext value) {
        // Accepts null; required is declared but not checked by this class.
        this.cmdbContext = value;
    }

    /**
     * Gets the value of the dataStore property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDataStore() {
        return dataStore;
    }

    /**
     * Sets the value of the dataStore property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDataStore(String value) {
        this.dataStore = value;
    }

    /**
     * Gets the value of the updateExisting property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isUpdateExisting() {
        // Returns Boolean, not boolean, so callers must handle null before unboxing.
        return updateExisting;
    }

    /**
     * Sets the value of the updateExisting property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setUpdateExisting(Boolean value) {
        this.updateExisting = value;
    }

    /**
     * Gets the value of the cIsAndRelationsUpdates property.
     * 
     * @return possible object is {@link CIsAndRelationsUpdates }
     * 
     */
    public CIsAndRelationsUpdates getCIsAndRelationsUpdates() {
        return cIsAndRelationsUpdates;
    }

    /**
     * Sets the value of the cIsAndRelationsUpdates property.
     * 
     * @param value
     *            allowed object is {@link CIsAndRelationsUpdates }
     * 
     */
    public void setCIsAndRelationsUpdates(CIsAndRelationsUpdates value) {
        this.cIsAndRelationsUpdates = value;
    }

    /**
     * Gets the value of the ignoreValidation property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isIgnoreValidation() {
        return ignoreValidation;
    }

    /**
     * Sets the value of the ignoreValidation property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setIgnoreValidation(Boolean value) {
        this.ignoreValidation = value;
    }

}
