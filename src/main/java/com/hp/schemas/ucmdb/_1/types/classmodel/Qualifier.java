/*
 * A named qualifier with an optional bundle of typed properties. JAXB writes name first, then
 * qualifierProps.
 */
package com.hp.schemas.ucmdb._1.types.classmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Qualifier", propOrder = {
    "name",
    "qualifierProps"
})
public class Qualifier {

    // Marked required in the binding, yet nothing here enforces it; name stays null until it is
    // set.
    @XmlElement(required = true)
    protected String name;
    // Left null unless set, with no lazy creation as in the list holders.
    protected QualifiersProperties qualifierProps;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public QualifiersProperties getQualifierProps() {
        return qualifierProps;
    }

    public void setQualifierProps(QualifiersProperties value) {
        this.qualifierProps = value;
    }

}
