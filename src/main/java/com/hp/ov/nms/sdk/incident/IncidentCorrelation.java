package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for incidentCorrelation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "incidentCorrelation")
public class IncidentCorrelation {

}
