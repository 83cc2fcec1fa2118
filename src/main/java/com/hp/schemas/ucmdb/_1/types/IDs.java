/*
 * Holds the list of ID entries bound to the IDs XML type, each written as an ID element.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IDs", propOrder = {
    "id"
})
public class IDs {

    @XmlElement(name = "ID", required = true)
    protected List<ID> id;

    // Creates the list on the first call. The required flag on the element is not checked here, so
    // the list may stay empty.
    public List<ID> getID() {
        if (id == null) {
            id = new ArrayList<ID>();
        }
        return this.id;
    }

}
