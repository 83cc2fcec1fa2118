package com.hp.schemas.ucmdb._1.types.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TopologyCountMap complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TopologyCountMap")
public class TopologyCountMap {

}
