/**
 * Makes the snmp service namespace the default XML namespace for the JAXB-bound types in this
 * package.
 */
@XmlSchema(namespace = "http://snmp.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.snmp;

import javax.xml.bind.annotation.XmlSchema;
