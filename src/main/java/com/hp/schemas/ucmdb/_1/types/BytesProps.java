/*
 * Groups BytesProp entries under the BytesProps XML type, which CIProperties holds in its
 * bytesProps field.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BytesProps", propOrder = {
    "bytesProp"
})
public class BytesProps {

    protected List<BytesProp> bytesProp;

    // Creates the list on the first call and hands back the same instance on later calls, never
    // null.
    public List<BytesProp> getBytesProp() {
        if (bytesProp == null) {
            bytesProp = new ArrayList<BytesProp>();
        }
        return this.bytesProp;
    }

}
