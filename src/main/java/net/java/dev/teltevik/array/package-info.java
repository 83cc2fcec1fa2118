/**
 * Sets the XML namespace of the array types shared by the node-manager services. It follows the
 * usual mapping between this package name and its namespace; client and server must agree on it.
 */
@XmlSchema(namespace = "http://teltevik.dev.java.net/array")
package net.java.dev.teltevik.array;

import javax.xml.bind.annotation.XmlSchema;
