/*
 * Carries a single callerApplication string as the only child of the CmdbContext XML type.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CmdbContext", propOrder = {
    "callerApplication"
})
public class CmdbContext {

    // Marked required for the XML mapping, yet the setter stores any value, including null,
    // without checking.
    @XmlElement(required = true)
    protected String callerApplication;

    public String getCallerApplication() {
        return callerApplication;
    }

    public void setCallerApplication(String value) {
        this.callerApplication = value;
    }

}
