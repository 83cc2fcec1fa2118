package com.hp.ov.nms.sdk.incidentconfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rateConfig complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rateConfig")
public class RateConfig {

}
