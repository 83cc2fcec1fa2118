/**
 * Gives this package's JAXB types a default XML namespace and namespace-qualified element names.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/types/update", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.types.update;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
