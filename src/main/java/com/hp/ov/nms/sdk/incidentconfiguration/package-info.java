/**
 * Places every JAXB type in this package in the service's XML namespace.
 */
@XmlSchema(namespace = "http://incidentconfiguration.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.incidentconfiguration;

import javax.xml.bind.annotation.XmlSchema;
