package com.hp.ov.nms.sdk.topology;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NmsTopologyFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NmsTopologyFault")
public class NmsTopologyFault {

}
