/*
 * Carries the parameters of a remove_auto_remediation_script request: a session identifier, a
 * script identifier and a rule identifier, written in that order by JAXB. The accessors only store
 * and return values.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remove_auto_remediation_scriptInputParms", propOrder = {
    "sessionid",
    "scriptid",
    "ruleid"
})
public class RemoveAutoRemediationScriptInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // Required, like sessionid, and kept as text rather than a number.
    @XmlElement(required = true)
    protected String scriptid;
    // A primitive int, so the element is always emitted; a rule that was never set goes out as 0.
    protected int ruleid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getScriptid() {
        return scriptid;
    }

    public void setScriptid(String value) {
        this.scriptid = value;
    }

    public int getRuleid() {
        return ruleid;
    }

    public void setRuleid(int value) {
        this.ruleid = value;
    }
}
