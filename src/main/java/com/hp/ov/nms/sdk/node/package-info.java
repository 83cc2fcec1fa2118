/**
 * Puts every JAXB type in this package into the node service namespace.
 */
@XmlSchema(namespace = "http://node.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.node;

import javax.xml.bind.annotation.XmlSchema;
