/**
 * Qualifies all elements of this package with the impact namespace.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/types/impact", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.types.impact;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
