package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order is sessionid then fieldid, fixed by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_metadata_fieldInputParms", propOrder = {
    "sessionid",
    "fieldid"
})
public class ShowMetadataFieldInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // fieldid is a primitive int, so it is always written and defaults to 0 when never set.
    protected int fieldid;

    /**
     * Gets the value of the sessionid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the fieldid property.
     *
     */
    public int getFieldid() {
        return fieldid;
    }

    /**
     * Sets the value of the fieldid property.
     *
     */
    public void setFieldid(int value) {
        this.fieldid = value;
    }

}
