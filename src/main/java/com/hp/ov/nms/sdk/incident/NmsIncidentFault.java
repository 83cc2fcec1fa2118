package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NmsIncidentFault complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NmsIncidentFault")
public class NmsIncidentFault {

}
