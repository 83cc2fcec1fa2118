/**
 * Puts every JAXB-bound type in this package into the ipaddress XML namespace.
 */
@XmlSchema(namespace = "http://ipaddress.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.ipaddress;

import javax.xml.bind.annotation.XmlSchema;
