/*
 * Event correlation relationship kinds, exchanged in XML as their exact constant names.
 */
package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Relationship used to correlate events.
 */
@XmlType(name = "correlationType")
@XmlEnum
public enum CorrelationType {

    APA,

    IMPACT,

    DEDUP,

    RATE,

    PAIRWISE,

    CUSTOM;

    public String value() {
        return name();
    }

    /**
     * Lookup uses valueOf, so it is exact and case-sensitive; unknown text throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static CorrelationType fromValue(String v) {
        return valueOf(v);
    }

}
