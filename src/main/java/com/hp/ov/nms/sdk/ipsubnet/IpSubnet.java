package com.hp.ov.nms.sdk.ipsubnet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ipSubnet complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ipSubnet")
public class IpSubnet implements java.io.Serializable {

}
