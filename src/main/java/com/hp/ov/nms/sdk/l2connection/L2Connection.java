package com.hp.ov.nms.sdk.l2connection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for l2Connection complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "l2Connection")
public class L2Connection implements java.io.Serializable {

}
