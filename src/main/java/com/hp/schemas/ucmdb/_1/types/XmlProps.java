/*
 * Wraps a list of XmlProp values bound as xmlProp child elements.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlProps", propOrder = {
    "xmlProp"
})
public class XmlProps {

    protected List<XmlProp> xmlProp;

    // Never returns null: an empty list is created on the first call and kept from then on.
    public List<XmlProp> getXmlProp() {
        if (xmlProp == null) {
            xmlProp = new ArrayList<XmlProp>();
        }
        return this.xmlProp;
    }

}
