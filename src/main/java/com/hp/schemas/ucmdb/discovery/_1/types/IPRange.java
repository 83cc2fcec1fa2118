package com.hp.schemas.ucmdb.discovery._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IPRange complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IPRange")
public class IPRange {

}
