package com.hp.schemas.ucmdb._1.params.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getQueryNameOfView complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryNameOfView")
public class GetQueryNameOfView {

}
