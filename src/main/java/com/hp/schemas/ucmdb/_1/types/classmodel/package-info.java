/**
 * Places every bound type and child element of this package in the classmodel namespace.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/types/classmodel", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.types.classmodel;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
