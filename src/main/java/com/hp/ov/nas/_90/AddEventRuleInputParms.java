package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionid, name and action are required in the schema; the other seven elements are optional and
 * are left out while null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_event_ruleInputParms", propOrder = { "sessionid", "name", "action", "site", "receiverhost", "eventtemplate", "receiverport", "events", "community", "eventtext" })
public class AddEventRuleInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    @XmlElement(required = true)
    protected String name;
    // The required flag is not checked at runtime without schema validation. A null action is sent
    // as no element rather than rejected.
    @XmlElement(required = true)
    protected String action;
    protected String site;
    protected String receiverhost;
    protected String eventtemplate;
    // receiverport is an Integer so that it can be omitted. There is no range check here, and
    // unboxing a null value throws NullPointerException.
    protected Integer receiverport;
    // events and eventtext are free text. Nothing in this type splits or checks them.
    protected String events;
    protected String community;
    protected String eventtext;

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
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the action property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAction()
    {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAction(String value)
    {
        this.action = value;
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
     * Gets the value of the receiverhost property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReceiverhost()
    {
        return receiverhost;
    }

    /**
     * Sets the value of the receiverhost property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setReceiverhost(String value)
    {
        this.receiverhost = value;
    }

    /**
     * Gets the value of the eventtemplate property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEventtemplate()
    {
        return eventtemplate;
    }

    /**
     * Sets the value of the eventtemplate property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEventtemplate(String value)
    {
        this.eventtemplate = value;
    }

    /**
     * Gets the value of the receiverport property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getReceiverport()
    {
        return receiverport;
    }

    /**
     * Sets the value of the receiverport property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setReceiverport(Integer value)
    {
        this.receiverport = value;
    }

    /**
     * Gets the value of the events property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEvents()
    {
        return events;
    }

    /**
     * Sets the value of the events property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEvents(String value)
    {
        this.events = value;
    }

    /**
     * Gets the value of the community property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCommunity()
    {
        return community;
    }

    /**
     * Sets the value of the community property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCommunity(String value)
    {
        this.community = value;
    }

    /**
     * Gets the value of the eventtext property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEventtext()
    {
        return eventtext;
    }

    /**
     * Sets the value of the eventtext property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEventtext(String value)
    {
        this.eventtext = value;
    }

}
