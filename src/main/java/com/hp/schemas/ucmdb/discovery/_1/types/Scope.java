package com.hp.schemas.ucmdb.discovery._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Scope complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Scope">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Exclude">
 *           &lt;complexType>
 *             ... see {@link Scope.Exclude }
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Include">
 *           &lt;complexType>
 *             ... see {@link Scope.Include }
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Scope", propOrder = {
    "exclude",
    "include"
})
public class Scope {

    // propOrder fixes the output order: Exclude is always written before Include. Renaming either
    // field without updating propOrder makes the context fail to build. The required flag is a
    // schema rule only; a null value is not rejected and the element is just left out.
    @XmlElement(name = "Exclude", required = true)
    protected Scope.Exclude exclude;
    @XmlElement(name = "Include", required = true)
    protected Scope.Include include;

    /**
     * Gets the value of the exclude property.
     * 
     * @return
     *     possible object is
     *     {@link Scope.Exclude }
     *     
     */
    public Scope.Exclude getExclude() {
        // Returns null until it is set or read. No empty default is created here, unlike the
        // ranges lists.
        return exclude;
    }

    /**
     * Sets the value of the exclude property.
     * 
     * @param value
     *     allowed object is
     *     {@link Scope.Exclude }
     *     
     */
    public void setExclude(Scope.Exclude value) {
        // Passing null drops the Exclude element from the next output.
        this.exclude = value;
    }

    /**
     * Gets the value of the include property.
     * 
     * @return
     *     possible object is
     *     {@link Scope.Include }
     *     
     */
    public Scope.Include getInclude() {
        return include;
    }

    /**
     * Sets the value of the include property.
     * 
     * @param value
     *     allowed object is
     *     {@link Scope.Include }
     *     
     */
    public void setInclude(Scope.Include value) {
        // Include may be set independently of Exclude; neither setter checks the other.
        this.include = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Ranges" type="{http://schemas.hp.com/ucmdb/discovery/1/types}IPRange" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "ranges"
    })
    public static class Exclude {

        // Exclude and Include are distinct classes with identical content. Code that handles both
        // has to treat each type separately.
        @XmlElement(name = "Ranges")
        protected List<IPRange> ranges;

        /**
         * Gets the value of the ranges property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the ranges property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getRanges().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link IPRange }
         * 
         * 
         */
        public List<IPRange> getRanges() {
            // Created lazily: an Exclude element with no Ranges children reads back as an empty
            // list, never null.
            if (ranges == null) {
                ranges = new ArrayList<IPRange>();
            }
            return this.ranges;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Ranges" type="{http://schemas.hp.com/ucmdb/discovery/1/types}IPRange" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "ranges"
    })
    public static class Include {

        @XmlElement(name = "Ranges")
        protected List<IPRange> ranges;

        /**
         * Gets the value of the ranges property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the ranges property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getRanges().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link IPRange }
         * 
         * 
         */
        public List<IPRange> getRanges() {
            // As in Exclude, zero Ranges give an empty list, and changes to it are written on
            // output.
            if (ranges == null) {
                ranges = new ArrayList<IPRange>();
            }
            return this.ranges;
        }

    }

}
