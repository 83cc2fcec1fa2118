package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds this type through its fields, not its getters and setters, because the accessor type
 * is FIELD. The propOrder list fixes the order of elements in the XML and must name every bound
 * field exactly once, by its Java field name. A field that is renamed, added or dropped without
 * the same change to propOrder makes the JAXB context fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_authenticationInputParms", propOrder = { "sessionid", "loc", "iprangeend", "site", "passwd", "snmpro", "iprangestart", "rulehostname", "enablepasswd", "ip", "enableuser", "connectionmethods", "ruledevicegroup", "start", "appendsnmprw", "sync", "snmpv3Encryptpw", "rule", "snmpv3User", "snmprw", "group", "user", "appendsnmpro", "snmpv3Authpw", "accessvariables" })
public class AddAuthenticationInputParms
{

    // required = true only makes the element mandatory (minOccurs 1) in the schema. JAXB does not
    // refuse a null sessionid when marshalling or unmarshalling unless schema validation is turned
    // on, so callers must set it themselves.
    @XmlElement(required = true)
    protected String sessionid;
    // loc is the only other required element. Every field after it is optional, and when one is
    // null its element is left out of the XML.
    @XmlElement(required = true)
    protected String loc;
    // A field without @XmlElement takes its element name from the field name. Renaming any of
    // these Java fields therefore changes the XML the service receives.
    protected String iprangeend;
    protected String site;
    // Every optional value here is a String, the password-like ones included. Nothing in this type
    // converts, checks or trims them; they are written out exactly as set.
    protected String passwd;
    protected String snmpro;
    protected String iprangestart;
    protected String rulehostname;
    protected String enablepasswd;
    protected String ip;
    protected String enableuser;
    protected String connectionmethods;
    protected String ruledevicegroup;
    protected String start;
    // appendsnmprw, sync and appendsnmpro are plain Strings, not booleans. Any text is accepted
    // here and passed through unchanged.
    protected String appendsnmprw;
    protected String sync;
    // The explicit name keeps the element all lower case, snmpv3encryptpw, while the Java field
    // uses camel case. XML names are case sensitive, so dropping the annotation would make JAXB
    // write snmpv3Encryptpw instead.
    @XmlElement(name = "snmpv3encryptpw")
    protected String snmpv3Encryptpw;
    protected String rule;
    // The same rule as snmpv3encryptpw applies here: the element is snmpv3user. The propOrder
    // entry still names the Java field, snmpv3User, not the element.
    @XmlElement(name = "snmpv3user")
    protected String snmpv3User;
    protected String snmprw;
    protected String group;
    protected String user;
    protected String appendsnmpro;
    // The element is written as snmpv3authpw. When renaming this field, keep the annotation name
    // and the propOrder entry in step.
    @XmlElement(name = "snmpv3authpw")
    protected String snmpv3Authpw;
    protected String accessvariables;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionid()
    {
        // Returns whatever was last set or unmarshalled. The result is null when the element was
        // absent from the XML.
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionid(String value)
    {
        this.sessionid = value;
    }

    /**
     * Gets the value of the loc property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLoc()
    {
        return loc;
    }

    /**
     * Sets the value of the loc property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLoc(String value)
    {
        this.loc = value;
    }

    /**
     * Gets the value of the iprangeend property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIprangeend()
    {
        return iprangeend;
    }

    /**
     * Sets the value of the iprangeend property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIprangeend(String value)
    {
        this.iprangeend = value;
    }

    /**
     * Gets the value of the site property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSite()
    {
        return site;
    }

    /**
     * Sets the value of the site property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSite(String value)
    {
        this.site = value;
    }

    /**
     * Gets the value of the passwd property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPasswd()
    {
        return passwd;
    }

    /**
     * Sets the value of the passwd property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPasswd(String value)
    {
        this.passwd = value;
    }

    /**
     * Gets the value of the snmpro property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSnmpro()
    {
        return snmpro;
    }

    /**
     * Sets the value of the snmpro property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSnmpro(String value)
    {
        this.snmpro = value;
    }

    /**
     * Gets the value of the iprangestart property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIprangestart()
    {
        return iprangestart;
    }

    /**
     * Sets the value of the iprangestart property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIprangestart(String value)
    {
        this.iprangestart = value;
    }

    /**
     * Gets the value of the rulehostname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRulehostname()
    {
        return rulehostname;
    }

    /**
     * Sets the value of the rulehostname property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRulehostname(String value)
    {
        this.rulehostname = value;
    }

    /**
     * Gets the value of the enablepasswd property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEnablepasswd()
    {
        return enablepasswd;
    }

    /**
     * Sets the value of the enablepasswd property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEnablepasswd(String value)
    {
        this.enablepasswd = value;
    }

    /**
     * Gets the value of the ip property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIp()
    {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIp(String value)
    {
        this.ip = value;
    }

    /**
     * Gets the value of the enableuser property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEnableuser()
    {
        return enableuser;
    }

    /**
     * Sets the value of the enableuser property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEnableuser(String value)
    {
        this.enableuser = value;
    }

    /**
     * Gets the value of the connectionmethods property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getConnectionmethods()
    {
        return connectionmethods;
    }

    /**
     * Sets the value of the connectionmethods property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setConnectionmethods(String value)
    {
        this.connectionmethods = value;
    }

    /**
     * Gets the value of the ruledevicegroup property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRuledevicegroup()
    {
        return ruledevicegroup;
    }

    /**
     * Sets the value of the ruledevicegroup property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRuledevicegroup(String value)
    {
        this.ruledevicegroup = value;
    }

    /**
     * Gets the value of the start property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStart()
    {
        return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStart(String value)
    {
        this.start = value;
    }

    /**
     * Gets the value of the appendsnmprw property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAppendsnmprw()
    {
        return appendsnmprw;
    }

    /**
     * Sets the value of the appendsnmprw property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAppendsnmprw(String value)
    {
        this.appendsnmprw = value;
    }

    /**
     * Gets the value of the sync property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSync()
    {
        return sync;
    }

    /**
     * Sets the value of the sync property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSync(String value)
    {
        this.sync = value;
    }

    /**
     * Gets the value of the snmpv3Encryptpw property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSnmpv3Encryptpw()
    {
        return snmpv3Encryptpw;
    }

    /**
     * Sets the value of the snmpv3Encryptpw property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSnmpv3Encryptpw(String value)
    {
        this.snmpv3Encryptpw = value;
    }

    /**
     * Gets the value of the rule property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRule()
    {
        return rule;
    }

    /**
     * Sets the value of the rule property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRule(String value)
    {
        this.rule = value;
    }

    /**
     * Gets the value of the snmpv3User property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSnmpv3User()
    {
        return snmpv3User;
    }

    /**
     * Sets the value of the snmpv3User property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSnmpv3User(String value)
    {
        this.snmpv3User = value;
    }

    /**
     * Gets the value of the snmprw property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSnmprw()
    {
        return snmprw;
    }

    /**
     * Sets the value of the snmprw property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSnmprw(String value)
    {
        this.snmprw = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGroup(String value)
    {
        this.group = value;
    }

    /**
     * Gets the value of the user property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUser()
    {
        return user;
    }

    /**
     * Sets the value of the user property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUser(String value)
    {
        this.user = value;
    }

    /**
     * Gets the value of the appendsnmpro property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAppendsnmpro()
    {
        return appendsnmpro;
    }

    /**
     * Sets the value of the appendsnmpro property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAppendsnmpro(String value)
    {
        this.appendsnmpro = value;
    }

    /**
     * Gets the value of the snmpv3Authpw property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSnmpv3Authpw()
    {
        return snmpv3Authpw;
    }

    /**
     * Sets the value of the snmpv3Authpw property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSnmpv3Authpw(String value)
    {
        this.snmpv3Authpw = value;
    }

    /**
     * Gets the value of the accessvariables property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAccessvariables()
    {
        return accessvariables;
    }

    /**
     * Sets the value of the accessvariables property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAccessvariables(String value)
    {
        this.accessvariables = value;
    }

}
