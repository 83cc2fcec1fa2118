package com.hp.ov.nms.sdk.vlan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for vlan complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vlan")
public class Vlan {

}
