/*
 * Declares the SOAP contract for a web service that reads and changes configuration items (CIs),
 * their relations and their class model. Each abstract method is one remote operation: it takes
 * one request object and returns one response object, and any error reported by the service
 * arrives as the checked UcmdbFault. The request and response types fall into five groups by
 * package and XML namespace: change history, topology queries and CI lookups, impact analysis,
 * class model, and updates that add, update or delete CIs and relations. A JAX-WS runtime supplies
 * the implementation, for example a client proxy. That proxy marshals each request object to XML,
 * sends it, and unmarshals the reply into the declared response type. No shared state or call
 * order is declared here.
 */
package com.hp.schemas.ucmdb._1.services.ucmdb;

import com.hp.schemas.ucmdb._1.params.classmodel.GetAllClassesHierarchy;
import com.hp.schemas.ucmdb._1.params.classmodel.GetAllClassesHierarchyResponse;
import com.hp.schemas.ucmdb._1.params.classmodel.GetClassAncestors;
import com.hp.schemas.ucmdb._1.params.classmodel.GetClassAncestorsResponse;
import com.hp.schemas.ucmdb._1.params.classmodel.GetCmdbClassDefinition;
import com.hp.schemas.ucmdb._1.params.classmodel.GetCmdbClassDefinitionResponse;
import com.hp.schemas.ucmdb._1.params.history.GetChangedCIs;
import com.hp.schemas.ucmdb._1.params.history.GetChangedCIsResponse;
import com.hp.schemas.ucmdb._1.params.impact.CalculateImpact;
import com.hp.schemas.ucmdb._1.params.impact.CalculateImpactResponse;
import com.hp.schemas.ucmdb._1.params.impact.GetImpactPath;
import com.hp.schemas.ucmdb._1.params.impact.GetImpactPathResponse;
import com.hp.schemas.ucmdb._1.params.impact.GetImpactRulesByGroupName;
import com.hp.schemas.ucmdb._1.params.impact.GetImpactRulesByGroupNameResponse;
import com.hp.schemas.ucmdb._1.params.impact.GetImpactRulesByNamePrefix;
import com.hp.schemas.ucmdb._1.params.impact.GetImpactRulesByNamePrefixResponse;
import com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryByName;
import com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryByNameResponse;
import com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryByNameWithParameters;
import com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryByNameWithParametersResponse;
import com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryWithParameters;
import com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryWithParametersResponse;
import com.hp.schemas.ucmdb._1.params.query.GetCINeighbours;
import com.hp.schemas.ucmdb._1.params.query.GetCINeighboursResponse;
import com.hp.schemas.ucmdb._1.params.query.GetCIsById;
import com.hp.schemas.ucmdb._1.params.query.GetCIsByIdResponse;
import com.hp.schemas.ucmdb._1.params.query.GetCIsByType;
import com.hp.schemas.ucmdb._1.params.query.GetCIsByTypeResponse;
import com.hp.schemas.ucmdb._1.params.query.GetFilteredCIsByType;
import com.hp.schemas.ucmdb._1.params.query.GetFilteredCIsByTypeResponse;
import com.hp.schemas.ucmdb._1.params.query.GetQueryNameOfView;
import com.hp.schemas.ucmdb._1.params.query.GetQueryNameOfViewResponse;
import com.hp.schemas.ucmdb._1.params.query.GetRelationsById;
import com.hp.schemas.ucmdb._1.params.query.GetRelationsByIdResponse;
import com.hp.schemas.ucmdb._1.params.query.GetTopologyQueryExistingResultByName;
import com.hp.schemas.ucmdb._1.params.query.GetTopologyQueryExistingResultByNameResponse;
import com.hp.schemas.ucmdb._1.params.query.GetTopologyQueryResultCountByName;
import com.hp.schemas.ucmdb._1.params.query.GetTopologyQueryResultCountByNameResponse;
import com.hp.schemas.ucmdb._1.params.query.PullTopologyMapChunks;
import com.hp.schemas.ucmdb._1.params.query.PullTopologyMapChunksResponse;
import com.hp.schemas.ucmdb._1.params.query.ReleaseChunks;
import com.hp.schemas.ucmdb._1.params.query.ReleaseChunksResponse;
import com.hp.schemas.ucmdb._1.params.update.AddCIsAndRelations;
import com.hp.schemas.ucmdb._1.params.update.AddCIsAndRelationsResponse;
import com.hp.schemas.ucmdb._1.params.update.DeleteCIsAndRelations;
import com.hp.schemas.ucmdb._1.params.update.DeleteCIsAndRelationsResponse;
import com.hp.schemas.ucmdb._1.params.update.UpdateCIsAndRelations;
import com.hp.schemas.ucmdb._1.params.update.UpdateCIsAndRelationsResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * With the bare parameter style, each method's single parameter is the whole SOAP body element
 * rather than a wrapper around separate arguments. For getCIsById, the request travels as the
 * element getCIsById in the params/query namespace, and the reply is read from getCIsByIdResponse
 * in the same namespace. Every message uses the part name part1. The targetNamespace on this
 * interface names the service itself and is separate from the per-group params namespaces used by
 * each method. Changing any operation name, element name or namespace here alters the XML on the
 * wire, so calls would no longer match what the other side expects.
 */
@WebService(targetNamespace = "http://schemas.hp.com/ucmdb/1/services/ucmdb", name = "UcmdbServicePortType")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface UcmdbServicePortType {

    /**
     * 
     * @param getChangedCIs
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.history.GetChangedCIsResponse
     */
    @WebResult(name = "getChangedCIsResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/history", partName = "part1")
    @WebMethod(operationName = "getChangedCIs")
    public GetChangedCIsResponse getChangedCIs(
        @WebParam(partName = "part1", name = "getChangedCIs", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/history")
        GetChangedCIs getChangedCIs)
        throws UcmdbFault
    ;

    /**
     * 
     * @param pullTopologyMapChunks
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.PullTopologyMapChunksResponse
     */
    @WebResult(name = "pullTopologyMapChunksResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "pullTopologyMapChunks")
    public PullTopologyMapChunksResponse pullTopologyMapChunks(
        @WebParam(partName = "part1", name = "pullTopologyMapChunks", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        PullTopologyMapChunks pullTopologyMapChunks)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getImpactRulesByGroupName
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.impact.GetImpactRulesByGroupNameResponse
     */
    @WebResult(name = "getImpactRulesByGroupNameResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact", partName = "part1")
    @WebMethod(operationName = "getImpactRulesByGroupName")
    public GetImpactRulesByGroupNameResponse getImpactRulesByGroupName(
        @WebParam(partName = "part1", name = "getImpactRulesByGroupName", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact")
        GetImpactRulesByGroupName getImpactRulesByGroupName)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getClassAncestors
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.classmodel.GetClassAncestorsResponse
     */
    @WebResult(name = "getClassAncestorsResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/classmodel", partName = "part1")
    @WebMethod(operationName = "getClassAncestors")
    public GetClassAncestorsResponse getClassAncestors(
        @WebParam(partName = "part1", name = "getClassAncestors", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/classmodel")
        GetClassAncestors getClassAncestors)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getAllClassesHierarchy
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.classmodel.GetAllClassesHierarchyResponse
     */
    @WebResult(name = "getAllClassesHierarchyResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/classmodel", partName = "part1")
    @WebMethod(operationName = "getAllClassesHierarchy")
    public GetAllClassesHierarchyResponse getAllClassesHierarchy(
        @WebParam(partName = "part1", name = "getAllClassesHierarchy", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/classmodel")
        GetAllClassesHierarchy getAllClassesHierarchy)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getCINeighbours
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetCINeighboursResponse
     */
    @WebResult(name = "getCINeighboursResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getCINeighbours")
    public GetCINeighboursResponse getCINeighbours(
        @WebParam(partName = "part1", name = "getCINeighbours", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetCINeighbours getCINeighbours)
        throws UcmdbFault
    ;

    /**
     * 
     * @param addCIsAndRelations
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.update.AddCIsAndRelationsResponse
     */
    @WebResult(name = "addCIsAndRelationsResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/update", partName = "part1")
    @WebMethod(operationName = "addCIsAndRelations")
    public AddCIsAndRelationsResponse addCIsAndRelations(
        @WebParam(partName = "part1", name = "addCIsAndRelations", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/update")
        AddCIsAndRelations addCIsAndRelations)
        throws UcmdbFault
    ;

    /**
     * 
     * @param executeTopologyQueryByNameWithParameters
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryByNameWithParametersResponse
     */
    @WebResult(name = "executeTopologyQueryByNameWithParametersResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "executeTopologyQueryByNameWithParameters")
    public ExecuteTopologyQueryByNameWithParametersResponse executeTopologyQueryByNameWithParameters(
        @WebParam(partName = "part1", name = "executeTopologyQueryByNameWithParameters", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        ExecuteTopologyQueryByNameWithParameters executeTopologyQueryByNameWithParameters)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getImpactRulesByNamePrefix
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.impact.GetImpactRulesByNamePrefixResponse
     */
    @WebResult(name = "getImpactRulesByNamePrefixResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact", partName = "part1")
    @WebMethod(operationName = "getImpactRulesByNamePrefix")
    public GetImpactRulesByNamePrefixResponse getImpactRulesByNamePrefix(
        @WebParam(partName = "part1", name = "getImpactRulesByNamePrefix", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact")
        GetImpactRulesByNamePrefix getImpactRulesByNamePrefix)
        throws UcmdbFault
    ;

    /**
     * 
     * @param executeTopologyQueryWithParameters
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryWithParametersResponse
     */
    @WebResult(name = "executeTopologyQueryWithParametersResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "executeTopologyQueryWithParameters")
    public ExecuteTopologyQueryWithParametersResponse executeTopologyQueryWithParameters(
        @WebParam(partName = "part1", name = "executeTopologyQueryWithParameters", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        ExecuteTopologyQueryWithParameters executeTopologyQueryWithParameters)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getFilteredCIsByType
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetFilteredCIsByTypeResponse
     */
    @WebResult(name = "getFilteredCIsByTypeResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getFilteredCIsByType")
    public GetFilteredCIsByTypeResponse getFilteredCIsByType(
        @WebParam(partName = "part1", name = "getFilteredCIsByType", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetFilteredCIsByType getFilteredCIsByType)
        throws UcmdbFault
    ;

    /**
     * 
     * @param updateCIsAndRelations
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.update.UpdateCIsAndRelationsResponse
     */
    @WebResult(name = "updateCIsAndRelationsResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/update", partName = "part1")
    @WebMethod(operationName = "updateCIsAndRelations")
    public UpdateCIsAndRelationsResponse updateCIsAndRelations(
        @WebParam(partName = "part1", name = "updateCIsAndRelations", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/update")
        UpdateCIsAndRelations updateCIsAndRelations)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getCIsById
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetCIsByIdResponse
     */
    @WebResult(name = "getCIsByIdResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getCIsById")
    public GetCIsByIdResponse getCIsById(
        @WebParam(partName = "part1", name = "getCIsById", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetCIsById getCIsById)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getCIsByType
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetCIsByTypeResponse
     */
    @WebResult(name = "getCIsByTypeResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getCIsByType")
    public GetCIsByTypeResponse getCIsByType(
        @WebParam(partName = "part1", name = "getCIsByType", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetCIsByType getCIsByType)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getQueryNameOfView
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetQueryNameOfViewResponse
     */
    @WebResult(name = "getQueryNameOfViewResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getQueryNameOfView")
    public GetQueryNameOfViewResponse getQueryNameOfView(
        @WebParam(partName = "part1", name = "getQueryNameOfView", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetQueryNameOfView getQueryNameOfView)
        throws UcmdbFault
    ;

    /**
     * 
     * @param deleteCIsAndRelations
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.update.DeleteCIsAndRelationsResponse
     */
    @WebResult(name = "deleteCIsAndRelationsResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/update", partName = "part1")
    @WebMethod(operationName = "deleteCIsAndRelations")
    public DeleteCIsAndRelationsResponse deleteCIsAndRelations(
        @WebParam(partName = "part1", name = "deleteCIsAndRelations", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/update")
        DeleteCIsAndRelations deleteCIsAndRelations)
        throws UcmdbFault
    ;

    /**
     * 
     * @param executeTopologyQueryByName
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.ExecuteTopologyQueryByNameResponse
     */
    @WebResult(name = "executeTopologyQueryByNameResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "executeTopologyQueryByName")
    public ExecuteTopologyQueryByNameResponse executeTopologyQueryByName(
        @WebParam(partName = "part1", name = "executeTopologyQueryByName", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        ExecuteTopologyQueryByName executeTopologyQueryByName)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getImpactPath
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.impact.GetImpactPathResponse
     */
    @WebResult(name = "getImpactPathResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact", partName = "part1")
    @WebMethod(operationName = "getImpactPath")
    public GetImpactPathResponse getImpactPath(
        @WebParam(partName = "part1", name = "getImpactPath", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact")
        GetImpactPath getImpactPath)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getTopologyQueryExistingResultByName
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetTopologyQueryExistingResultByNameResponse
     */
    @WebResult(name = "getTopologyQueryExistingResultByNameResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getTopologyQueryExistingResultByName")
    public GetTopologyQueryExistingResultByNameResponse getTopologyQueryExistingResultByName(
        @WebParam(partName = "part1", name = "getTopologyQueryExistingResultByName", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetTopologyQueryExistingResultByName getTopologyQueryExistingResultByName)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getCmdbClassDefinition
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.classmodel.GetCmdbClassDefinitionResponse
     */
    @WebResult(name = "getCmdbClassDefinitionResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/classmodel", partName = "part1")
    @WebMethod(operationName = "getCmdbClassDefinition")
    public GetCmdbClassDefinitionResponse getCmdbClassDefinition(
        @WebParam(partName = "part1", name = "getCmdbClassDefinition", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/classmodel")
        GetCmdbClassDefinition getCmdbClassDefinition)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getTopologyQueryResultCountByName
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetTopologyQueryResultCountByNameResponse
     */
    @WebResult(name = "getTopologyQueryResultCountByNameResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getTopologyQueryResultCountByName")
    public GetTopologyQueryResultCountByNameResponse getTopologyQueryResultCountByName(
        @WebParam(partName = "part1", name = "getTopologyQueryResultCountByName", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetTopologyQueryResultCountByName getTopologyQueryResultCountByName)
        throws UcmdbFault
    ;

    /**
     * 
     * @param getRelationsById
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.GetRelationsByIdResponse
     */
    @WebResult(name = "getRelationsByIdResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "getRelationsById")
    public GetRelationsByIdResponse getRelationsById(
        @WebParam(partName = "part1", name = "getRelationsById", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        GetRelationsById getRelationsById)
        throws UcmdbFault
    ;

    /**
     * 
     * @param releaseChunks
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.query.ReleaseChunksResponse
     */
    @WebResult(name = "releaseChunksResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query", partName = "part1")
    @WebMethod(operationName = "releaseChunks")
    public ReleaseChunksResponse releaseChunks(
        @WebParam(partName = "part1", name = "releaseChunks", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/query")
        ReleaseChunks releaseChunks)
        throws UcmdbFault
    ;

    /**
     * 
     * @param calculateImpact
     * @throws UcmdbFault
     * @return
     *     returns com.hp.schemas.ucmdb._1.params.impact.CalculateImpactResponse
     */
    @WebResult(name = "calculateImpactResponse", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact", partName = "part1")
    @WebMethod(operationName = "calculateImpact")
    public CalculateImpactResponse calculateImpact(
        @WebParam(partName = "part1", name = "calculateImpact", targetNamespace = "http://schemas.hp.com/ucmdb/1/params/impact")
        CalculateImpact calculateImpact)
        throws UcmdbFault
    ;

}
