/*
 * Collects the values of the mod_authentication XML type: two required strings, sessionid and loc,
 * and twenty-three optional strings, all marshalled by JAXB straight from the fields in the
 * propOrder sequence. Every field is a String, even start and sync, so no conversion happens here
 * and whatever text is set is written as is. Null fields are dropped from the output, so the XML
 * carries only what was set.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_authenticationInputParms", propOrder = {
    "sessionid",
    "loc",
    "iprangeend",
    "site",
    "passwd",
    "snmpro",
    "iprangestart",
    "rulename",
    "rulehostname",
    "enablepasswd",
    "ip",
    "enableuser",
    "connectionmethods",
    "ruledevicegroup",
    "start",
    "sync",
    "appendsnmprw",
    "snmpv3Encryptpw",
    "snmpv3User",
    "snmprw",
    "group",
    "user",
    "appendsnmpro",
    "snmpv3Authpw",
    "accessvariables"
})
public class ModAuthenticationInputParms {

    // sessionid and loc are the only fields marked required; the annotation sets minOccurs in the
    // schema and does not stop a null from being stored.
    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String loc;
    // iprangeend and iprangestart are kept as separate unparsed strings; nothing here checks their
    // format or relates one to the other.
    protected String iprangeend;
    protected String site;
    protected String passwd;
    protected String snmpro;
    protected String iprangestart;
    protected String rulename;
    protected String rulehostname;
    protected String enablepasswd;
    protected String ip;
    protected String enableuser;
    protected String connectionmethods;
    protected String ruledevicegroup;
    // start and sync are Strings rather than booleans or numbers, so any text, including an empty
    // string, is written unchanged.
    protected String start;
    protected String sync;
    // appendsnmprw and appendsnmpro sit apart in propOrder from snmprw and snmpro; the XML order
    // follows the propOrder list, not any grouping by name.
    protected String appendsnmprw;
    // The XML element is the all-lowercase snmpv3encryptpw, while propOrder uses the Java name
    // snmpv3Encryptpw; propOrder must list Java field names, and JAXB fails when building the
    // context if a bound field is missing from it.
    @XmlElement(name = "snmpv3encryptpw")
    protected String snmpv3Encryptpw;
    @XmlElement(name = "snmpv3user")
    protected String snmpv3User;
    protected String snmprw;
    protected String group;
    protected String user;
    protected String appendsnmpro;
    // Like snmpv3User above, snmpv3Authpw differs from its element name only in case, so renaming
    // the field alone leaves the XML unchanged.
    @XmlElement(name = "snmpv3authpw")
    protected String snmpv3Authpw;
    // Last in propOrder, so accessvariables is the final element written when set; a new field
    // must also be added to propOrder where it should appear.
    protected String accessvariables;

    // Each getter returns the field as stored and each setter overwrites it, with no checks, so
    // null and empty strings both pass through.
    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String value) {
        this.loc = value;
    }

    public String getIprangeend() {
        return iprangeend;
    }

    public void setIprangeend(String value) {
        this.iprangeend = value;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String value) {
        this.site = value;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String value) {
        this.passwd = value;
    }

    public String getSnmpro() {
        return snmpro;
    }

    public void setSnmpro(String value) {
        this.snmpro = value;
    }

    public String getIprangestart() {
        return iprangestart;
    }

    public void setIprangestart(String value) {
        this.iprangestart = value;
    }

    public String getRulename() {
        return rulename;
    }

    public void setRulename(String value) {
        this.rulename = value;
    }

    public String getRulehostname() {
        return rulehostname;
    }

    public void setRulehostname(String value) {
        this.rulehostname = value;
    }

    public String getEnablepasswd() {
        return enablepasswd;
    }

    public void setEnablepasswd(String value) {
        this.enablepasswd = value;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String value) {
        this.ip = value;
    }

    public String getEnableuser() {
        return enableuser;
    }

    public void setEnableuser(String value) {
        this.enableuser = value;
    }

    public String getConnectionmethods() {
        return connectionmethods;
    }

    public void setConnectionmethods(String value) {
        this.connectionmethods = value;
    }

    public String getRuledevicegroup() {
        return ruledevicegroup;
    }

    public void setRuledevicegroup(String value) {
        this.ruledevicegroup = value;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String value) {
        this.start = value;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String value) {
        this.sync = value;
    }

    public String getAppendsnmprw() {
        return appendsnmprw;
    }

    public void setAppendsnmprw(String value) {
        this.appendsnmprw = value;
    }

    public String getSnmpv3Encryptpw() {
        return snmpv3Encryptpw;
    }

    public void setSnmpv3Encryptpw(String value) {
        this.snmpv3Encryptpw = value;
    }

    public String getSnmpv3User() {
        return snmpv3User;
    }

    public void setSnmpv3User(String value) {
        this.snmpv3User = value;
    }

    public String getSnmprw() {
        return snmprw;
    }

    public void setSnmprw(String value) {
        this.snmprw = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public String getAppendsnmpro() {
        return appendsnmpro;
    }

    public void setAppendsnmpro(String value) {
        this.appendsnmpro = value;
    }

    public String getSnmpv3Authpw() {
        return snmpv3Authpw;
    }

    public void setSnmpv3Authpw(String value) {
        this.snmpv3Authpw = value;
    }

    public String getAccessvariables() {
        return accessvariables;
    }

    public void setAccessvariables(String value) {
        this.accessvariables = value;
    }

}
