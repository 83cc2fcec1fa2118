/**
 * Binds this package's schema types to the update params namespace, qualifying local elements.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/params/update", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.params.update;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
