package com.hp.schemas.ucmdb._1.params.query;

import java.util.ArrayList;
import java.util.List;

import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.ParameterizedNode;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executeTopologyQueryWithParameters complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeTopologyQueryWithParameters", propOrder = {
    "cmdbContext", "queryXml", "parameterizedNodes"
})
public class ExecuteTopologyQueryWithParameters {

    @XmlElement(required = true)
    protected CmdbContext cmdbContext;
    @XmlElement(required = true)
    protected String queryXml;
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
     * Gets the value of the queryXml property.
     */
    public String getQueryXml() {
        return queryXml;
    }

    /**
     * Sets the value of the queryXml property.
     */
    public void setQueryXml(String value) {
        this.queryXml = value;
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
