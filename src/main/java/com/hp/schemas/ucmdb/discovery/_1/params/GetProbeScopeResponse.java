/*
 * Reply carrying one Scope value as a required element named after its field, probeScope.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb.discovery._1.types.Scope;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProbeScopeResponse", propOrder = { "probeScope" })
public class GetProbeScopeResponse {

    // Stays null until unmarshalling or setProbeScope fills it. The getter hands back this same
    // reference.
    @XmlElement(required = true)
    protected Scope probeScope;

    /**
     * @return possible object is {@link Scope }
     */
    public Scope getProbeScope() {
        return probeScope;
    }

    /**
     * @param value
     *            allowed object is {@link Scope }
     */
    public void setProbeScope(Scope value) {
        this.probeScope = value;
    }

}
