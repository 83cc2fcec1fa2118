/*
 * Reply holding one boolean, written as the JobState element.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isJobActiveResponse", propOrder = { "jobState" })
public class IsJobActiveResponse {

    // A primitive can't be null, so the element is always marshalled. If it is missing when
    // unmarshalling, the value stays false.
    @XmlElement(name = "JobState")
    protected boolean jobState;

    public boolean isJobState() {
        return jobState;
    }

    public void setJobState(boolean value) {
        this.jobState = value;
    }

}
