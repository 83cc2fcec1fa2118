package net.java.dev.jaxb.array;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anyURIArray complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "anyURIArray")
public class AnyURIArray {

}
