/**
 * Binds this package's schema types to the ucmdb params namespace, qualifying local elements.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/params/ucmdb", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.params.ucmdb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
