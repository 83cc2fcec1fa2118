package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_taskInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_taskInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="approve" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="reject" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="notexpensive" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="coreid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="customvalues" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="repeatinterval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="expensive" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sessionlog" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="duration" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="retrycount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="days" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="start" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="override" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="retryinterval" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="customname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customvalue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customnames" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="repeattype" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_taskInputParms", propOrder = { "sessionid", "id", "approve", "reject", "notexpensive", "coreid", "customvalues",
        "repeatinterval", "expensive", "sessionlog", "duration", "retrycount", "days", "start", "override", "retryinterval", "priority",
        "customname", "customvalue", "customnames", "comment", "repeattype" })
public class ModTaskInputParms
{

    // sessionid is the only field marked required. id is mandatory through its primitive type.
    // JAXB binds these fields directly, so setter logic never runs on unmarshal.
    @XmlElement(required = true)
    protected String sessionid;
    // id defaults to 0 and is always marshalled, so a request built without setId carries id 0.
    protected int id;
    // approve, reject, notexpensive, expensive and override are Strings, not booleans. Their text
    // passes through unconverted.
    protected String approve;
    protected String reject;
    protected String notexpensive;
    // coreid is an optional Integer. Null omits it, and unboxing it while unset throws
    // NullPointerException.
    protected Integer coreid;
    protected String customvalues;
    // repeatinterval, duration, retrycount, retryinterval, priority and repeattype are Integer so
    // that absence (null) stays distinct from 0. A caller that sets 0 sends an explicit 0, while
    // null sends nothing.
    protected Integer repeatinterval;
    protected String expensive;
    protected String sessionlog;
    protected Integer duration;
    protected Integer retrycount;
    // days and start are plain strings. No date or time parsing happens here.
    protected String days;
    protected String start;
    // override is an element name that happens to match the Java annotation name. It is an
    // ordinary field and has no effect on the language.
    protected String override;
    // retryinterval sits far from retrycount in the sequence, after override. propOrder must keep
    // the schema's order rather than grouping related fields.
    protected Integer retryinterval;
    protected Integer priority;
    // customname, customvalue and customnames come after priority, with customvalues much earlier.
    // Keep the order exactly as listed in propOrder.
    protected String customname;
    protected String customvalue;
    protected String customnames;
    protected String comment;
    // repeattype is last, after comment. New fields must be appended to propOrder as well, or the
    // JAXB context fails to build.
    protected Integer repeattype;

    /**
     * Gets the value of the sessionid property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSessionid()
    {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setSessionid(String value)
    {
        this.sessionid = value;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public int getId()
    {
        // Never null; 0 if unset.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(int value)
    {
        this.id = value;
    }

    /**
     * Gets the value of the approve property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getApprove()
    {
        return approve;
    }

    /**
     * Sets the value of the approve property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setApprove(String value)
    {
        this.approve = value;
    }

    /**
     * Gets the value of the reject property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getReject()
    {
        return reject;
    }

    /**
     * Sets the value of the reject property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setReject(String value)
    {
        this.reject = value;
    }

    /**
     * Gets the value of the notexpensive property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getNotexpensive()
    {
        return notexpensive;
    }

    /**
     * Sets the value of the notexpensive property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setNotexpensive(String value)
    {
        this.notexpensive = value;
    }

    /**
     * Gets the value of the coreid property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getCoreid()
    {
        // Null when the optional element was absent.
        return coreid;
    }

    /**
     * Sets the value of the coreid property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setCoreid(Integer value)
    {
        this.coreid = value;
    }

    /**
     * Gets the value of the customvalues property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomvalues()
    {
        return customvalues;
    }

    /**
     * Sets the value of the customvalues property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomvalues(String value)
    {
        this.customvalues = value;
    }

    /**
     * Gets the value of the repeatinterval property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getRepeatinterval()
    {
        // May be null; check before unboxing.
        return repeatinterval;
    }

    /**
     * Sets the value of the repeatinterval property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setRepeatinterval(Integer value)
    {
        this.repeatinterval = value;
    }

    /**
     * Gets the value of the expensive property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getExpensive()
    {
        return expensive;
    }

    /**
     * Sets the value of the expensive property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setExpensive(String value)
    {
        this.expensive = value;
    }

    /**
     * Gets the value of the sessionlog property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getSessionlog()
    {
        return sessionlog;
    }

    /**
     * Sets the value of the sessionlog property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setSessionlog(String value)
    {
        this.sessionlog = value;
    }

    /**
     * Gets the value of the duration property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getDuration()
    {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setDuration(Integer value)
    {
        this.duration = value;
    }

    /**
     * Gets the value of the retrycount property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getRetrycount()
    {
        // May be null; check before unboxing.
        return retrycount;
    }

    /**
     * Sets the value of the retrycount property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setRetrycount(Integer value)
    {
        this.retrycount = value;
    }

    /**
     * Gets the value of the days property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDays()
    {
        return days;
    }

    /**
     * Sets the value of the days property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setDays(String value)
    {
        this.days = value;
    }

    /**
     * Gets the value of the start property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getStart()
    {
        return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setStart(String value)
    {
        this.start = value;
    }

    /**
     * Gets the value of the override property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getOverride()
    {
        return override;
    }

    /**
     * Sets the value of the override property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setOverride(String value)
    {
        this.override = value;
    }

    /**
     * Gets the value of the retryinterval property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getRetryinterval()
    {
        return retryinterval;
    }

    /**
     * Sets the value of the retryinterval property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setRetryinterval(Integer value)
    {
        this.retryinterval = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getPriority()
    {
        // May be null; check before unboxing.
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setPriority(Integer value)
    {
        this.priority = value;
    }

    /**
     * Gets the value of the customname property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomname()
    {
        return customname;
    }

    /**
     * Sets the value of the customname property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomname(String value)
    {
        this.customname = value;
    }

    /**
     * Gets the value of the customvalue property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomvalue()
    {
        return customvalue;
    }

    /**
     * Sets the value of the customvalue property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomvalue(String value)
    {
        this.customvalue = value;
    }

    /**
     * Gets the value of the customnames property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getCustomnames()
    {
        return customnames;
    }

    /**
     * Sets the value of the customnames property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setCustomnames(String value)
    {
        this.customnames = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setComment(String value)
    {
        this.comment = value;
    }

    /**
     * Gets the value of the repeattype property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getRepeattype()
    {
        // May be null; check before unboxing.
        return repeattype;
    }

    /**
     * Sets the value of the repeattype property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setRepeattype(Integer value)
    {
        this.repeattype = value;
    }

}
