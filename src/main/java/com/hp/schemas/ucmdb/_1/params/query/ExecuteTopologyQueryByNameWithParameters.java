package com.hp.schemas.ucmdb._1.params.query;

import java.util.ArrayList;
import java.util.List;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.ParameterizedNode;
import com.hp.schemas.ucmdb._1.types.props.TypedPropertiesCollection;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executeTopologyQueryByNameWithParameters complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeTopologyQueryByNameWithParameters", propOrder = {
    "cmdbContext", "queryName", "queryTypedProperties", "parameterizedNodes"
})
public class ExecuteTopologyQueryByNameWithParameters {

    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    @XmlElement(required = true)
    protected String queryName;
    protected TypedPropertiesCollection queryTypedProperties;
    @XmlElement(required = true)
    protected List<ParameterizedNode> parameterizedNodes;

    /**
     * Gets the value of the cmdbContext property.
     */
    public CmdbContext getCmdbContext() {
        return cmdbContext;
    }

    /**
     * Sets the value of the cmdbContext property.
     */
    public void setCmdbContext(CmdbContext value) {
        this.cmdbContext = value;
    }

    /**
     * Gets the value of the queryName property.
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the value of the queryTypedProperties property.
     */
    public TypedPropertiesCollection getQueryTypedProperties() {
        return queryTypedProperties;
    }

    /**
     * Sets the value of the queryTypedProperties property.
     */
    public void setQueryTypedProperties(TypedPropertiesCollection value) {
        this.queryTypedProperties = value;
    }

    /**
     * Gets the value of the parameterizedNodes property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot, so there is no
     * <CODE>set</CODE> method for the parameterizedNodes property.
     */
    public List<ParameterizedNode> getParameterizedNodes() {
        if (parameterizedNodes == null) {
            parameterizedNodes = new ArrayList<ParameterizedNode>();
        }
        return this.parameterizedNodes;
    }

}
