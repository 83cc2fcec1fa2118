/**
 * Places this package's XML types in the declared namespace, and QUALIFIED makes their local
 * elements use that namespace too.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/discovery/1/params", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb.discovery._1.params;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
