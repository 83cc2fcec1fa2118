package com.hp.schemas.ucmdb._1.params.update;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.update.CIsAndRelationsUpdates;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteCIsAndRelations complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteCIsAndRelations", propOrder = {
    "cmdbContext", "cIsAndRelationsUpdates"
})
public class DeleteCIsAndRelations {

    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    @XmlElement(name = "CIsAndRelationsUpdates", required = true)
    protected CIsAndRelationsUpdates cIsAndRelationsUpdates;

    /**
     * Gets the value of the cmdbContext property.
     */
    public CmdbContext getCmdbContext() {
        return cmdbContext;
    }

    /**
     * Sets the value of the cmdbContext property.
     */
    public void setCmdbContext(CmdbContext value) {
        this.cmdbContext = value;
    }

    /**
     * Gets the value of the cIsAndRelationsUpdates property.
     */
    public CIsAndRelationsUpdates getCIsAndRelationsUpdates() {
        return cIsAndRelationsUpdates;
    }

    /**
     * Sets the value of the cIsAndRelationsUpdates property.
     */
    public void setCIsAndRelationsUpdates(CIsAndRelationsUpdates value) {
        this.cIsAndRelationsUpdates = value;
    }

}
