package com.hp.schemas.ucmdb._1.params.impact;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The object holding all return values for CalculateImpact operation.
 * 
 * 
 * <p>
 * Java class for calculateImpactResponse complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "calculateImpactResponse")
public class CalculateImpactResponse
	extends ImpactResponse
{

}
