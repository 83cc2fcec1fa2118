/**
 * Makes the IP subnet SDK namespace the default for JAXB bindings here.
 */
@XmlSchema(namespace = "http://ipsubnet.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.ipsubnet;

import javax.xml.bind.annotation.XmlSchema;
