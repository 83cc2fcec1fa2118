package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionid, u and p are the required elements; the other seven are optional and are left out
 * while null. propOrder names the Java fields in the order they are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_userInputParms", propOrder = { "sessionid", "u", "p", "extauthfailover", "ln", "useaaaloginforproxy", "email", "aaausername", "aaapassword", "fn" })
public class AddUserInputParms
{

    @XmlElement(required = true)
    protected String sessionid;
    // required = true marks u as mandatory in the schema only. JAXB does not enforce it without
    // validation.
    @XmlElement(required = true)
    protected String u;
    // p is required in the same way as u. It is written exactly as set.
    @XmlElement(required = true)
    protected String p;
    // extauthfailover and useaaaloginforproxy are Strings, not booleans. Their text is passed
    // through unchanged.
    protected String extauthfailover;
    protected String ln;
    protected String useaaaloginforproxy;
    protected String email;
    protected String aaausername;
    protected String aaapassword;
    protected String fn;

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
     * Gets the value of the u property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getU()
    {
        // Returns the last value set or unmarshalled, or null when the element was absent.
        return u;
    }

    /**
     * Sets the value of the u property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setU(String value)
    {
        this.u = value;
    }

    /**
     * Gets the value of the p property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getP()
    {
        return p;
    }

    /**
     * Sets the value of the p property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setP(String value)
    {
        this.p = value;
    }

    /**
     * Gets the value of the extauthfailover property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExtauthfailover()
    {
        return extauthfailover;
    }

    /**
     * Sets the value of the extauthfailover property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setExtauthfailover(String value)
    {
        this.extauthfailover = value;
    }

    /**
     * Gets the value of the ln property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLn()
    {
        return ln;
    }

    /**
     * Sets the value of the ln property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLn(String value)
    {
        this.ln = value;
    }

    /**
     * Gets the value of the useaaaloginforproxy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUseaaaloginforproxy()
    {
        return useaaaloginforproxy;
    }

    /**
     * Sets the value of the useaaaloginforproxy property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUseaaaloginforproxy(String value)
    {
        this.useaaaloginforproxy = value;
    }

    /**
     * Gets the value of the email property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEmail(String value)
    {
        this.email = value;
    }

    /**
     * Gets the value of the aaausername property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAaausername()
    {
        return aaausername;
    }

    /**
     * Sets the value of the aaausername property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAaausername(String value)
    {
        this.aaausername = value;
    }

    /**
     * Gets the value of the aaapassword property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAaapassword()
    {
        return aaapassword;
    }

    /**
     * Sets the value of the aaapassword property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAaapassword(String value)
    {
        this.aaapassword = value;
    }

    /**
     * Gets the value of the fn property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFn()
    {
        return fn;
    }

    /**
     * Sets the value of the fn property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFn(String value)
    {
        this.fn = value;
    }

}
