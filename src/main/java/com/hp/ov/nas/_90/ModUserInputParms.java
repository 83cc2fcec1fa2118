package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for mod_userInputParms complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mod_userInputParms", propOrder = { "sessionid", "u", "ln", "useaaaloginforproxy", "status",
    "view1Partition", "customvalues", "aaapassword", "view3Partition", "extauthfailover", "email", "aaausername",
    "p", "customname", "customvalue", "priv", "customnames", "fn", "view2Partition", "newusername" })
public class ModUserInputParms {

    // FIELD access binds these fields directly, and propOrder names them as they are spelled here.
    // Element order on the wire comes from propOrder, not from declaration order. For example,
    // view1partition is sent after status and before customvalues.
    @XmlElement(required = true)
    protected String sessionid;
    // u is required in the schema along with sessionid; required is only a schema marker and is
    // not checked when a value is set.
    @XmlElement(required = true)
    protected String u;
    // Optional elements: a null value omits the element from the message, while an empty string is
    // sent as an empty element.
    protected String ln;
    protected String useaaaloginforproxy;
    protected String status;
    // The explicit name sends this field as "view1partition" in lower case; renaming the field
    // does not change the element name while this annotation stays.
    @XmlElement(name = "view1partition")
    protected String view1Partition;
    protected String customvalues;
    protected String aaapassword;
    @XmlElement(name = "view3partition")
    protected String view3Partition;
    protected String extauthfailover;
    protected String email;
    protected String aaausername;
    protected String p;
    // customname, customvalue, customnames and customvalues are four independent elements. This
    // class does not pair a name with a value or check that the plural forms hold matching
    // entries.
    protected String customname;
    protected String customvalue;
    // priv is an Integer rather than an int so it can be left unset. Null omits the element, while
    // 0 is sent as an explicit value.
    protected Integer priv;
    protected String customnames;
    protected String fn;
    // Sent as "view2partition"; its position in propOrder places it after fn and before
    // newusername.
    @XmlElement(name = "view2partition")
    protected String view2Partition;
    protected String newusername;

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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionid(final String value) {
	this.sessionid = value;
    }

    /**
     * Gets the value of the u property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getU() {
	return u;
    }

    /**
     * Sets the value of the u property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setU(final String value) {
	this.u = value;
    }

    /**
     * Gets the value of the ln property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLn() {
	return ln;
    }

    /**
     * Sets the value of the ln property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLn(final String value) {
	this.ln = value;
    }

    /**
     * Gets the value of the useaaaloginforproxy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUseaaaloginforproxy() {
	return useaaaloginforproxy;
    }

    /**
     * Sets the value of the useaaaloginforproxy property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUseaaaloginforproxy(final String value) {
	this.useaaaloginforproxy = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStatus() {
	return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStatus(final String value) {
	this.status = value;
    }

    /**
     * Gets the value of the view1Partition property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getView1Partition() {
	return view1Partition;
    }

    /**
     * Sets the value of the view1Partition property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setView1Partition(final String value) {
	this.view1Partition = value;
    }

    /**
     * Gets the value of the customvalues property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomvalues() {
	return customvalues;
    }

    /**
     * Sets the value of the customvalues property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomvalues(final String value) {
	this.customvalues = value;
    }

    /**
     * Gets the value of the aaapassword property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAaapassword() {
	return aaapassword;
    }

    /**
     * Sets the value of the aaapassword property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAaapassword(final String value) {
	this.aaapassword = value;
    }

    /**
     * Gets the value of the view3Partition property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getView3Partition() {
	return view3Partition;
    }

    /**
     * Sets the value of the view3Partition property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setView3Partition(final String value) {
	this.view3Partition = value;
    }

    /**
     * Gets the value of the extauthfailover property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExtauthfailover() {
	return extauthfailover;
    }

    /**
     * Sets the value of the extauthfailover property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setExtauthfailover(final String value) {
	this.extauthfailover = value;
    }

    /**
     * Gets the value of the email property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEmail() {
	return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEmail(final String value) {
	this.email = value;
    }

    /**
     * Gets the value of the aaausername property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAaausername() {
	return aaausername;
    }

    /**
     * Sets the value of the aaausername property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAaausername(final String value) {
	this.aaausername = value;
    }

    /**
     * Gets the value of the p property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getP() {
	return p;
    }

    /**
     * Sets the value of the p property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setP(final String value) {
	this.p = value;
    }

    /**
     * Gets the value of the customname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomname() {
	return customname;
    }

    /**
     * Sets the value of the customname property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomname(final String value) {
	this.customname = value;
    }

    /**
     * Gets the value of the customvalue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomvalue() {
	return customvalue;
    }

    /**
     * Sets the value of the customvalue property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomvalue(final String value) {
	this.customvalue = value;
    }

    /**
     * Gets the value of the priv property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getPriv() {
	// Returns null if the element was absent when reading a message or was never set. Unboxing it
	// into an int then throws NullPointerException.
	return priv;
    }

    /**
     * Sets the value of the priv property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setPriv(final Integer value) {
	this.priv = value;
    }

    /**
     * Gets the value of the customnames property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomnames() {
	return customnames;
    }

    /**
     * Sets the value of the customnames property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomnames(final String value) {
	this.customnames = value;
    }

    /**
     * Gets the value of the fn property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFn() {
	return fn;
    }

    /**
     * Sets the value of the fn property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFn(final String value) {
	this.fn = value;
    }

    /**
     * Gets the value of the view2Partition property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getView2Partition() {
	return view2Partition;
    }

    /**
     * Sets the value of the view2Partition property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setView2Partition(final String value) {
	this.view2Partition = value;
    }

    /**
     * Gets the value of the newusername property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNewusername() {
	return newusername;
    }

    /**
     * Sets the value of the newusername property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setNewusername(final String value) {
	this.newusername = value;
    }

}
