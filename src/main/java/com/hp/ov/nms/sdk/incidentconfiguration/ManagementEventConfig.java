package com.hp.ov.nms.sdk.incidentconfiguration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * Java class for managementEventConfig complex type
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <complexType name="managementEventConfig">
 *   <complexContent>
 *     &lt;extension base="{http://incidentconfiguration.sdk.nms.ov.hp.com/}incidentConfig">
 *     </extension>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "managementEventConfig")
public class ManagementEventConfig
    extends IncidentConfig
{


}
