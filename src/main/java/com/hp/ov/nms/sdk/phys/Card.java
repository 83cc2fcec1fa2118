package com.hp.ov.nms.sdk.phys;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for card complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "card")
public class Card implements java.io.Serializable {

}
