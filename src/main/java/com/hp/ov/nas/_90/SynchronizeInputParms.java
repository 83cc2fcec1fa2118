package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;complexType name=&quot;synchronizeInputParms&quot;&gt; &lt;complexContent&gt;
 * &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 * &lt;sequence&gt; &lt;element ref=&quot;{http://opsware.com/nas/90}sessionid&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}start&quot; minOccurs=&quot;0&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}sync&quot; minOccurs=&quot;0&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}priority&quot; minOccurs=&quot;0&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}skipinsync&quot; minOccurs=&quot;0&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}group&quot; minOccurs=&quot;0&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}comment&quot; minOccurs=&quot;0&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}ip&quot; minOccurs=&quot;0&quot;/&gt; &lt;element
 * ref=&quot;{http://opsware.com/nas/90}rep&quot; minOccurs=&quot;0&quot;/&gt; &lt;/sequence&gt;
 * &lt;/restriction&gt; &lt;/complexContent&gt; &lt;/complexType&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "synchronizeInputParms", propOrder = {
    "sessionid",
    "start",
    "sync",
    "priority",
    "skipinsync",
    "group",
    "comment",
    "ip",
    "rep"
})
public class SynchronizeInputParms {

    // propOrder must keep the sequence shown in the schema above. sessionid is the only element
    // there without minOccurs="0", which is why it alone is flagged required. A null sessionid is
    // still just omitted when marshalling.
    @XmlElement(required = true)
    protected String sessionid;
    // Each optional String field is left out of the XML while null, matching its minOccurs="0".
    protected String start;
    protected String sync;
    // priority is an Integer so a null leaves the element out. An int would always send 0.
    protected Integer priority;
    // skipinsync, like start and sync, is sent as text. No value is parsed or validated here.
    protected String skipinsync;
    protected String group;
    protected String comment;
    protected String ip;
    protected String rep;

    /**
     * Gets the value of the sessionid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionid() {
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the start property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStart() {
        return start;
    }

    /**
     * Sets the value of the start property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStart(String value) {
        this.start = value;
    }

    /**
     * Gets the value of the sync property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSync() {
        return sync;
    }

    /**
     * Sets the value of the sync property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSync(String value) {
        this.sync = value;
    }

    /**
     * Gets the value of the priority property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setPriority(Integer value) {
        this.priority = value;
    }

    /**
     * Gets the value of the skipinsync property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSkipinsync() {
        return skipinsync;
    }

    /**
     * Sets the value of the skipinsync property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSkipinsync(String value) {
        this.skipinsync = value;
    }

    /**
     * Gets the value of the group property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the comment property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the ip property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIp() {
        return ip;
    }

    /**
     * Sets the value of the ip property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIp(String value) {
        this.ip = value;
    }

    /**
     * Gets the value of the rep property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getRep() {
        return rep;
    }

    /**
     * Sets the value of the rep property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setRep(String value) {
        this.rep = value;
    }

}
