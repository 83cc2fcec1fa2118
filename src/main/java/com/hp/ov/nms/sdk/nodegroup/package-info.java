/**
 * Places the JAXB types and elements of this package in the node-group service namespace.
 */
@XmlSchema(namespace = "http://nodegroup.sdk.nms.ov.hp.com/")
package com.hp.ov.nms.sdk.nodegroup;

import javax.xml.bind.annotation.XmlSchema;
