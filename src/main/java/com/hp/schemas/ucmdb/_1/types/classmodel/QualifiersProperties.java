/*
 * Groups the typed property holders for a qualifier, one optional holder per value type: date,
 * double, float, int list, int, string, string list, long, bytes, XML and boolean. Each holder is
 * a plain field, read and written through its own accessor pair, and JAXB writes the holders in
 * the fixed propOrder sequence. Unlike the list wrappers, nothing here is created lazily. Every
 * getter therefore returns null until its setter has been called or unmarshalling has filled the
 * field.
 */
package com.hp.schemas.ucmdb._1.types.classmodel;

import com.hp.schemas.ucmdb._1.types.BooleanProps;
import com.hp.schemas.ucmdb._1.types.BytesProps;
import com.hp.schemas.ucmdb._1.types.DateProps;
import com.hp.schemas.ucmdb._1.types.DoubleProps;
import com.hp.schemas.ucmdb._1.types.FloatProps;
import com.hp.schemas.ucmdb._1.types.IntListProps;
import com.hp.schemas.ucmdb._1.types.IntProps;
import com.hp.schemas.ucmdb._1.types.LongProps;
import com.hp.schemas.ucmdb._1.types.StrListProps;
import com.hp.schemas.ucmdb._1.types.StrProps;
import com.hp.schemas.ucmdb._1.types.XmlProps;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The marshalled child order is this list, not alphabetical order, so changing it changes the
 * element sequence in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QualifiersProperties", propOrder = {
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
public class QualifiersProperties {

    // None of these fields is marked required, so any subset may be absent from the XML.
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

    // Returns null when no date properties were set or present in the input.
    public DateProps getDateProps() {
        return dateProps;
    }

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

    // Replaces the whole StrProps holder. Passing null leaves the strProps element out of the
    // output.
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
