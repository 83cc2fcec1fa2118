/**
 * Qualifies the elements of this base types package with its namespace.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/types", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
