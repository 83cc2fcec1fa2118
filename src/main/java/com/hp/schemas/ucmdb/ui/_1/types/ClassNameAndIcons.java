package com.hp.schemas.ucmdb.ui._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClassNameAndIcons complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ClassNameAndIcons">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="classNameAndIcon" type="{http://schemas.hp.com/ucmdb/ui/1/types}ClassNameAndIcon" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClassNameAndIcons", propOrder = {
    "classNameAndIcon"
})
public class ClassNameAndIcons {

    // There is no XmlElement annotation, so the XML name comes from the field name. Renaming the
    // field changes the element name and must be matched in propOrder.
    protected List<ClassNameAndIcon> classNameAndIcon;

    /**
     * Gets the value of the classNameAndIcon property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the classNameAndIcon property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getClassNameAndIcon().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ClassNameAndIcon }
     * 
     * 
     */
    public List<ClassNameAndIcon> getClassNameAndIcon() {
        // Created on first access so callers never get null. Zero entries, which the schema
        // permits, give an empty list and write no elements.
        if (classNameAndIcon == null) {
            classNameAndIcon = new ArrayList<ClassNameAndIcon>();
        }
        return this.classNameAndIcon;
    }

}
