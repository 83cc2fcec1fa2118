package com.hp.ov.nms.sdk.incidentconfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for actionConfig complex type
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <complexType name="actionConfig">
 *   <complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="actions" type="{http://incidentconfiguration.sdk.nms.ov.hp.com/}lifecycleTransitionAction" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         <element name="enable" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "actionConfig", propOrder = {
    "actions",
    "enable"
})
public class ActionConfig {

    // nillable = true makes a null entry in the list go out as an element marked xsi:nil instead
    // of being dropped, so list positions survive a round trip.
    @XmlElement(nillable = true)
    protected List<LifecycleTransitionAction> actions;
    // This is a plain string, not a boolean, so whatever text the server sends is kept as is and
    // no value is checked here.
    protected String enable;

    /**
     * Gets the value of the actions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the actions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LifecycleTransitionAction }
     * 
     * 
     */
    public List<LifecycleTransitionAction> getActions() {
        // Creating the list on first access means this getter never returns null. A message with
        // no actions elements reads back as an empty list.
        if (actions == null) {
            actions = new ArrayList<LifecycleTransitionAction>();
        }
        return this.actions;
    }

    /**
     * Gets the value of the enable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnable() {
        return enable;
    }

    /**
     * Sets the value of the enable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEnable(String value) {
        this.enable = value;
    }

}
