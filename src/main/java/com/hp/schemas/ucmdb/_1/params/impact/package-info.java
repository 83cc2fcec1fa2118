/**
 * Gives this package's JAXB types the impact namespace, with namespace-qualified local elements.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/params/impact", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.params.impact;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
