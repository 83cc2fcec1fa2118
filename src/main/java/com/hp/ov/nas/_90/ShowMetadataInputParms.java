package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element order is sessionid then metadataid, fixed by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show_metadataInputParms", propOrder = {
    "sessionid",
    "metadataid"
})
public class ShowMetadataInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // metadataid is a primitive int and is always marshalled. An unset id goes out as 0.
    protected int metadataid;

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
     * Gets the value of the metadataid property.
     *
     */
    public int getMetadataid() {
        return metadataid;
    }

    /**
     * Sets the value of the metadataid property.
     *
     */
    public void setMetadataid(int value) {
        this.metadataid = value;
    }

}
