package com.hp.schemas.ucmdb._1.params.history;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getChangedCIs complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChangedCIs")
public class GetChangedCIs {

}
