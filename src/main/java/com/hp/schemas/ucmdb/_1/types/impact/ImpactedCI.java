/*
 * Binds the ImpactedCI type as a ShallowCI subtype that adds no fields of its own.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import com.hp.schemas.ucmdb._1.types.ShallowCI;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpactedCI")
public class ImpactedCI
    extends ShallowCI
{


}
