/**
 * Places this package's XML elements, local ones included, in the namespace declared here.
 */
@XmlSchema(namespace = "http://schemas.hp.com/ucmdb/1/types/props", elementFormDefault = XmlNsForm.QUALIFIED)
package com.hp.schemas.ucmdb._1.types.props;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
