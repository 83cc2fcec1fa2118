package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both elements are required and are written as sessionid then viewname.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_partitionInputParms", propOrder = {
    "sessionid",
    "viewname"
})
public class ListPartitionInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // viewname is free text, and this class does not check it against any known set.
    @XmlElement(required = true)
    protected String viewname;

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
     * Gets the value of the viewname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getViewname() {
        return viewname;
    }

    /**
     * Sets the value of the viewname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setViewname(String value) {
        this.viewname = value;
    }

}
