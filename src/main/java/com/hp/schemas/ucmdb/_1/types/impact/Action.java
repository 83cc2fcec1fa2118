/*
 * Bound type with no mapped content, so an Action element is written empty.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Action")
public class Action {
}
