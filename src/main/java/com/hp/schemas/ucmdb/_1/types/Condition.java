/*
 * Serves as the empty abstract base of the typed condition groups such as BooleanConditions,
 * giving them a shared XML type named Condition.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Condition")
public abstract class Condition {


}
