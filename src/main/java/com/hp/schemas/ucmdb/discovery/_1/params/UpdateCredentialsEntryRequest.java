package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.CIProperties;
import com.hp.schemas.ucmdb._1.types.CmdbContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Five elements, in this order: domainName, protocolName, credentialsEntryID,
 * credentialsEntryParameters, CmdbContext. Adding a bound field without listing it in propOrder
 * fails when the JAXB context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateCredentialsEntryRequest", propOrder = { "domainName",
        "protocolName", "credentialsEntryID", "credentialsEntryParameters",
        "cmdbContext" })
public class UpdateCredentialsEntryRequest {

    // These four fields take their element names from the field names, so renaming any of them
    // changes the XML.
    @XmlElement(required = true)
    protected String domainName;
    @XmlElement(required = true)
    protected String protocolName;
    @XmlElement(required = true)
    protected String credentialsEntryID;
    // The entry's parameters are sent as a CIProperties block. A null value is still accepted by
    // the setter despite required.
    @XmlElement(required = true)
    protected CIProperties credentialsEntryParameters;
    @XmlElement(name = "CmdbContext", required = true)
    protected CmdbContext cmdbContext;

    /**
     * @return possible object is {@link String }
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setDomainName(String value) {
        this.domainName = value;
    }

    /**
     * @return possible object is {@link String }
     */
    public String getProtocolName() {
        return protocolName;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setProtocolName(String value) {
        this.protocolName = value;
    }

    /**
     * @return possible object is {@link String }
     */
    public String getCredentialsEntryID() {
        return credentialsEntryID;
    }

    /**
     * @param value
     *            allowed object is {@link String }
     */
    public void setCredentialsEntryID(String value) {
        this.credentialsEntryID = value;
    }

    /**
     * @return possible object is {@link CIProperties }
     */
    public CIProperties getCredentialsEntryParameters() {
        return credentialsEntryParameters;
    }

    /**
     * @param value
     *            allowed object is {@link CIProperties }
     */
    public void setCredentialsEntryParameters(CIProperties value) {
        this.credentialsEntryParameters = value;
    }

    /**
     * @return possible object is {@link CmdbContext }
     */
    public CmdbContext getCmdbContext() {
        return cmdbContext;
    }

    /**
     * @param value
     *            allowed object is {@link CmdbContext }
     */
    public void setCmdbContext(CmdbContext value) {
        this.cmdbContext = value;
    }

}
