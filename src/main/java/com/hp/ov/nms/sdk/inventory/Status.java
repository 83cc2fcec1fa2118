package com.hp.ov.nms.sdk.inventory;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for status.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="status">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NORMAL"/>
 *     &lt;enumeration value="WARNING"/>
 *     &lt;enumeration value="MINOR"/>
 *     &lt;enumeration value="MAJOR"/>
 *     &lt;enumeration value="CRITICAL"/>
 *     &lt;enumeration value="DISABLED"/>
 *     &lt;enumeration value="NOSTATUS"/>
 *     &lt;enumeration value="UNKNOWN"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "status")
@XmlEnum
public enum Status {

    /**
     * Normal.
     */
    NORMAL,
    /**
     * Warning.
     */
    WARNING,
    /**
     * Minor.
     */
    MINOR,
    /**
     * Major.
     */
    MAJOR,
    /**
     * Critical.
     */
    CRITICAL,
    /**
     * Disabled.
     */
    DISABLED,
    /**
     * No Status.
     */
    NOSTATUS,
    /**
     * Unknown.
     */
    UNKNOWN;

    /**
     * The constant name is also the string used in XML, so renaming a constant changes the wire
     * format.
     */
    public String value() {
        return name();
    }

    /**
     * Matching is exact and case-sensitive: "normal" throws IllegalArgumentException and null
     * throws NullPointerException.
     */
    public static Status fromValue(String v) {
        return valueOf(v);
    }

}
