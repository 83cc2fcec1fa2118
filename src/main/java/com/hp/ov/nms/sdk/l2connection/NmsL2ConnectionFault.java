package com.hp.ov.nms.sdk.l2connection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NmsL2ConnectionFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NmsL2ConnectionFault")
public class NmsL2ConnectionFault {

}
