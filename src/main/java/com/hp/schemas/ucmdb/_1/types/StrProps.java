/*
 * Holds a list of StrProp entries for JAXB field binding. The getter is the only way in, and it
 * creates the list on first use.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrProps", propOrder = {
    "strProp"
})
public class StrProps {

    protected List<StrProp> strProp;

    public List<StrProp> getStrProp() {
        if (strProp == null) {
            strProp = new ArrayList<StrProp>();
        }
        return this.strProp;
    }

}
