/*
 * Collects the typed property groups of a CIProperties element, one optional field per value type.
 * Each field is a wrapper holding a list of props of that type. The propOrder fixes the XML child
 * order, dateProps first and booleanProps last, whatever order the setters are called in. Unlike
 * the list wrappers, none of these getters creates its value, so each returns null until it is set
 * or filled by unmarshalling.
 */
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CIProperties", propOrder = {
    "dateProps",
    "doubleProps",
    "floatProps",
    "intListProps",
    "intProps",
    "strProps",
    "strListProps",
    "longProps",
    "bytesProps",
    "xmlProps",
    "booleanProps"
})
public class CIProperties {

    // A null group is left out of the XML. A group that is set but has an empty list is still
    // written as an empty element.
    protected DateProps dateProps;
    protected DoubleProps doubleProps;
    protected FloatProps floatProps;
    protected IntListProps intListProps;
    protected IntProps intProps;
    protected StrProps strProps;
    protected StrListProps strListProps;
    protected LongProps longProps;
    protected BytesProps bytesProps;
    protected XmlProps xmlProps;
    protected BooleanProps booleanProps;

    // Returns null when no group is set. To add a date prop, call setDateProps(new DateProps())
    // first, then add to getDateProps().getDateProp().
    public DateProps getDateProps() {
        return dateProps;
    }

    // Replaces the whole group. Passing null removes it from the output.
    public void setDateProps(DateProps value) {
        this.dateProps = value;
    }

    public DoubleProps getDoubleProps() {
        return doubleProps;
    }

    public void setDoubleProps(DoubleProps value) {
        this.doubleProps = value;
    }

    public FloatProps getFloatProps() {
        return floatProps;
    }

    public void setFloatProps(FloatProps value) {
        this.floatProps = value;
    }

    public IntListProps getIntListProps() {
        return intListProps;
    }

    public void setIntListProps(IntListProps value) {
        this.intListProps = value;
    }

    public IntProps getIntProps() {
        return intProps;
    }

    public void setIntProps(IntProps value) {
        this.intProps = value;
    }

    public StrProps getStrProps() {
        return strProps;
    }

    public void setStrProps(StrProps value) {
        this.strProps = value;
    }

    public StrListProps getStrListProps() {
        return strListProps;
    }

    public void setStrListProps(StrListProps value) {
        this.strListProps = value;
    }

    public LongProps getLongProps() {
        return longProps;
    }

    public void setLongProps(LongProps value) {
        this.longProps = value;
    }

    public BytesProps getBytesProps() {
        return bytesProps;
    }

    public void setBytesProps(BytesProps value) {
        this.bytesProps = value;
    }

    public XmlProps getXmlProps() {
        return xmlProps;
    }

    public void setXmlProps(XmlProps value) {
        this.xmlProps = value;
    }

    public BooleanProps getBooleanProps() {
        return booleanProps;
    }

    public void setBooleanProps(BooleanProps value) {
        this.booleanProps = value;
    }

}
