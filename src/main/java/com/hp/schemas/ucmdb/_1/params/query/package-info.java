/**
 * Binds this package's JAXB classes to the query namespace and namespace-qualifies their local
 * elements.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/params/query", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.params.query;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
