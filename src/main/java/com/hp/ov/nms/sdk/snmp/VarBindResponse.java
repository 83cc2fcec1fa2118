package com.hp.ov.nms.sdk.snmp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for varBindResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "varBindResponse")
public class VarBindResponse {

}
