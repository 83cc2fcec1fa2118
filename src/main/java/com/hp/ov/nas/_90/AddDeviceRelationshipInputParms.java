package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All four ids are primitives, so each is always marshalled, even if never set. When one is unset,
 * or absent on unmarshal, it reads as 0, so a 0 id cannot be told apart from "not given".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_device_relationshipInputParms", propOrder = { "sessionid", "relationshiptypeid", "origindeviceid", "createdby", "destdeviceid" })
public class AddDeviceRelationshipInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    // Only sessionid carries required = true. These ints still appear in every message because a
    // primitive can never be null.
    protected int relationshiptypeid;
    protected int origindeviceid;
    protected int createdby;
    protected int destdeviceid;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionid()
    {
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
     * Gets the value of the relationshiptypeid property.
     * 
     */
    public int getRelationshiptypeid()
    {
        return relationshiptypeid;
    }

    /**
     * Sets the value of the relationshiptypeid property.
     * 
     */
    public void setRelationshiptypeid(int value)
    {
        this.relationshiptypeid = value;
    }

    /**
     * Gets the value of the origindeviceid property.
     * 
     */
    public int getOrigindeviceid()
    {
        return origindeviceid;
    }

    /**
     * Sets the value of the origindeviceid property.
     * 
     */
    public void setOrigindeviceid(int value)
    {
        this.origindeviceid = value;
    }

    /**
     * Gets the value of the createdby property.
     * 
     */
    public int getCreatedby()
    {
        return createdby;
    }

    /**
     * Sets the value of the createdby property.
     * 
     */
    public void setCreatedby(int value)
    {
        this.createdby = value;
    }

    /**
     * Gets the value of the destdeviceid property.
     * 
     */
    public int getDestdeviceid()
    {
        return destdeviceid;
    }

    /**
     * Sets the value of the destdeviceid property.
     * 
     */
    public void setDestdeviceid(int value)
    {
        this.destdeviceid = value;
    }

}
