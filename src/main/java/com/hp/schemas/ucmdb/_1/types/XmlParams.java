/*
 * Wraps a list of XmlProp values bound as xmlParam elements. It holds the same item type as
 * XmlProps, but under a different element name.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlParams", propOrder = {
    "xmlParam"
})
public class XmlParams {

    protected List<XmlProp> xmlParam;

    public List<XmlProp> getXmlParam() {
        if (xmlParam == null) {
            xmlParam = new ArrayList<XmlProp>();
        }
        return this.xmlParam;
    }

}
