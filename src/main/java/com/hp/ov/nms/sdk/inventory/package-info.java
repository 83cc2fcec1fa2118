/**
 * Puts every JAXB-bound type in this package into the inventory XML namespace.
 */
@XmlSchema(namespace = "http://inventory.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.inventory;

import javax.xml.bind.annotation.XmlSchema;
