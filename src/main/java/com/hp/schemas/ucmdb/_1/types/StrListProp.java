package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StrListProp complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StrListProp"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://schemas.hp.com/ucmdb/1/types}CIProp"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="strValues" type="{http://schemas.hp.com/ucmdb/1/types}strList" minOccurs="0" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrListProp", propOrder = {
    "strValues"
})
public class StrListProp
    extends CIProp
{

    // Null marshals as strValues with xsi:nil, while an empty StrList marshals as an empty
    // strValues element, so readers can tell the two apart.
    @XmlElement(nillable = true)
    protected StrList strValues;

	public StrList getStrValues() {
		return strValues;
	}

	public void setStrValues(StrList strValues) {
		this.strValues = strValues;
	}

}
