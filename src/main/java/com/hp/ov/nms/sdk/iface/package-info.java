/**
 * Puts every JAXB type of this package into the XML namespace declared here.
 */
@XmlSchema(namespace = "http://iface.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.iface;

import javax.xml.bind.annotation.XmlSchema;
