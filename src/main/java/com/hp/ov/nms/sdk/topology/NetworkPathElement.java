package com.hp.ov.nms.sdk.topology;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *  This class describes one node or connection of a path returned by the topology service.
 *  A NetworkPathResponse object (see below) holds a list of these elements.
 *
 * <p>Java class for networkPathElement complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="networkPathElement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="destination" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="discovered" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="elementType" type="{http://topology.sdk.nms.ov.hp.com/}pathElementType" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="macAddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="modelClass" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="source" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "networkPathElement", propOrder = {
    "destination",
    "discovered",
    "elementType",
    "id",
    "label",
    "macAddress",
    "modelClass",
    "source"
})
public class NetworkPathElement {

    /**
     * True if this is the last element on the path.
     */
    protected boolean destination;
    /**
     * True if this element describes a discovered node.
     */
    protected boolean discovered;
    /**
     * The type of the node
     */
    protected PathElementType elementType;
    /**
     * This is the node ID. 
     */
    protected String id;
    /**
     * This is the label describing this node or connection
     */
    protected String label;
    /**
     * The MAC address of this node
     */
    protected String macAddress;
    /**
     * This is the model class of this node
     */
    protected String modelClass;
    /**
     * True if this is the first element on the path.
     */
    protected boolean source;

    /**
     * Gets the value of the destination property.
     * 
     */
    public boolean isDestination() {
        // The schema declares destination without minOccurs, so it is always marshalled. A
        // response that omits it still yields false, because the field is a primitive.
        return destination;
    }

    /**
     * Sets the value of the destination property.
     * 
     */
    public void setDestination(boolean value) {
        this.destination = value;
    }

    /**
     * Gets the value of the discovered property.
     * 
     */
    public boolean isDiscovered() {
        // Primitive field: an absent discovered element reads as false, so false cannot be told
        // apart from a missing value.
        return discovered;
    }

    /**
     * Sets the value of the discovered property.
     * 
     */
    public void setDiscovered(boolean value) {
        this.discovered = value;
    }

    /**
     * Gets the value of the elementType property.
     * 
     * @return
     *     possible object is
     *     {@link PathElementType }
     *     
     */
    public PathElementType getElementType() {
        // May be null, since elementType is optional in the schema. A null here means the response
        // carried no type.
        return elementType;
    }

    /**
     * Sets the value of the elementType property.
     * 
     * @param value
     *     allowed object is
     *     {@link PathElementType }
     *     
     */
    public void setElementType(PathElementType value) {
        // Passing null leaves the elementType element out when marshalled, rather than sending an
        // empty value.
        this.elementType = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        // Null when the response has no id element. The string is returned as received, with no
        // format check.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the macAddress property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMacAddress() {
        // The MAC address string is not parsed or normalised here, so callers must accept whatever
        // format the service sends, or null.
        return macAddress;
    }

    /**
     * Sets the value of the macAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMacAddress(String value) {
        this.macAddress = value;
    }

    /**
     * Gets the value of the modelClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModelClass() {
        return modelClass;
    }

    /**
     * Sets the value of the modelClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModelClass(String value) {
        this.modelClass = value;
    }

    /**
     * Gets the value of the source property.
     * 
     */
    public boolean isSource() {
        // Nothing in this class ties source to destination: both, one or neither may be true on
        // the same element.
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     */
    public void setSource(boolean value) {
        // Field access maps each field directly to an element named in propOrder, so renaming a
        // field changes the XML element name.
        this.source = value;
    }

}
