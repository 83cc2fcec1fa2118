/*
 * XML enumeration of duplex-setting values. Each value is serialized as its Java constant name.
 */
package com.hp.ov.nms.sdk.phys;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "duplexSetting")
@XmlEnum
public enum DuplexSetting {

    UNKNOWN,
    AUTO,
    HALF,
    FULL,
    DISAGREE,
    NO_POLLING_POLICY,
    NOT_POLLED,
    AGENT_ERROR,
    UNAVAILABLE,
    UNSET;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for any string that is not
     * exactly a constant name.
     */
    public static DuplexSetting fromValue(String v) {
        return valueOf(v);
    }

}
