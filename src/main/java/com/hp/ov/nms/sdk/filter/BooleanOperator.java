/*
 * Enum that JAXB binds for Expression.operator; value and fromValue map each constant to and from
 * its identical XML name.
 */
package com.hp.ov.nms.sdk.filter;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "booleanOperator")
@XmlEnum
public enum BooleanOperator {

    AND,
    OR,
    NOT,
    EXISTS,
    NOT_EXISTS;

    public String value() {
        return name();
    }

    public static BooleanOperator fromValue(String v) {
        return valueOf(v);
    }

}
