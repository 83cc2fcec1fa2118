/*
 * JAXB registry for the impact package. Each no-argument method returns a new, empty instance of
 * one bound type. A single element declaration maps the global ImpactPathTopology element onto the
 * ImpactTopology type.
 */
package com.hp.schemas.ucmdb._1.types.impact;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name of the ImpactPathTopology element, whose local name differs from the
     * ImpactTopology type it carries.
     */
    private final static QName _ImpactPathTopology_QNAME = new QName("http://schemas.hp.com/ucmdb/1/types/impact", "ImpactPathTopology");

    public ObjectFactory() {
    }

    public Identifier createIdentifier() {
        return new Identifier();
    }

    public ImpactTopology createImpactTopology() {
        return new ImpactTopology();
    }

    public ImpactPath createImpactPath() {
        return new ImpactPath();
    }

    public Actions createActions() {
        return new Actions();
    }

    public ImpactRelation createImpactRelation() {
        return new ImpactRelation();
    }

    public ImpactRules createImpactRules() {
        return new ImpactRules();
    }

    public ImpactPaths createImpactPaths() {
        return new ImpactPaths();
    }

    public ImpactRelations createImpactRelations() {
        return new ImpactRelations();
    }

    public Action createAction() {
        return new Action();
    }

    public ImpactedCIs createImpactedCIs() {
        return new ImpactedCIs();
    }

    public ImpactStep createImpactStep() {
        return new ImpactStep();
    }

    public ImpactRuleName createImpactRuleName() {
        return new ImpactRuleName();
    }

    /**
     * ImpactRuleNames is itself a root element, so it needs no wrapper method here.
     */
    public ImpactRuleNames createImpactRuleNames() {
        return new ImpactRuleNames();
    }

    public ImpactRule createImpactRule() {
        return new ImpactRule();
    }

    public ImpactedCI createImpactedCI() {
        return new ImpactedCI();
    }

    /**
     * Wraps an ImpactTopology so it marshals under the ImpactPathTopology name. The null scope
     * declares the element global.
     */
    @XmlElementDecl(namespace = "http://schemas.hp.com/ucmdb/1/types/impact", name = "ImpactPathTopology")
    public JAXBElement<ImpactTopology> createImpactPathTopology(ImpactTopology value) {
        return new JAXBElement<ImpactTopology>(_ImpactPathTopology_QNAME, ImpactTopology.class, null, value);
    }

}
