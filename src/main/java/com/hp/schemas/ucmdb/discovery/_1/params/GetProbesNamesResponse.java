/*
 * Reply with a single string list of probe names. It is mapped through the field, so the getter
 * and setter play no part in the XML.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.StrList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProbesNamesResponse", propOrder = { "probesNames" })
public class GetProbesNamesResponse {

    // The element name comes from the field, probesNames, and propOrder lists that same name, so
    // change both together.
    @XmlElement(required = true)
    protected StrList probesNames;

    /**
     * @return possible object is {@link StrList }
     */
    public StrList getProbesNames() {
        return probesNames;
    }

    /**
     * @param value
     *            allowed object is {@link StrList }
     */
    public void setProbesNames(StrList value) {
        this.probesNames = value;
    }

}
