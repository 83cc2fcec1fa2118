/**
 * Puts this package's JAXB types into the one XML namespace declared here.
 */
@XmlSchema(namespace = "http://filter.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.filter;

import javax.xml.bind.annotation.XmlSchema;
