package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ParameterizedNode complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ParameterizedNode"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="parameters" type="{http://schemas.hp.com/ucmdb/1/types}CIProperties"/&gt;
 *         &lt;element name="nodeLabel" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterizedNode", propOrder = {
    "parameters",
    "nodeLabel"
})
public class ParameterizedNode {

    // propOrder fixes parameters before nodeLabel on the wire. Reordering these fields does not
    // change that order, but renaming either one must be mirrored in propOrder.
    @XmlElement(required = true)
    protected CIProperties parameters;
    // Both fields are required in the schema, yet the setters accept null. A null here is omitted
    // on marshal, leaving a document the schema rejects.
    @XmlElement(required = true)
    protected String nodeLabel;

    /**
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link CIProperties }
     *     
     */
    public CIProperties getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link CIProperties }
     *     
     */
    public void setParameters(CIProperties value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the nodeLabel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNodeLabel() {
        return nodeLabel;
    }

    /**
     * Sets the value of the nodeLabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNodeLabel(String value) {
        this.nodeLabel = value;
    }

}
