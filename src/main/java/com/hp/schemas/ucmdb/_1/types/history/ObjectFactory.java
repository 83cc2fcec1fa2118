/*
 * JAXB registry for this package; its single factory method returns a new, empty ChangedDataInfo.
 */
package com.hp.schemas.ucmdb._1.types.history;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ChangedDataInfo createChangedDataInfo() {
        return new ChangedDataInfo();
    }

}
