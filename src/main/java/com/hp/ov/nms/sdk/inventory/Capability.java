package com.hp.ov.nms.sdk.inventory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for capability complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "capability")
public class Capability {

}
