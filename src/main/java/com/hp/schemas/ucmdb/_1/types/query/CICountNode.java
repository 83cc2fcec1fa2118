package com.hp.schemas.ucmdb._1.types.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CICountNode complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CICountNode")
public class CICountNode {

}
