package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Origin of an Incident.
 */
@XmlType(name = "origin")
@XmlEnum
public enum Origin {

    /**
     * Incident is based on an event from management software.
     */
    MANAGEMENTSOFTWARE,

    /**
     * Incident created manually.
     */
    MANUALLYCREATED,

    /**
     * Incident generated remotely.
     */
    REMOTELYGENERATED,

    /**
     * Incident is based on event received as an SNMP trap.
     */
    SNMPTRAP,

    /**
     * Incident is based on event received through Syslog.
     */
    SYSLOG,

    /**
     * Any other origin.
     */
    OTHER;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for text such as "snmptrap",
     * and NullPointerException for null.
     */
    public static Origin fromValue(String v) {
        return valueOf(v);
    }

}
