/**
 * Sets the XML namespace for the JAXB-bound types of this package.
 */
@XmlSchema(namespace = "http://topology.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.topology;

import javax.xml.bind.annotation.XmlSchema;
