/**
 * Sets the default XML namespace for JAXB bindings in this package.
 */
@XmlSchema(namespace = "http://incident.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.incident;

import javax.xml.bind.annotation.XmlSchema;
