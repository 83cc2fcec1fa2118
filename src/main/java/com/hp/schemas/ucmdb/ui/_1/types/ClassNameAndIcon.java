package com.hp.schemas.ucmdb.ui._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClassNameAndIcon complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClassNameAndIcon")
public class ClassNameAndIcon {

}
