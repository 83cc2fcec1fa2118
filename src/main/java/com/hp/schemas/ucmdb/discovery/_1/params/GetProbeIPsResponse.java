/*
 * Reply wrapping a single IP list element. The accessors only read and replace the field, and the
 * binding does not use them.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb.discovery._1.types.IPList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProbeIPsResponse", propOrder = { "probeIPs" })
public class GetProbeIPsResponse {

    // The field name must stay in step with the entry in propOrder, or creating the JAXB context
    // fails.
    @XmlElement(required = true)
    protected IPList probeIPs;

    /**
     * @return possible object is {@link IPList }
     */
    public IPList getProbeIPs() {
        return probeIPs;
    }

    /**
     * @param value
     *            allowed object is {@link IPList }
     */
    public void setProbeIPs(IPList value) {
        this.probeIPs = value;
    }

}
