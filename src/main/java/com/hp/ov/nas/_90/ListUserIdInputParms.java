/*
 * Carries a session id and an optional number for the list_user_id XML type, bound by JAXB through
 * its fields.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_user_idInputParms", propOrder = {
    "sessionid",
    "viewableBy"
})
public class ListUserIdInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // The XML element is viewable_by while propOrder uses the Java name viewableBy, so a rename
    // must keep both in step; a null value omits the element.
    @XmlElement(name = "viewable_by")
    protected Integer viewableBy;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public Integer getViewableBy() {
        return viewableBy;
    }

    public void setViewableBy(Integer value) {
        this.viewableBy = value;
    }

}
