package com.hp.schemas.ucmdb._1.params.classmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getClassAncestors complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getClassAncestors")
public class GetClassAncestors {

}
