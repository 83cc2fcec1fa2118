/**
 * Binds this package's types to one namespace; their child elements are namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/ui/1/types", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb.ui._1.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
