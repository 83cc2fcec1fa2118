package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CINode complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CINode", propOrder = {
    "cIs"
})
public class CINode {

    @XmlElement(name = "CIs", required = true)
    protected CIs cIs;

    /**
     * Gets the value of the cIs property.
     */
    public CIs getCIs() {
        return cIs;
    }

    /**
     * Sets the value of the cIs property.
     */
    public void setCIs(CIs value) {
        this.cIs = value;
    }

}
