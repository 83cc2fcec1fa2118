package com.hp.ov.nms.sdk.topology;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response to a getPath query: the source, the destination and the
 * array of NetworkPathElements describing the nodes and connections along the path.
 *
 * <p>Java class for networkPathResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="networkPathResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pathDest" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="pathElements" type="{http://topology.sdk.nms.ov.hp.com/}networkPathElement" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="pathSource" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "networkPathResponse", propOrder = {
    "pathDest",
    "pathElements",
    "pathSource"
})
public class NetworkPathResponse {

    /**
     * The destination address used to determine the path.
     */
    protected String pathDest;
    /**
     * List of the elements along the path.
     */
    @XmlElement(nillable = true)
    protected List<NetworkPathElement> pathElements;
    /**
     * The source for the path.
     */
    protected String pathSource;

    /**
     * Gets the value of the pathDest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPathDest() {
        // Null when the response omits pathDest, which the schema allows.
        return pathDest;
    }

    /**
     * Sets the value of the pathDest property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPathDest(String value) {
        this.pathDest = value;
    }

    /**
     * Gets the value of the pathElements property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pathElements property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPathElements().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NetworkPathElement }
     * 
     * 
     */
    public List<NetworkPathElement> getPathElements() {
        // Created lazily, so callers never see null even when the response had no pathElements. An
        // empty list and an absent list look the same.
        if (pathElements == null) {
            pathElements = new ArrayList<NetworkPathElement>();
        }
        // Entries may be null, because pathElements is nillable and each nil item unmarshals as a
        // null entry.
        return this.pathElements;
    }

    /**
     * Gets the value of the pathSource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPathSource() {
        // Null when the response omits pathSource. It is a separate string and is not read from
        // the element flagged as source.
        return pathSource;
    }

    /**
     * Sets the value of the pathSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPathSource(String value) {
        // Stored as given; nothing checks it against the elements list.
        this.pathSource = value;
    }

}
