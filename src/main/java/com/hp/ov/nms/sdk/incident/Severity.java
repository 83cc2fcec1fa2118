/*
 * Incident severities, listed from NORMAL up to CRITICAL and exchanged as their constant names.
 */
package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Severity of an Incident.
 */
@XmlType(name = "severity")
@XmlEnum
public enum Severity {

    NORMAL, WARNING, MINOR, MAJOR, CRITICAL;

    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive lookup; unknown text throws IllegalArgumentException.
     */
    public static Severity fromValue(String v) {
        return valueOf(v);
    }

}
