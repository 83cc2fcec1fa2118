package com.hp.ov.nms.sdk.snmp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for snmpConfigActive complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snmpConfigActive")
public class SnmpConfigActive {

}
