/**
 * Sets the XML namespace for the JAXB-bound types of this package.
 */
@XmlSchema(namespace = "http://vlan.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.vlan;

import javax.xml.bind.annotation.XmlSchema;
