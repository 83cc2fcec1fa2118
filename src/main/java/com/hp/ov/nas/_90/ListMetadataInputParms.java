package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element sequence is sessionid, associatedtableid, table, so reordering propOrder changes the
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_metadataInputParms", propOrder = {
    "sessionid",
    "associatedtableid",
    "table"
})
public class ListMetadataInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // This is a primitive int, so it is always marshalled, as 0 if never set. An absent element
    // also unmarshals to 0, so 0 cannot be told apart from a value that was not given.
    protected int associatedtableid;
    @XmlElement(required = true)
    protected String table;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the associatedtableid property.
     * 
     */
    public int getAssociatedtableid() {
        return associatedtableid;
    }

    /**
     * Sets the value of the associatedtableid property.
     * 
     */
    public void setAssociatedtableid(int value) {
        this.associatedtableid = value;
    }

    /**
     * Gets the value of the table property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTable() {
        return table;
    }

    /**
     * Sets the value of the table property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTable(String value) {
        this.table = value;
    }

}
