/*
 * Holds the Action entries bound as action elements.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Actions", propOrder = {
    "action"
})
public class Actions {

    // Required in the binding only. The getter still starts empty, so callers must add the entries
    // themselves.
    @XmlElement(required = true)
    protected List<Action> action;

    // Created lazily and returned live, so it is never null.
    public List<Action> getAction() {
        if (action == null) {
            action = new ArrayList<Action>();
        }
        return this.action;
    }

}
