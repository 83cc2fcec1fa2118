package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Nature of an Incident.
 */
@XmlType(name = "nature")
@XmlEnum
public enum Nature {

    /**
     * Root cause.
     */
    ROOTCAUSE,

    /**
     * Secondary root cause.
     */
    SECONDARYROOTCAUSE,

    /**
     * Symptom.
     */
    SYMPTOM,

    /**
     * Service impact.
     */
    SERVICEIMPACT,

    /**
     * Stream correlation.
     */
    STREAMCORRELATION,

    /**
     * Unassigned
     */
    NONE,

    /**
     * Information
     */
    INFO;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for unknown text and
     * NullPointerException for null.
     */
    public static Nature fromValue(String v) {
        return valueOf(v);
    }

}
