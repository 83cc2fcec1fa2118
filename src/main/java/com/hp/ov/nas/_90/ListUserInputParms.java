/*
 * Binds a session id and an optional group string to the list_userInputParms XML type through
 * field access.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "list_userInputParms", propOrder = {
    "sessionid",
    "group"
})
public class ListUserInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // A null group writes no element at all, while an empty string still writes an empty group
    // element.
    protected String group;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

}
