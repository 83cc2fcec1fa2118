package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for del_device_templateInputParms complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="del_device_templateInputParms">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="templateid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "del_device_templateInputParms", propOrder = { "sessionid", "templateid" })
public class DelDeviceTemplateInputParms {

    // sessionid is mandatory in the schema, yet a null value is not rejected here. The binding
    // works on the field directly, not through the setter.
    @XmlElement(required = true)
    protected String sessionid;
    // templateid is a primitive, so it cannot be absent on output. Left unset, it is marshalled as
    // 0, which is indistinguishable from a deliberate 0 on the receiving side.
    protected int templateid;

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
    public void setSessionid(String value) {
        this.sessionid = value;
    }

    /**
     * Gets the value of the templateid property.
     *
     */
    public int getTemplateid() {
        return templateid;
    }

    /**
     * Sets the value of the templateid property.
     *
     */
    public void setTemplateid(int value) {
        this.templateid = value;
    }

}
