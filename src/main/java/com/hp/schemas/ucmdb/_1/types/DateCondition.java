package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DateCondition complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateCondition")
public class DateCondition {

}
