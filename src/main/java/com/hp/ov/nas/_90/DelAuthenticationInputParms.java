package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_authenticationInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_authenticationInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="site" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="rulename" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="loc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ip" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_authenticationInputParms", propOrder = { "sessionid", "site", "rulename", "loc", "ip" })
public class DelAuthenticationInputParms {

    // JAXB reads and writes these fields directly because the access type is FIELD. The getters
    // and setters below are bypassed during marshalling and unmarshalling, so any logic added to
    // them would not run there. Only sessionid is mandatory in the schema, and nothing in this
    // class rejects a null value for it.
    @XmlElement(required = true)
    protected String sessionid;
    // site, rulename, loc and ip are optional (minOccurs 0), and a null value leaves the element
    // out of the XML. The element sequence follows propOrder, not the order of these declarations.
    // Each field name must match its propOrder entry, or creating the JAXB context fails.
    protected String site;
    protected String rulename;
    protected String loc;
    protected String ip;

    /**
     * Gets the value of the sessionid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionid() {
        // Returns whatever the binding stored, which is null when the element was absent.
        return sessionid;
    }

    /**
     * Sets the value of the sessionid property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the site property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSite() {
        return site;
    }

    /**
     * Sets the value of the site property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setSite(String value) {
        this.site = value;
    }

    /**
     * Gets the value of the rulename property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getRulename() {
        return rulename;
    }

    /**
     * Sets the value of the rulename property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setRulename(String value) {
        this.rulename = value;
    }

    /**
     * Gets the value of the loc property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLoc() {
        return loc;
    }

    /**
     * Sets the value of the loc property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setLoc(String value) {
        this.loc = value;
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
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setIp(String value) {
        this.ip = value;
    }

}
