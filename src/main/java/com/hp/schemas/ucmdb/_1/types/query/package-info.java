/**
 * Gives every query-package XML element, local ones too, the namespace declared here.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/types/query", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.types.query;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
