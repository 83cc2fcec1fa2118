package com.hp.ov.nms.sdk.node;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for node complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "node")
public class Node implements java.io.Serializable {

}
