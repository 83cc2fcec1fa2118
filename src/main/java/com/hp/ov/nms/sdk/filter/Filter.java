package com.hp.ov.nms.sdk.filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for filter complex type.
 *
 * Base of the filters passed to the get operations; the subclasses go out with xsi:type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filter")
@XmlSeeAlso({
    Expression.class,
    Condition.class,
    Constraint.class
})
public class Filter {

}
