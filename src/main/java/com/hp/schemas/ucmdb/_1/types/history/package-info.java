/**
 * Qualifies all elements of this package with the history namespace.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/types/history", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.types.history;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
