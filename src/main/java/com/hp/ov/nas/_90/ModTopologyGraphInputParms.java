package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for mod_topology_graphInputParms complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mod_topology_graphInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="data" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="deviceid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="remotedeviceid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="serverid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="serverportid" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="remotedeviceportid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="deviceportid" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_topology_graphInputParms", propOrder = { "sessionid", "data", "type", "deviceid", "remotedeviceid", "serverid",
        "serverportid", "remotedeviceportid", "deviceportid" })
public class ModTopologyGraphInputParms
{

    // sessionid, data and type are the three required strings. deviceid is mandatory as well,
    // through its primitive type. JAXB sets fields directly and bypasses the setters.
    @XmlElement(required = true)
    protected String sessionid;
    // data is mandatory here, unlike the optional data in ModMetadataInputParms. The class still
    // does not reject null.
    @XmlElement(required = true)
    protected String data;
    @XmlElement(required = true)
    protected String type;
    // deviceid defaults to 0 and is always marshalled, so a request built without setDeviceid
    // carries 0.
    protected int deviceid;
    // remotedeviceid, remotedeviceportid and deviceportid are optional Integer values, and each is
    // omitted when null.
    protected Integer remotedeviceid;
    // serverid and serverportid are Long (xs:long) while the device ids are int. Narrowing them to
    // int loses values above 2147483647; for example, 3000000000 does not fit.
    protected Long serverid;
    protected Long serverportid;
    // remotedeviceportid comes before deviceportid in the sequence. propOrder must keep that
    // order.
    protected Integer remotedeviceportid;
    protected Integer deviceportid;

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
     * Gets the value of the data property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getData()
    {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setData(String value)
    {
        this.data = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value allowed object is
     *        {@link String }
     */
    public void setType(String value)
    {
        this.type = value;
    }

    /**
     * Gets the value of the deviceid property.
     * 
     */
    public int getDeviceid()
    {
        // Never null; 0 if unset.
        return deviceid;
    }

    /**
     * Sets the value of the deviceid property.
     * 
     */
    public void setDeviceid(int value)
    {
        this.deviceid = value;
    }

    /**
     * Gets the value of the remotedeviceid property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getRemotedeviceid()
    {
        return remotedeviceid;
    }

    /**
     * Sets the value of the remotedeviceid property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setRemotedeviceid(Integer value)
    {
        this.remotedeviceid = value;
    }

    /**
     * Gets the value of the serverid property.
     * 
     * @return possible object is
     *         {@link Long }
     */
    public Long getServerid()
    {
        // May be null. Unboxing into a long throws NullPointerException when the value was not
        // given.
        return serverid;
    }

    /**
     * Sets the value of the serverid property.
     * 
     * @param value allowed object is
     *        {@link Long }
     */
    public void setServerid(Long value)
    {
        this.serverid = value;
    }

    /**
     * Gets the value of the serverportid property.
     * 
     * @return possible object is
     *         {@link Long }
     */
    public Long getServerportid()
    {
        // May be null; check before unboxing.
        return serverportid;
    }

    /**
     * Sets the value of the serverportid property.
     * 
     * @param value allowed object is
     *        {@link Long }
     */
    public void setServerportid(Long value)
    {
        this.serverportid = value;
    }

    /**
     * Gets the value of the remotedeviceportid property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getRemotedeviceportid()
    {
        return remotedeviceportid;
    }

    /**
     * Sets the value of the remotedeviceportid property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setRemotedeviceportid(Integer value)
    {
        this.remotedeviceportid = value;
    }

    /**
     * Gets the value of the deviceportid property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getDeviceportid()
    {
        // Null when the optional element was absent.
        return deviceportid;
    }

    /**
     * Sets the value of the deviceportid property.
     * 
     * @param value allowed object is
     *        {@link Integer }
     */
    public void setDeviceportid(Integer value)
    {
        this.deviceportid = value;
    }

}
