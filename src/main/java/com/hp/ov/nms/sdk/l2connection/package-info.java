/**
 * Sets the L2 connection SDK namespace as this package's JAXB default.
 */
@XmlSchema(namespace = "http://l2connection.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.l2connection;

import javax.xml.bind.annotation.XmlSchema;
