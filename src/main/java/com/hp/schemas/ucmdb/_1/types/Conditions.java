/*
 * Bundles up to ten typed condition groups, from BooleanConditions to LongConditions. Each group
 * is a Condition subtype holding a list of conditions of one value type. Every field is optional
 * and independent: getters return null for unset groups, and setters replace a whole group. The
 * propOrder fixes the XML child order, booleanConditions first and longConditions last, whatever
 * order the fields are set in.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Conditions", propOrder = {
    "booleanConditions",
    "dateConditions",
    "doubleConditions",
    "floatConditions",
    "intConditions",
    "intListConditions",
    "strConditions",
    "strListConditions",
    "xmlConditions",
    "longConditions"
})
public class Conditions {

    // None of these fields is created on demand, unlike the lists inside each group, so callers
    // must set a group before adding to it.
    protected BooleanConditions booleanConditions;
    protected DateConditions dateConditions;
    protected DoubleConditions doubleConditions;
    protected FloatConditions floatConditions;
    protected IntConditions intConditions;
    protected IntListConditions intListConditions;
    protected StrConditions strConditions;
    protected StrListConditions strListConditions;
    protected XmlConditions xmlConditions;
    protected LongConditions longConditions;

    // Returns null when unset. For example, to add one boolean condition, call
    // setBooleanConditions(new BooleanConditions()) and then
    // getBooleanConditions().getBooleanCondition().add(c).
    public BooleanConditions getBooleanConditions() {
        return booleanConditions;
    }

    // Passing null drops the group, so it is omitted when marshalling.
    public void setBooleanConditions(BooleanConditions value) {
        this.booleanConditions = value;
    }

    public DateConditions getDateConditions() {
        return dateConditions;
    }

    public void setDateConditions(DateConditions value) {
        this.dateConditions = value;
    }

    public DoubleConditions getDoubleConditions() {
        return doubleConditions;
    }

    public void setDoubleConditions(DoubleConditions value) {
        this.doubleConditions = value;
    }

    public FloatConditions getFloatConditions() {
        return floatConditions;
    }

    public void setFloatConditions(FloatConditions value) {
        this.floatConditions = value;
    }

    public IntConditions getIntConditions() {
        return intConditions;
    }

    public void setIntConditions(IntConditions value) {
        this.intConditions = value;
    }

    public IntListConditions getIntListConditions() {
        return intListConditions;
    }

    public void setIntListConditions(IntListConditions value) {
        this.intListConditions = value;
    }

    public StrConditions getStrConditions() {
        return strConditions;
    }

    public void setStrConditions(StrConditions value) {
        this.strConditions = value;
    }

    public StrListConditions getStrListConditions() {
        return strListConditions;
    }

    public void setStrListConditions(StrListConditions value) {
        this.strListConditions = value;
    }

    public XmlConditions getXmlConditions() {
        return xmlConditions;
    }

    public void setXmlConditions(XmlConditions value) {
        this.xmlConditions = value;
    }

    public LongConditions getLongConditions() {
        return longConditions;
    }

    public void setLongConditions(LongConditions value) {
        this.longConditions = value;
    }

}
