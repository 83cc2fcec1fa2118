package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IntCondition complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntCondition")
public class IntCondition {

}
