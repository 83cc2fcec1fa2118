package com.hp.schemas.ucmdb._1.types.classmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UcmdbClassHierarchyNode complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UcmdbClassHierarchyNode")
public class UcmdbClassHierarchyNode {

}
