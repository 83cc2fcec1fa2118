/**
 * Sets the XML namespace of the array types shared by the node-manager services. It follows the
 * usual mapping between this package name and its namespace; client and server must agree on it.
 */
@XmlSchema(namespace = "http://jaxb.dev.java.net/array")
package net.java.dev.jaxb.array;

import javax.xml.bind.annotation.XmlSchema;
