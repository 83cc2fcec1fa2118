/*
 * A Condition subtype whose content is a list of XmlCondition entries, bound field by field by
 * JAXB.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlConditions", propOrder = {
    "xmlCondition"
})
public class XmlConditions
    extends Condition
{

    protected List<XmlCondition> xmlCondition;

    // Creates the list lazily and returns the live field, so callers fill it in place.
    public List<XmlCondition> getXmlCondition() {
        if (xmlCondition == null) {
            xmlCondition = new ArrayList<XmlCondition>();
        }
        return this.xmlCondition;
    }

}
