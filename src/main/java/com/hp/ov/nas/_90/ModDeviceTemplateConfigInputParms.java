/*
 * Binds a session id, a template number and two optional config strings to the
 * mod_device_template_config XML type through field access.
 */
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_device_template_configInputParms", propOrder = {
    "sessionid",
    "templateid",
    "configtext",
    "configfile"
})
public class ModDeviceTemplateConfigInputParms {

    @XmlElement(required = true)
    protected String sessionid;
    // templateid is a primitive int, so it is always written, as 0 if never set.
    protected int templateid;
    // configtext and configfile are independent optional strings; both may be set or both null,
    // and this class never checks that either is present.
    protected String configtext;
    protected String configfile;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String value) {
        this.sessionid = value;
    }

    public int getTemplateid() {
        return templateid;
    }

    public void setTemplateid(int value) {
        this.templateid = value;
    }

    public String getConfigtext() {
        return configtext;
    }

    public void setConfigtext(String value) {
        this.configtext = value;
    }

    public String getConfigfile() {
        return configfile;
    }

    public void setConfigfile(String value) {
        this.configfile = value;
    }

}
