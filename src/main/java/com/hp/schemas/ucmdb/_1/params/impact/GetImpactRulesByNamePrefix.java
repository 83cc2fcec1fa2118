package com.hp.schemas.ucmdb._1.params.impact;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getImpactRulesByNamePrefix complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getImpactRulesByNamePrefix")
public class GetImpactRulesByNamePrefix {

}
