/**
 * Binds this package's JAXB types to one namespace, qualifying their local elements too.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/discovery/1/types", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb.discovery._1.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
