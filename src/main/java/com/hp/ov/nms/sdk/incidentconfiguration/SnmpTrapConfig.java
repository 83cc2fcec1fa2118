package com.hp.ov.nms.sdk.incidentconfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for snmpTrapConfig complex type
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <complexType name="snmpTrapConfig">
 *   <complexContent>
 *     &lt;extension base="{http://incidentconfiguration.sdk.nms.ov.hp.com/}incidentConfig">
 *       <sequence>
 *         <element name="OId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snmpTrapConfig", propOrder = {
    "oId"
})
public class SnmpTrapConfig
    extends IncidentConfig
{

    // The element is written as "OId" with a capital O, while propOrder still refers to the field
    // name oId.
    @XmlElement(name = "OId")
    protected String oId;

    /**
     * Gets the value of the oId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOId() {
        // This is null when the OId element was absent.
        return oId;
    }

    /**
     * Sets the value of the oId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOId(String value) {
        this.oId = value;
    }

}
