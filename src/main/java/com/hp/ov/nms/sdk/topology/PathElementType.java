package com.hp.ov.nms.sdk.topology;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The type of nodes and connections along the path
 *
 * <p>Java class for pathElementType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="pathElementType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NODE"/>
 *     &lt;enumeration value="ROUTER"/>
 *     &lt;enumeration value="SWITCH"/>
 *     &lt;enumeration value="INTERFACE"/>
 *     &lt;enumeration value="CLOUD"/>
 *     &lt;enumeration value="CONNECTION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "pathElementType")
@XmlEnum
public enum PathElementType {

    NODE,
    ROUTER,
    SWITCH,
    INTERFACE,
    CLOUD,
    CONNECTION;

    /**
     * The XML value is the constant name, so renaming a constant changes the wire value.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. It throws IllegalArgumentException for a string matching no
     * constant, and NullPointerException for null.
     */
    public static PathElementType fromValue(String v) {
        return valueOf(v);
    }

}
