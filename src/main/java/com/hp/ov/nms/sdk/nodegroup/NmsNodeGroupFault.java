package com.hp.ov.nms.sdk.nodegroup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NmsNodeGroupFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NmsNodeGroupFault")
public class NmsNodeGroupFault {

}
