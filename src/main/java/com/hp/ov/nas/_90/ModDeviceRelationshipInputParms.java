/*
 * Carries a session id and two integer ids for the mod_device_relationship XML type, bound by JAXB
 * through the fields.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_device_relationshipInputParms", propOrder = {
    "sessionid",
    "relationshipid",
    "newrelationshiptypeid"
})
public class ModDeviceRelationshipInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // Both ids are primitive ints, so both elements are always marshalled; an unset id goes out as
    // 0, and an element absent on unmarshal also leaves 0.
    protected int relationshipid;
    protected int newrelationshiptypeid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public int getRelationshipid() {
        return relationshipid;
    }

    public void setRelationshipid(int value) {
        this.relationshipid = value;
    }

    public int getNewrelationshiptypeid() {
        return newrelationshiptypeid;
    }

    public void setNewrelationshiptypeid(int value) {
        this.newrelationshiptypeid = value;
    }

}
