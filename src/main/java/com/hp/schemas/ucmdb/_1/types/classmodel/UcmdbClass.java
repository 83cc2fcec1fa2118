package com.hp.schemas.ucmdb._1.types.classmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UcmdbClass complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UcmdbClass")
public class UcmdbClass {

}
