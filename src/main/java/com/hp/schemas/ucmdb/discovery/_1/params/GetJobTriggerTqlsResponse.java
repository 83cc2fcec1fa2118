/*
 * Reply holding one string list. JAXB reads and writes it directly through the field because the
 * access type is FIELD.
 */
package com.hp.schemas.ucmdb.discovery._1.params;

import com.hp.schemas.ucmdb._1.types.StrList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobTriggerTqlsResponse", propOrder = { "strList" })
public class GetJobTriggerTqlsResponse {

    // Marked required, so the generated schema gives this element a minOccurs of one. Its XML name
    // is the field name, strList.
    @XmlElement(required = true)
    protected StrList strList;

    /**
     * @return possible object is {@link StrList }
     */
    public StrList getStrList() {
        return strList;
    }

    /**
     * @param value
     *            allowed object is {@link StrList }
     */
    public void setStrList(StrList value) {
        this.strList = value;
    }

}
