package com.hp.ov.nms.sdk.inventory;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for managementMode.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="managementMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="INHERITED"/>
 *     &lt;enumeration value="MANAGED"/>
 *     &lt;enumeration value="NOTMANAGED"/>
 *     &lt;enumeration value="OUTOFSERVICE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "managementMode")
@XmlEnum
public enum ManagementMode {

    /**
     * Constant names must match the schema enumeration strings exactly, because value and
     * fromValue convert by name.
     */
    INHERITED, MANAGED, NOTMANAGED, OUTOFSERVICE;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. It throws IllegalArgumentException for an unknown string and
     * NullPointerException for null.
     */
    public static ManagementMode fromValue(String v) {
        return valueOf(v);
    }
}
