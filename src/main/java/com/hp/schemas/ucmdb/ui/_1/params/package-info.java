/**
 * Binds these request and response classes to one namespace, with every element qualified.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/ui/1/params", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb.ui._1.params;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
