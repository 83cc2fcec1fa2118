/*
 * Enum JAXB binds by constant name; fromValue uses valueOf, so an unmatched or differently cased
 * string throws IllegalArgumentException.
 */
package com.hp.ov.nms.sdk.filter;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "operator")
@XmlEnum
public enum Operator {

    EQ,
    NE,
    LT,
    GT,
    LE,
    GE,
    LIKE,
    NOT_IN;

    public String value() {
        return name();
    }

    public static Operator fromValue(String v) {
        return valueOf(v);
    }

}
