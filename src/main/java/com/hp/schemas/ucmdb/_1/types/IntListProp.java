package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntListProp complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="IntListProp"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://schemas.hp.com/ucmdb/1/types}CIProp"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="intValues" type="{http://schemas.hp.com/ucmdb/1/types}int_list" minOccurs="0" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntListProp", propOrder = {
    "intValues"
})
public class IntListProp
    extends CIProp
{

    // Field access binds this field by name, so renaming it changes the element name and must be
    // matched in propOrder. A null value marshals as an xsi:nil element, not an omitted one.
    @XmlElement(nillable = true)
    protected IntList intValues;

	public IntList getIntValues() {
		return intValues;
	}

	public void setIntValues(IntList intValues) {
		this.intValues = intValues;
	}

}
