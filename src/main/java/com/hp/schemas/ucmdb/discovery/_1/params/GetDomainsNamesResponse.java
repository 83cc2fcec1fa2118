/*
 * Holds a reply carrying a list of domain names. JAXB binds it to and from XML through its one
 * field, not through the getter and setter.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.StrList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDomainsNamesResponse", propOrder = { "domainNames" })
public class GetDomainsNamesResponse {

    // The element name defaults to the field name, so renaming the field changes the XML and also
    // has to be made in propOrder.
    @XmlElement(required = true)
    protected StrList domainNames;

    /**
     * @return possible object is {@link StrList }
     */
    public StrList getDomainNames() {
        return domainNames;
    }

    /**
     * @param value
     *            allowed object is {@link StrList }
     */
    public void setDomainNames(StrList value) {
        this.domainNames = value;
    }

}
