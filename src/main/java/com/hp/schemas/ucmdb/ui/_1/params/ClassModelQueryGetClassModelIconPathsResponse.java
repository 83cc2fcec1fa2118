package com.hp.schemas.ucmdb.ui._1.params;

import com.hp.schemas.ucmdb.ui._1.types.ClassNameAndIcons;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClassModelQueryGetClassModelIconPathsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ClassModelQueryGetClassModelIconPathsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="relativePaths" type="{http://schemas.hp.com/ucmdb/ui/1/types}ClassNameAndIcons"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClassModelQueryGetClassModelIconPathsResponse", propOrder = {
    "relativePaths"
})
public class ClassModelQueryGetClassModelIconPathsResponse {

    // Required by the schema, but this field can still be null after reading a reply that lacks
    // it, so check it before using its list.
    @XmlElement(required = true)
    protected ClassNameAndIcons relativePaths;

    /**
     * Gets the value of the relativePaths property.
     * 
     * @return
     *     possible object is
     *     {@link ClassNameAndIcons }
     *     
     */
    public ClassNameAndIcons getRelativePaths() {
        // Returns the held object itself, so changes to its list show up in this response.
        return relativePaths;
    }

    /**
     * Sets the value of the relativePaths property.
     * 
     * @param value
     *     allowed object is
     *     {@link ClassNameAndIcons }
     *     
     */
    public void setRelativePaths(ClassNameAndIcons value) {
        this.relativePaths = value;
    }

}
