/**
 * Binds every JAXB type in this package to one namespace, and each element name is
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://opsware.com/nas/90", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
