/*
 * Wraps only the session id for the list_view XML type; JAXB fills and reads the field directly,
 * bypassing the accessors.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_viewInputParms", propOrder = {
    "sessionid"
})
public class ListViewInputParms {

    // Required in the schema, yet a null here just drops the element when marshalled.
    @XmlElement(required = true)
    protected String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

}
