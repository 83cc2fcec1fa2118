package com.hp.ov.nms.sdk.phys;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for port complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port")
public class Port implements java.io.Serializable {

}
