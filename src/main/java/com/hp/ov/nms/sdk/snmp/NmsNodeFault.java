package com.hp.ov.nms.sdk.snmp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NmsNodeFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NmsNodeFault")
public class NmsNodeFault {

}
