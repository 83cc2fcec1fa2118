/*
 * Wraps a list of BytesProp values mapped to the BytesParams XML type, one bytesParam element
 * each.
 */
package com.hp.schemas.ucmdb._1.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BytesParams", propOrder = {
    "bytesParam"
})
public class BytesParams {

    protected List<BytesProp> bytesParam;

    // Returns the live list and creates it when null. There is no setter, so callers add or remove
    // entries through this list.
    public List<BytesProp> getBytesParam() {
        if (bytesParam == null) {
            bytesParam = new ArrayList<BytesProp>();
        }
        return this.bytesParam;
    }

}
