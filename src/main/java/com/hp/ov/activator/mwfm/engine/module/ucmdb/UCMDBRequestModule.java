package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.AbstractExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.GenericRequestWorkItem;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;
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
import com.hp.schemas.ucmdb._1.params.query.PullTopologyMapChunks;
import com.hp.schemas.ucmdb._1.params.query.PullTopologyMapChunksResponse;
import com.hp.schemas.ucmdb._1.params.query.ReleaseChunks;
import com.hp.schemas.ucmdb._1.params.update.AddCIsAndRelations;
import com.hp.schemas.ucmdb._1.params.update.AddCIsAndRelationsResponse;
import com.hp.schemas.ucmdb._1.params.update.DeleteCIsAndRelations;
import com.hp.schemas.ucmdb._1.params.update.UpdateCIsAndRelations;
import com.hp.schemas.ucmdb._1.services.ucmdb.UcmdbFault;
import com.hp.schemas.ucmdb._1.services.ucmdb.UcmdbService;
import com.hp.schemas.ucmdb._1.services.ucmdb.UcmdbServicePortType;
import com.hp.schemas.ucmdb._1.types.BooleanProp;
import com.hp.schemas.ucmdb._1.types.BooleanProps;
import com.hp.schemas.ucmdb._1.types.BytesProp;
import com.hp.schemas.ucmdb._1.types.BytesProps;
import com.hp.schemas.ucmdb._1.types.CI;
import com.hp.schemas.ucmdb._1.types.CINode;
import com.hp.schemas.ucmdb._1.types.CIProperties;
import com.hp.schemas.ucmdb._1.types.CIs;
import com.hp.schemas.ucmdb._1.types.ChunkInfo;
import com.hp.schemas.ucmdb._1.types.ChunkRequest;
import com.hp.schemas.ucmdb._1.types.CmdbContext;
import com.hp.schemas.ucmdb._1.types.DateProp;
import com.hp.schemas.ucmdb._1.types.DateProps;
import com.hp.schemas.ucmdb._1.types.DoubleProp;
import com.hp.schemas.ucmdb._1.types.DoubleProps;
import com.hp.schemas.ucmdb._1.types.FloatProp;
import com.hp.schemas.ucmdb._1.types.FloatProps;
import com.hp.schemas.ucmdb._1.types.ID;
import com.hp.schemas.ucmdb._1.types.IDs;
import com.hp.schemas.ucmdb._1.types.IntList;
import com.hp.schemas.ucmdb._1.types.IntListProp;
import com.hp.schemas.ucmdb._1.types.IntListProps;
import com.hp.schemas.ucmdb._1.types.IntProp;
import com.hp.schemas.ucmdb._1.types.IntProps;
import com.hp.schemas.ucmdb._1.types.LongProp;
import com.hp.schemas.ucmdb._1.types.LongProps;
import com.hp.schemas.ucmdb._1.types.ParameterizedNode;
import com.hp.schemas.ucmdb._1.types.Relation;
import com.hp.schemas.ucmdb._1.types.RelationNode;
import com.hp.schemas.ucmdb._1.types.Relations;
import com.hp.schemas.ucmdb._1.types.StrList;
import com.hp.schemas.ucmdb._1.types.StrListProp;
import com.hp.schemas.ucmdb._1.types.StrListProps;
import com.hp.schemas.ucmdb._1.types.StrProp;
import com.hp.schemas.ucmdb._1.types.StrProps;
import com.hp.schemas.ucmdb._1.types.Topology;
import com.hp.schemas.ucmdb._1.types.XmlProp;
import com.hp.schemas.ucmdb._1.types.XmlProps;
import com.hp.schemas.ucmdb._1.types.props.CustomProperties;
import com.hp.schemas.ucmdb._1.types.props.CustomTypedProperties;
import com.hp.schemas.ucmdb._1.types.props.PredefinedProperties;
import com.hp.schemas.ucmdb._1.types.props.PredefinedTypedProperties;
import com.hp.schemas.ucmdb._1.types.props.QualifierProperties;
import com.hp.schemas.ucmdb._1.types.props.SimplePredefinedProperty;
import com.hp.schemas.ucmdb._1.types.props.SimplePredefinedPropertyCollection;
import com.hp.schemas.ucmdb._1.types.props.SimpleTypedPredefinedProperty;
import com.hp.schemas.ucmdb._1.types.props.SimpleTypedPredefinedPropertyCollection;
import com.hp.schemas.ucmdb._1.types.props.TypedProperties;
import com.hp.schemas.ucmdb._1.types.props.TypedPropertiesCollection;
import com.hp.schemas.ucmdb._1.types.update.CIsAndRelationsUpdates;
import com.hp.schemas.ucmdb._1.types.update.ClientIDToCmdbID;

import java.math.BigInteger;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/**
 * Implementation of the ExternalRequestModule for UCMDB interaction. Makes web service calls to UCMDB server.
 */
public class UCMDBRequestModule extends AbstractExternalRequestModule
{
    /**
     * Location from which the service description is fetched at init; the part before any '?' also
     * becomes the endpoint address, so this one setting serves both purposes.
     */
    private String wsdlUrl;
    /**
     * Endpoint address derived in init and placed on the port's request context, where it replaces
     * the address given in the fetched service description.
     */
    private String epAddress;
    private String userName;
    /**
     * Plain password used for HTTP credentials; init fills it only when setPassword supplied a
     * non-null value, otherwise it stays null.
     */
    private String password;
    private String encryptedPassword;
    private String connectTimeOut;
    /**
     * Pause in milliseconds between chunk pulls in handleChunks; the default of zero means no
     * pause, and negative values are refused by setChunk_sleep_time.
     */
    private long chunkSleepTime;

    /**
     * These three are built once in init and then reused: url feeds the service and the
     * authenticator host, and port carries every web service call in this class, so all requests
     * share one port and its request context.
     */
    private URL url;
    private UcmdbService service;
    private UcmdbServicePortType port;

    /**
     * Caller application name placed into the CmdbContext of every call this class makes,
     * including each chunk pull and the chunk release.
     */
    private static final String UCMDB_CALLER_APPLICATION = "client";

    private static final String CONNECT_TIMEOUT = "connect_timeout";
    /**
     * Parameter name shown in the error messages raised by setChunk_sleep_time.
     */
    private static final String CHUNK_SLEEP_TIME = "chunk_sleep_time";
    
    /**
     * Runs the parent initialisation first, then works on fields the setters filled: password
     * decryption, endpoint address, parsed URL, and finally the service and port, in that order
     * because each step reads what the one before produced.
     */
    public void init(HashMap params) throws WFException, WFConfigException
    {
        super.init(params);
        // Decryption runs only when setPassword was called with a non-null value; otherwise
        // password stays null and setUCMDBService registers no authenticator. A decryption failure
        // becomes a config error that keeps the original exception as its cause.
        if (this.encryptedPassword  != null) {
            try {
                this.password = EncryptDecryptCore.decrypt(encryptedPassword);
            } catch (EncryptDecryptException e) {
                throw new WFConfigException(MessageFormat.format("Error trying to decrypt the password specified. The exception message is -{0}", e.getMessage()),e);
            }
        }
        // A missing WSDL URL stops initialisation before any URL parsing or service creation, with
        // the parameter name wsdl_url in the message.
        if (this.wsdlUrl == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2630", "UCMDBRequestModule.init():Cannot initialize AbstractExternalRequestModule. The parameter : {0} cannot be null"), "wsdl_url"));
        }
        // The endpoint is the WSDL URL cut at its first '?', so a URL ending in ?wsdl yields the
        // same address without that suffix; a URL with no '?' is used unchanged as the endpoint.
        if (wsdlUrl.indexOf('?') != -1) {
            this.epAddress = wsdlUrl.substring(0, wsdlUrl.indexOf('?'));
        } else {
            this.epAddress = wsdlUrl;
        }
        // A malformed value raises a config error naming the URL, and initialisation stops before
        // any service or port is built.
        try {
            this.url = new URL(wsdlUrl);
        } catch (MalformedURLException e) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2751","UCMDBRequestModule.init():Cannot initialize AbstractExternalRequestModule.  The url defined : {0} is malformed. ") , wsdlUrl));
        }
        // Both calls pass false, so each builds its object only if none exists yet; the service
        // must come first because setUCMDBPort reads it to obtain the port.
        this.setUCMDBService(false);
        this.setUCMDBPort(false);
    }
    
    /**
     * Rejects any value whose trimmed text starts with '-', then parses with Long.parseLong; null,
     * blank, padded or non-numeric text all fail parsing and raise the same config error. For
     * example "250" sets a 250 ms pause, " 250" passes the sign check but fails parsing because
     * parseLong does not trim, and "0" turns the pause off.
     */
    public void setChunk_sleep_time(String chunksleeptime) throws WFConfigException{
        if((chunksleeptime != null) && (chunksleeptime.trim().startsWith("-"))) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), chunksleeptime, CHUNK_SLEEP_TIME));
        } else
        {
            try {
                this.chunkSleepTime = Long.parseLong(chunksleeptime);
            } catch(Exception pe) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), chunksleeptime, CHUNK_SLEEP_TIME));
            }
        }

    }
    
    /**
     * Read by handleChunks after each chunk it keeps; a value of zero skips the pause entirely.
     */
    public  long getChunkSleepInterval() {
        return chunkSleepTime;
    }

    /**
     * Creates a UCMDBService object if one has not been created. Performs simple authentication or
     * no authentication based on the value of username and password.
     */
    private void setUCMDBService(boolean forceLogon){
        // With forceLogon true the service would be rebuilt even when one exists; the only calls
        // in this class pass false, so the service is built once, during init.
        if((this.service == null) || forceLogon) {
            // Authenticator.setDefault replaces the default authenticator for the whole JVM. These
            // credentials then answer HTTP authentication challenges from the uCMDB host only,
            // including the WSDL fetch done when the service is built below.
            if((userName != null) && (password != null)) {
                Authenticator.setDefault(new HttpAuthenticator(userName,password,url.getHost()));
            }
            // The namespace and local name must match the service element of the fetched
            // description, or the JAX-WS service constructor cannot locate the service.
            QName qname = new QName("http://schemas.hp.com/ucmdb/1/services/ucmdb", "UcmdbService");
            service = new UcmdbService(url,qname);
        }
    }

    /**
     * Set the UCMDBPort if None has been set.
     */
    private void setUCMDBPort(boolean forceLogon){
        // Reads service, so setUCMDBService must have built it first; with forceLogon false an
        // existing port and its request context are kept as they are.
        if((this.port == null) || forceLogon) {
            port = service.getUcmdbServiceSOAP11PortHttp();

            BindingProvider bp = (BindingProvider) port;

            // Replaces the endpoint given in the service description, so calls go to the address
            // derived in init from the configured URL.
            bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, epAddress);

            // Credentials go on the request context only for a non-empty user name; an empty name
            // sends none, and the password placed here is whatever init left, which may be null.
            if((userName != null)&&(!"".equals(userName))) {
                bp.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, userName);
                bp.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
            }
        }
    }

    public void setWsdl_url(String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }

    public void setConnect_timeout(String  connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    /**
     * The value is stored as the encrypted form and only init turns it into password, so calling
     * this after init leaves the running port's credentials unchanged.
     */
    public void setPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    /**
     * Runs one work item: the request type picks the operation, the outcome is classified as
     * success, failure without retry, or failure with retry, and a single notifyResult call
     * reports it to the request waiter.
     */
    public void executeRequest(GenericRequestWorkItem incomingRequest) {
        boolean failed = false;
        boolean retry = false;

        RequestWaiter requestWaiter = incomingRequest.getRequestWaiter();
        // The work item must carry a UCMDBRequest; this cast sits outside the try block, so a
        // wrong request class throws out of executeRequest instead of being reported.
        UCMDBRequest request = (UCMDBRequest) incomingRequest.getRequest();
        Object result = null;
        UCMDBException exception = null;
        int requestType = request.getRequestType();

        context.logDebug2(MessageFormat.format(MsgHandler.getString("2632", "UCMDBRequestModule.processWorkItem():Request type is {0}"),requestType));
        try
        {
            // Query types 4 to 9 need a UCMDBQueryRequest; a plain request with such a type fails
            // the cast, lands in the generic catch and is reported as retryable. A type with no
            // matching case leaves result null and is reported as success.
            switch(requestType)
            {
            case 1: // add
                // Add returns a map from the client ids sent with the new items to the ids the
                // service assigned to them.
                result = executeUCMDBAdd(request, incomingRequest.getNodeContext());
                break;
            case 2: // update
                // Update and delete return nothing, so a successful one reports a null result.
                executeUCMDBUpdate(request);
                break;
            case 3: // delete
                executeUCMDBDelete(request);
                break;
            case 7: // TQL by name
                result = executeUCMDBTQLByName((UCMDBQueryRequest)request);
                break;
            case 8: // TQL by name with parameters
                result = executeUCMDBTQLByNameWithParams((UCMDBQueryRequest)request);
                break;
            case 9: // TQL with parameters
                result = executeUCMDBTQLWithParams((UCMDBQueryRequest)request);
                break;
            case 4: // CIs by id
                result = executeUCMDBGetCIsById((UCMDBQueryRequest)request);
                break;
            case 5: // CIs by type
                result = executeUCMDBGetCIsByType((UCMDBQueryRequest)request);
                break;
            case 6: // CI neighbours
                result = executeUCMDBGetCINeighbours((UCMDBQueryRequest)request);
                break;
            }
        }catch(UCMDBException e)
        {
            context.logDebug2(MessageFormat.format(MsgHandler.getString("3123", "Error in request. UCMDBException. Setting retry to false"),new Object[]{}));
            failed = true;
            exception = e;
        }catch(UcmdbFault ucmdbe){
            context.logDebug2(MessageFormat.format(MsgHandler.getString("3124", "Error in request.UCMDBFault. Setting retry to false"),new Object[]{}));
            failed = true;
            exception = new UCMDBException(ucmdbe);
        }catch(Exception e)
        {
            context.logDebug2(MsgHandler.getString("3125", "Error executing request.Probably Connection error. Setting retry to true"));
            failed = true;
            retry = true;
            exception = new UCMDBException("Exception while performing request",e);
        }
        // Success carries the operation's result and a null exception.
        if(!failed) {
            notifyResult(incomingRequest,RET_VALUE_SUCCESS, requestWaiter,result,exception);
        } else {
            // The retry decision made in the catch blocks travels as the last argument; on any
            // failure the result is still null, because the failing call never assigned it.
            if(failed && retry) {
                context.logDebug2(MsgHandler.getString("3126", "Setting retry to true"));
                notifyResult(incomingRequest,RET_VALUE_FAILURE, requestWaiter,result,exception,true);
            } else {
                context.logDebug2(MsgHandler.getString("3127", "Setting retry to false"));
                notifyResult(incomingRequest,RET_VALUE_FAILURE, requestWaiter,result, exception,false);
            }
        }
    }

    /**
     * Gets the node labels from the request and also the parameters associated with the nodes.
     * @param request
     * @return
     * @throws UcmdbFault
     * @throws UCMDBException
     */
    @SuppressWarnings("unchecked")
    private UCMDBResponse executeUCMDBTQLWithParams(UCMDBQueryRequest request) throws UcmdbFault, UCMDBException{
        // Sends a raw query XML together with parameterized nodes built from the request CIs, then
        // gathers CIs and relations either from the inline topology map or from chunks.
        UCMDBResponse result = new UCMDBResponse();
        List<UCMDBCI> cis = new ArrayList<UCMDBCI>();
        List<UCMDBRelation> relations = new ArrayList<UCMDBRelation>();

        // A maxObjects of -1 means no limit; any other value is one budget shared by CIs and
        // relations, with CIs filled first.
        int maxObjects = request.getMaxObjectsReturned();

        CmdbContext cmdbContext = new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);
        // Only the first queryxml value is used and further values are ignored; a missing queryxml
        // key gives null here, and the isEmpty check then throws NullPointerException, which
        // executeRequest treats as retryable.
        List<String> strArgs = request.getStrArguments().get("queryxml");

        if(strArgs.isEmpty())
        {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2633", "Query XML has not been specified"),new Object[]{}));
        }
        String query = strArgs.get(0);

        ExecuteTopologyQueryWithParameters queryRequest = new ExecuteTopologyQueryWithParameters();
        queryRequest.setCmdbContext(cmdbContext);
        queryRequest.setQueryXml(query);

        // Each request CI becomes one parameterized node; with no CIs the query is sent without
        // parameters.
        List<ParameterizedNode> parameterizedNodes  = getParametrizedNodes(request);
        queryRequest.getParameterizedNodes().addAll(parameterizedNodes);

        ExecuteTopologyQueryWithParametersResponse response = port.executeTopologyQueryWithParameters(queryRequest);

        ChunkInfo chunkInfo = response.getChunkInfo();

        context.logDebug2(MessageFormat.format(MsgHandler.getString("2634","UCMDBRequestModule.executeUCMDBTQLWithParams():Number of Chunks - {0}"),chunkInfo.getNumberOfChunks()));

        // Zero chunks is handled as an inline result read from getTopologyMap; any other count
        // leaves the data on the server to be pulled and released by handleChunks.
        if(chunkInfo.getNumberOfChunks() == 0) {
            List<CINode> ciNodes = response.getTopologyMap().getCINodes().getCINode();
            for(CINode ciNod : ciNodes) {
                CIs ciList = ciNod.getCIs();
                // Each CI node is capped at maxObjects by populateCIDetails, and the loop over
                // nodes stops once the collected count equals maxObjects.
                cis.addAll(populateCIDetails(ciList,maxObjects));

                if(maxObjects != -1) {
                    if(maxObjects == cis.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2635","UCMDBRequestModule.executeUCMDBTQLWithParams():Maximum number of CIs to be returned -{0}, have been returned from uCMDB"),maxObjects));
                        break;
                    }
                }
            }
            result.setUcmdbCIs(cis);

            // What the CIs leave of the budget goes to relations: with a limit of 10 and 4 CIs
            // collected, relations may take 6. If the CIs already used the whole budget, the
            // result returns with no relations set.
            if(maxObjects != -1) {
                if(cis.size() >= maxObjects) {
                    return result;
                }else {
                    maxObjects = maxObjects - cis.size();
                }
            }

            List<RelationNode> relationNodes = response.getTopologyMap().getRelationNodes().getRelationNode();
            for(RelationNode relationsNode : relationNodes) {
                Relations relationList = relationsNode.getRelations();
                // Relation nodes receive the reduced budget, and the loop over them stops once the
                // collected relations reach it.
                relations.addAll(populateRelationsDetails(relationList,maxObjects));
                if(maxObjects != -1) {
                    if(maxObjects == relations.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2635","UCMDBRequestModule.executeUCMDBTQLWithParams():Maximum number of CIs to be returned -{0}, have been returned from uCMDB"),maxObjects));
                        break;
                    }
                }
            }
            result.setUcmdbRelations(relations);
        } else{
            // The locally built lists are not used on this path; handleChunks fills the result's
            // own lists from each chunk and releases the chunk set afterwards.
            result = handleChunks(response.getChunkInfo(), maxObjects,result,cmdbContext);
        }
        return result;
    }
    /**
     * Gets the node label details from the list of nodes. Also gets the parameters against the node labels base on the TQL name.
     * @param request
     * @return
     * @throws UcmdbFault
     * @throws UCMDBException
     */
    private UCMDBResponse executeUCMDBTQLByNameWithParams(UCMDBQueryRequest request) throws UcmdbFault, UCMDBException{

        // Runs a stored TQL by name with parameterized nodes and a typed property selection, then
        // collects results the same way as the other query methods.
        UCMDBResponse resultSet = new UCMDBResponse();
        List<UCMDBCI> cis = new ArrayList<UCMDBCI>();
        List<UCMDBRelation> relations = new ArrayList<UCMDBRelation>();

        int maxObjects = request.getMaxObjectsReturned();
        // The first tqlname value names the stored query; a missing key fails with
        // NullPointerException at the isEmpty check, which executeRequest reports as retryable.
        List<String> strArgs = request.getStrArguments().get("tqlname");

        CmdbContext cmdbContext = new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);

        if(strArgs.isEmpty())
        {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2636", "TQL name not specified"),new Object[]{}));
        }
        String tqlName = strArgs.get(0);

        // Scope all keeps every row of the key property lists whatever its ucmdb_object_type, so
        // one collection covers both CI and relation types.
        TypedPropertiesCollection tpc = getTypedPropertiesCollection(request,"all");


        ExecuteTopologyQueryByNameWithParameters query = new ExecuteTopologyQueryByNameWithParameters();
        query.setCmdbContext(cmdbContext);
        query.setQueryName(tqlName);
        query.setQueryTypedProperties(tpc);

        List<ParameterizedNode> parameterizedNodes  = getParametrizedNodes(request);
        query.getParameterizedNodes().addAll(parameterizedNodes);

        context.logDebug2(MessageFormat.format(MsgHandler.getString("2637","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of parameterized nodes - {0}."),query.getParameterizedNodes().size()));
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2638","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Attempting to invoke the web service."),new Object[]{}));

        ExecuteTopologyQueryByNameWithParametersResponse response = port.executeTopologyQueryByNameWithParameters(query);

        context.logDebug2(MessageFormat.format(MsgHandler.getString("2639","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Response received from uCMDB."),new Object[]{}));
        ChunkInfo chunkInfo = response.getChunkInfo();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2640","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of chunks - {0}."),chunkInfo.getNumberOfChunks()));
        // The same zero-chunk rule applies: the topology map is read inline only when the chunk
        // count is zero.
        if(chunkInfo.getNumberOfChunks() == 0) {
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2752","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Response returned as a single chunk.."),new Object[]{}));
            List<CINode> ciNods = response.getTopologyMap().getCINodes().getCINode();
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2753","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of CI Nodes -{0}."),ciNods.size()));
            for(CINode ciNod : ciNods) {

                CIs ciList = ciNod.getCIs();
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2754","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of CIs -{0}."),ciList.getCI().size()));
                cis.addAll(populateCIDetails(ciList,maxObjects));

                if(maxObjects != -1) {
                    if(maxObjects == cis.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2641","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Maximum number of CIs to be returned -{0}, have been returned from uCMDB"),maxObjects));
                        break;
                    }
                }
            }
            resultSet.setUcmdbCIs(cis);
            // The CI phase alone can exhaust the budget; the early return then leaves the
            // relations list unset on the result.
            if(maxObjects != -1) {
                if(cis.size() >= maxObjects) {
                    context.logDebug2(MessageFormat.format(MsgHandler.getString("2755","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Maximum number of CIs to be returned -{0}, have been returned from uCMDB. Returning response."),maxObjects));
                    return resultSet;
                }
            }

            context.logDebug2(MessageFormat.format(MsgHandler.getString("2756","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of CIs returned - {0}."),cis.size()));
            // The reduction happens only under a limit, so -1 stays -1 and relation population
            // stays unlimited. Example: a limit of 8 with 3 CIs collected leaves 5 for relations.
            if(maxObjects != -1) {
                maxObjects = maxObjects - cis.size();
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2757","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of CIs returned - {0}. Resetting max Objects returned to "), cis.size(),maxObjects));
            }

            List<RelationNode> relationsNods = response.getTopologyMap().getRelationNodes().getRelationNode();
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2758","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of Relations returned - {0}."),relationsNods.size()));
            for(RelationNode relationsNode : relationsNods) {
                Relations relationList = relationsNode.getRelations();
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2759","UCMDBRequestModule.executeUCMDBTQLByNameWithParams():Number of Relations -{0}.."),relationList.getRelation().size()));
                relations.addAll(populateRelationsDetails(relationList,maxObjects));
                if(maxObjects != -1) {
                    if(maxObjects == relations.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2642","UCMDBRequestModule.handleChunks():Maximum number of CIs to be returned -{0}, have been returned from uCMDB"),maxObjects));
                        break;
                    }
                }
            }
            resultSet.setUcmdbRelations(relations);
        } else
        {
            resultSet = handleChunks(response.getChunkInfo(), maxObjects,resultSet,cmdbContext);
        }
        return resultSet;
    }
    /**
     *  Get query results for the name of the query specified.
     * @param request - the UCMDBQueryRequest object containing the attributes for executing the executeTopologyQueryByName web service.
     * @return  UCMDBResponse object
     * @throws UcmdbFault
     * @throws UCMDBException
     */
    @SuppressWarnings("unchecked")
    private UCMDBResponse executeUCMDBTQLByName(UCMDBQueryRequest request) throws UcmdbFault, UCMDBException{
        // Runs a stored TQL by name without parameters, selecting properties from every key
        // property row, then reads the inline map or pulls the chunks.
        UCMDBResponse resultSet = new UCMDBResponse();
        List<UCMDBCI> cis = new ArrayList<UCMDBCI>();
        List<UCMDBRelation> relations = new ArrayList<UCMDBRelation>();

        int maxObjects = request.getMaxObjectsReturned();
        List<String> strArgs = request.getStrArguments().get("tqlname");
        CmdbContext cmdbContext = new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);

        if(strArgs.isEmpty())
        {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2636", "TQL name not specified"),new Object[]{}));
        }
        String tqlName = strArgs.get(0);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2643","UCMDBRequestModule.executeUCMDBTQLByName(): Creating the typed properties collection"),new Object[]{}));
        // Scope all is used here too, so rows are not filtered by their ucmdb_object_type.
        TypedPropertiesCollection tpc = getTypedPropertiesCollection(request, "all");

        ExecuteTopologyQueryByName query = new ExecuteTopologyQueryByName();
        query.setCmdbContext(cmdbContext);
        query.setQueryName(tqlName);
        query.setQueryTypedProperties(tpc);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2644","UCMDBRequestModule.executeUCMDBTQLByName():Attempting to invoke the executeTopologyQueryByName web service."),new Object[]{}));
        ExecuteTopologyQueryByNameResponse response = port.executeTopologyQueryByName(query);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2645","UCMDBRequestModule.executeUCMDBTQLByName():Response received from uCMDB for the executeTopologyQueryByName web service."),new Object[]{}));
        int numberOfChunks = response.getChunkInfo().getNumberOfChunks();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2646","UCMDBRequestModule.executeUCMDBTQLByName(): Number of chunks in the response -{0}"),numberOfChunks));
        if(numberOfChunks == 0) {
            List<CINode> ciNods = response.getTopologyMap().getCINodes().getCINode();
            for(CINode ciNod : ciNods) {
                CIs ciList = ciNod.getCIs();
                cis.addAll(populateCIDetails(ciList, maxObjects));
                if(maxObjects != -1) {
                    if(maxObjects == cis.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2647","UCMDBRequestModule.executeUCMDBTQLByName():Maximum number of CIs to be returned -{0}, have been returned from uCMDB"),maxObjects));
                        break;
                    }
                }
            }
            resultSet.setUcmdbCIs(cis);
            // The budget is split as in the other query methods: the early return leaves relations
            // unset, otherwise relations get the limit minus the CIs found.
            if(maxObjects != -1) {
                if(cis.size() >= maxObjects) {
                    return resultSet;
                }else {
                    maxObjects = maxObjects - cis.size();
                }
            }
            List<RelationNode> relationsNods = response.getTopologyMap().getRelationNodes().getRelationNode();
            for(RelationNode relationsNode : relationsNods) {
                Relations relationList = relationsNode.getRelations();
                relations.addAll(populateRelationsDetails(relationList, maxObjects));
                if(maxObjects != -1) {
                    if(maxObjects == relations.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2647","UCMDBRequestModule.executeUCMDBTQLByName():Maximum number of CIs to be returned -{0}, have been returned from uCMDB"),maxObjects));
                        break;
                    }
                }
            }
            resultSet.setUcmdbRelations(relations);
        } else{
            resultSet = handleChunks(response.getChunkInfo(), maxObjects,resultSet,cmdbContext);
        }
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2648","UCMDBRequestModule.executeUCMDBTQLByName():Response object -{0}, "), resultSet));
        return resultSet;
    }

    /**
     * Gets the CI properties for each CI object and constructs a List of ParameterizedNode objects from these CI objects.
     * This ParameterizedNode list is used to execute the executeTopologyQueryWithParameters web service.
     * @param request The UCMDBQueryRequest object with the CI Objects.
     * @return  A List of ParameterizedNode objects constructed from the CI objects.
     */
    private List<ParameterizedNode> getParametrizedNodes(UCMDBQueryRequest request) {
        // Nodes are built in the order of the request's CI list; an empty list gives an empty node
        // list and the query then carries no parameters.
        List<ParameterizedNode> params =  new ArrayList<ParameterizedNode>();
        List<UCMDBCI> ciObjects = request.getCIs();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2649","UCMDBRequestModule.getParametrizedNodes(): Number of CI objects - {0}"), request.getCIs().size()));
        for(UCMDBCI ci : ciObjects) {
            ParameterizedNode param = new ParameterizedNode();
            param.setNodeLabel(ci.getObjectType());
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2650","UCMDBRequestModule.getParametrizedNodes(): Creating parametrized node with the node label - {0}."),ci.getObjectType()));
            // The same conversion used for CIs and relations being written produces the parameter
            // values, so any property type it supports can be a parameter.
            CIProperties props = setUCMDBObjectProperties(ci);
            param.setParameters(props);
            params.add(param);
        }
        return params;
    }
    /**
     *  This method invokes the getCINeighbours web service to get the neighbours of the object on which the task is performed.
     * @param request the request object containing the id of the CI and the neighbour type.
     * @return UCMDBResponse object containing the CI and the Relation objects.
     * @throws UCMDBException
     * @throws UcmdbFault
     */
    private UCMDBResponse executeUCMDBGetCINeighbours(UCMDBQueryRequest request) throws UCMDBException, UcmdbFault {
        UCMDBResponse response = new UCMDBResponse();
        // Under a limit, this value caps CIs first and what remains of it caps relations.
        int maxObjectsReturned = request.getMaxObjectsReturned();
        CmdbContext cmdbContext = new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);
        HashMap<String , List<String>> strArguments = request.getStrArguments();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2651","UCMDBRequestModule.executeUCMDBGetCINeighbours(): Creating the typed properties collection"),new Object[]{}));

        // Unlike the other argument lookups, neighbourtype is checked for both a missing key and
        // an empty list before use.
        List<String> neighbourType = strArguments.get("neighbourtype");

        if((neighbourType == null) || (neighbourType.isEmpty()))
        {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2653", " Neighbour type not specified"),new Object[]{}));
        }

        String type = neighbourType.get(0);

        // Two collections are built: rows tagged ci or all for the CI side, rows tagged relation
        // or all for the relation side; for this request type every kept row takes the neighbour
        // type as its type.
        TypedPropertiesCollection ciProperties = this.getTypedPropertiesCollection(request,"ci");
        TypedPropertiesCollection relationProperties = this.getTypedPropertiesCollection(request,"relation");
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2652","UCMDBRequestModule.executeUCMDBGetCINeighbours(): Setting ids and neighbour types."),new Object[]{}));
        // Only the first id is used; this key is not checked for absence, so a missing id list
        // throws NullPointerException at isEmpty.
        List<String> idList = strArguments.get("id");
        if(idList.isEmpty())
        {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2654", "No IDs specified"),new Object[]{}));
        }

        String cmdbid = idList.get(0);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2655","UCMDBRequestModule.executeUCMDBGetCINeighbours(): Creating ID object for the id -{0}"),cmdbid));
        ID id = new ID();
        id.setValue(cmdbid);
        GetCINeighbours getCINeighbours = new GetCINeighbours();
        getCINeighbours.setCmdbContext(cmdbContext);
        getCINeighbours.setNeighbourType(type);
        getCINeighbours.setID(id);
        getCINeighbours.setCIProperties(ciProperties);
        getCINeighbours.setRelationProperties(relationProperties);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2656","UCMDBRequestModule.executeUCMDBGetCINeighbours():Attempting to invoke the getCINeighbours web service."),new Object[]{}));
        GetCINeighboursResponse ucmdbResponse= port.getCINeighbours(getCINeighbours);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2657","UCMDBRequestModule.executeUCMDBGetCINeighbours():Response received from uCMDB for the getCIsById web service."),new Object[]{}));
        // This reply carries one topology and no chunk info, so CIs and relations are read
        // directly without any chunk handling.
        Topology mtopology = ucmdbResponse.getTopology();
        CIs ciList = mtopology.getCIs();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2658","UCMDBRequestModule.executeUCMDBGetCINeighbours():Populating CI details."),new Object[]{}));
        List<UCMDBCI> cis = populateCIDetails(ciList,maxObjectsReturned);
        response.setUcmdbCIs(cis);
        // Example: a limit of 5 with 2 CIs found leaves 3 for relations; with 5 or more CIs the
        // relations are not read and stay unset on the response.
        if(maxObjectsReturned != -1) {
            if(cis.size() >= maxObjectsReturned) {
                return response;
            }else {
                maxObjectsReturned = maxObjectsReturned - cis.size();
            }
        }
        Relations relationList = mtopology.getRelations();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2659","UCMDBRequestModule.executeUCMDBGetCINeighbours():Populating Relations details."),new Object[]{}));
        response.setUcmdbRelations(populateRelationsDetails(relationList,maxObjectsReturned));
        return response;
    }
    /**
     * Gets the CIs for the type specified.
     * @param request
     * @return
     * @throws UCMDBException - is thrown when the key properties qualifier_prop and the prop_type are not specified.
     * @throws UcmdbFault
     */
    @SuppressWarnings("unchecked")
    private UCMDBResponse executeUCMDBGetCIsByType(UCMDBQueryRequest request) throws UCMDBException, UcmdbFault{
        // Builds the property selection from the qualifier_prop and prop_type key lists only,
        // sends getCIsByType for the first type argument and reads CIs inline or from chunks.
        Object result = null;
        UCMDBResponse resultSet = new UCMDBResponse();

        int maxObjectsReturned = request.getMaxObjectsReturned();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2660","UCMDBRequestModule.executeUCMDBGetCIsByType():Constructing the request object for getCIsByType."), new Object[]{}));
        HashMap<String,List<String> > keyProps = request.getKeyProps();
        List<String> typeList = request.getStrArguments().get("type");
        if(typeList.isEmpty())
        {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2661", "No Types specified"),new Object[]{}));
        }
        String cmdbType = typeList.get(0);
        // The two lists are paired by position and must have equal length; a missing key yields
        // null and a NullPointerException at the size check.
        List<String> qualifierPropList  = keyProps.get("qualifier_prop");
        List<String> typedPropertyList  = keyProps.get("prop_type");
        if(qualifierPropList.size() != typedPropertyList.size()){
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2662","All the key properties have not been specified. Number of parameters for {0}-{1}. Number of parameters for {2}-{3}."),"qualifier_prop",qualifierPropList.size(),"prop_type",typedPropertyList.size()));
        }

        // Unlike getTypedPropertiesCollection, all qualifiers go into one QualifierProperties and
        // all property names into one collection, so the selection is not kept apart per row.
        CustomProperties customProps = new CustomProperties();
        PredefinedProperties predefinedProps = new PredefinedProperties();
        QualifierProperties qualifierProps = new QualifierProperties();
        SimplePredefinedPropertyCollection spc = new SimplePredefinedPropertyCollection();
        for(int i =0;i<qualifierPropList.size();i++) {
            List<String> qualifierName = qualifierProps.getQualifierName();
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2663","UCMDBRequestModule.executeUCMDBGetCIsByType():Iteration - {0}. Setting the qualifier property - {1}."),i,qualifierPropList.get(i)));
            qualifierName.add(qualifierPropList.get(i));
            String typedProp= typedPropertyList.get(i);
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2664","UCMDBRequestModule.executeUCMDBGetCIsByType():Iteration - {0}. Splitting the typed property - {1}."),i,typedProp));
            // Property names are separated by '#': "name#description" adds two names. A name
            // present in several rows is added once per row.
            String[] allTypedProps= typedProp.split("#");

            for(int j=0;j<allTypedProps.length;j++)
            {
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2665","UCMDBRequestModule.executeUCMDBGetCIsByType():Iteration - {0}. Adding the typed property - {1}."),i,allTypedProps[j]));
                SimplePredefinedProperty spp = new SimplePredefinedProperty();
                spp.setName(allTypedProps[j]);
                spc.getSimplePredefinedProperty().add(spp);
            }
        }
        predefinedProps.setSimplePredefinedProperties(spc);
        predefinedProps.setQualifierProperties(qualifierProps);
        customProps.setPredefinedProperties(predefinedProps);
        CmdbContext cmdbContext = new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);
        GetCIsByType getCIsByType = new GetCIsByType();
        getCIsByType.setCmdbContext(cmdbContext);
        getCIsByType.setType(cmdbType);
        getCIsByType.setProperties(customProps);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2666","UCMDBRequestModule.executeUCMDBGetCIsByType():Attempting to invoke the getCIsByType web service."),new Object[]{}));
        GetCIsByTypeResponse ucmdbResponse = port.getCIsByType(getCIsByType);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2667","UCMDBRequestModule.executeUCMDBGetCIsByType():Response received from the getCIsByType web service."),new Object[]{}));
        int numberOfChunks = ucmdbResponse.getChunkInfo().getNumberOfChunks();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2668","UCMDBRequestModule.executeUCMDBGetCIsById(): Number of chunks in the response -{0}"),numberOfChunks));
        // Only CIs are read in the inline case; a chunked reply goes through handleChunks, which
        // also reads any relation nodes found in each chunk.
        if(numberOfChunks == 0) {
            CIs cis = ucmdbResponse.getCIs();
            List<UCMDBCI> cisList = populateCIDetails(cis,maxObjectsReturned);
            resultSet.setUcmdbCIs(cisList);
        } else {
            resultSet = handleChunks(ucmdbResponse.getChunkInfo(), maxObjectsReturned,resultSet,cmdbContext);
        }
        return resultSet;
    }

    /**
     * Invokes the getCIsById web service to get the objects specified by the id and the attributes defined by the attributes request parameter.
     * @param request  This is the request on which the getCIsById task is performed.
     * @return UCMDBResponse containing the returned CI objects.
     * @throws UCMDBException - Will be thrown if the CI ids are not specified.
     * @throws UcmdbFault
     */
    @SuppressWarnings("unchecked")
    private UCMDBResponse executeUCMDBGetCIsById(UCMDBQueryRequest request) throws UCMDBException, UcmdbFault{

        // Requests CIs by id with properties chosen by the ci-scoped rows of the key property
        // lists, then reads CIs inline or from chunks.
        UCMDBResponse resultSet =  new UCMDBResponse();
        Object result = null;

        CmdbContext cmdbContext = new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2669","UCMDBRequestModule.executeUCMDBGetCIsById(): Request object received - {0}"),request));
        GetCIsById getCIsById = new GetCIsById();
        getCIsById.setCmdbContext(cmdbContext);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2670","UCMDBRequestModule.executeUCMDBGetCIsById(): Creating the typed properties collection"),new Object[]{}));

        TypedPropertiesCollection tpc = this.getTypedPropertiesCollection(request,"ci");

        getCIsById.setCIsTypedProperties(tpc);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2671","UCMDBRequestModule.executeUCMDBGetCIsById(): Setting ids"),new Object[]{}));
        // Every id argument becomes one ID, in argument order; setTemp is not called on them.
        List<String> idList = request.getStrArguments().get("id");
        if(idList.isEmpty())
        {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2654", "No IDs specified"),new Object[]{}));
        }
        IDs ids = new IDs();
        for(String cmdbid: idList)
        {
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2672","UCMDBRequestModule.executeUCMDBGetCIsById(): Creating ID object for the id -{0}"),cmdbid));
            ID id = new ID();
            id.setValue(cmdbid);
            ids.getID().add(id);
        }
        getCIsById.setIDs(ids);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2673","UCMDBRequestModule.executeUCMDBGetCIsById():Attempting to invoke the getCIsById web service."),new Object[]{}));
        GetCIsByIdResponse ucmdbResponse = port.getCIsById(getCIsById);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2674","UCMDBRequestModule.executeUCMDBGetCIsById():Response received from uCMDB for the getCIsById web service."),new Object[]{}));

        int numberOfChunks = ucmdbResponse.getChunkInfo().getNumberOfChunks();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2668","UCMDBRequestModule.executeUCMDBGetCIsById(): Number of chunks in the response -{0}"),numberOfChunks));
        if(numberOfChunks == 0) {
            CIs cis = ucmdbResponse.getCIs();
            // The limit applies to CIs only here, since the inline reply is read for CIs alone.
            List<UCMDBCI> cisList = populateCIDetails(cis,request.getMaxObjectsReturned());
            resultSet.setUcmdbCIs(cisList);
        }else {
            resultSet = handleChunks(ucmdbResponse.getChunkInfo(), request.getMaxObjectsReturned(),resultSet,cmdbContext);
        }

        return resultSet;
    }

    /**
     * Handle the retrieval of data when a query web service returns its result in several chunks.
     * @param chunkInfo Chunk information containing the number of chunks and the unique identifier.
     * @param iMaxObjectsReturned The number of objects which should be returned. Pass this parameter as -1 if all the objects have to be returned.
     * @param response  The response object which partial or more information has to be set.
     * @param ctx       The CmdbContext object.
     * @return  Response containing the CI and Relation objects.
     * @throws UcmdbFault
     */

    private UCMDBResponse handleChunks(ChunkInfo chunkInfo,int iMaxObjectsReturned, UCMDBResponse response, CmdbContext ctx) throws UcmdbFault {

        // maxObjectsReturned is the working budget, recomputed per chunk and per phase, while
        // iMaxObjectsReturned keeps the overall total; every check against -1 uses the total.
        int maxObjectsReturned = iMaxObjectsReturned;
        // These lists accumulate across all chunks and are set on the response after each phase.
        List<UCMDBCI> cis = new ArrayList<UCMDBCI>();
        List<UCMDBRelation> relations = new ArrayList<UCMDBRelation>();
        // A single chunk request carries the chunk info from the first reply and is reused, with
        // only its chunk number changed for each pull.
        ChunkRequest chunkRequest = new ChunkRequest();
        chunkRequest.setChunkInfo(chunkInfo);

        int numberOfChunks = chunkInfo.getNumberOfChunks();

        try {
        // Chunks are numbered from 1 to numberOfChunks inclusive.
        for(int i = 1; i<= numberOfChunks;i++) {

            // The CI budget for this chunk is what the earlier chunks left, CIs and relations
            // together. For example, a total of 10 with 4 CIs and no relations already collected
            // gives this chunk a CI budget of 6.
            if(iMaxObjectsReturned != -1) {
                maxObjectsReturned = iMaxObjectsReturned - cis.size() - relations.size();
            }

            context.logDebug2(MessageFormat.format(MsgHandler.getString("2675","UCMDBRequestModule.handleChunks():Attempting to invoke the pullTopologyMapChunks web service for the chunk number -{0}."),i));
            chunkRequest.setChunkNumber(i);

            PullTopologyMapChunks chunks = new PullTopologyMapChunks();
            chunks.setChunkRequest(chunkRequest);
            chunks.setCmdbContext(ctx);
            PullTopologyMapChunksResponse map = port.pullTopologyMapChunks(chunks);
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2676","UCMDBRequestModule.handleChunks():Response received for the pullTopologyMapChunks web service for the chunk number -{0}."),i));
            // The node count is read once; the node list is fetched again inside the loop from the
            // same reply.
            int sizeOfCINodeList = map.getTopologyMap().getCINodes().getCINode().size();
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2760","UCMDBRequestModule.handleChunks():Number of CI nodes in the result outside -{0}."),sizeOfCINodeList));
            for(int j=0;j<sizeOfCINodeList;j++){
                List<CINode> ciNodes =  map.getTopologyMap().getCINodes().getCINode();
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2678","UCMDBRequestModule.handleChunks():Getting the details for the CI node number -{0}."),j));
                CIs ciList = ciNodes.get(j).getCIs();
                // A CI node with no CIs is skipped and leaves the budget unchanged.
                if(ciList == null){
                    continue;
                }
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2679","UCMDBRequestModule.handleChunks():Number of CIs the result -{0}."),ciList.getCI().size()));
                cis.addAll(populateCIDetails(ciList,maxObjectsReturned));

                if(iMaxObjectsReturned != -1) {
                    // This break ends only the node loop of the current chunk; the check after the
                    // loop then stops the chunk loop.
                    if(iMaxObjectsReturned == cis.size() + relations.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2642","UCMDBRequestModule.handleChunks():Maximum number of CIs to be returned -{0}, have been returned from uCMDB"),iMaxObjectsReturned));
                        break;
                    }
                }
            }
            response.setUcmdbCIs(cis);

            // Once the CIs and relations together reach the total, no relations are read from
            // this chunk and no further chunks are pulled.
            if(iMaxObjectsReturned != -1) {
                if((cis != null)&&(cis.size() + relations.size() >= iMaxObjectsReturned)) {
                    break;
                }
            }

            // The relation budget is the total minus all CIs collected, and each relation node
            // receives that budget minus the relations already held. Example: a total of 10 with 4
            // CIs and no relations gives 6; if the first relation node yields 2, the next may take
            // 4.
            if(iMaxObjectsReturned != -1) {
                maxObjectsReturned = iMaxObjectsReturned - cis.size();
            }

            int sizeOfRelationsNodeList = map.getTopologyMap().getRelationNodes().getRelationNode().size();
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2680","UCMDBRequestModule.handleChunks():Number of Relation nodes in the result -{0}."),sizeOfRelationsNodeList));
            for(int k=0;k<sizeOfRelationsNodeList;k++){
                List<RelationNode> relationsNodes =  map.getTopologyMap().getRelationNodes().getRelationNode();
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2681","UCMDBRequestModule.handleChunks():Getting the details for the Relation node number -{0}."),k));
                Relations relationsList = relationsNodes.get(k).getRelations();
                relations.addAll(populateRelationsDetails(relationsList,iMaxObjectsReturned == -1 ? -1 : maxObjectsReturned - relations.size()));
                if(iMaxObjectsReturned != -1) {
                    // The relation loop stops once relations equal the relation budget; the check
                    // below then ends the chunk loop as well.
                    if(maxObjectsReturned == relations.size()) {
                        context.logDebug2(MessageFormat.format(MsgHandler.getString("2682","UCMDBRequestModule.handleChunks():Maximum number of Relations to be returned -{0}, have been returned from uCMDB"),iMaxObjectsReturned));
                        break;
                    }
                }
            }
            response.setUcmdbRelations(relations);

            if(iMaxObjectsReturned != -1) {
                // When relations reach the budget no further chunks are pulled; with no limit
                // every chunk is read.
                if((relations != null)&&(relations.size() >= maxObjectsReturned)) {
                    break;
                }
            }
            // The pause follows every chunk that does not end the loop early, including the last
            // one, and is skipped when the interval is zero.
            if(this.getChunkSleepInterval() > 0) {
                // Object.wait requires holding the monitor of the object waited on, so a private
                // lock is created and synchronized on; nothing notifies it, so the call returns
                // after the interval, on interrupt, or on a spurious wakeup.
                Object lock = new Object();
                try {

                    synchronized(lock) {
                        context.logInfo(MessageFormat.format(MsgHandler.getString("2618","sleeping for the set sleep time  - {0}"), this.getChunkSleepInterval()));
                        lock.wait(this.getChunkSleepInterval());
                    }
                }catch (InterruptedException ignored) {}
            }
        }
        } finally {
        // This runs once after the loop, whether it ran through every chunk, stopped early at
        // the limit or left through an exception. The chunk set is released in all cases.
        releaseChunks(chunkInfo, ctx);
        }

        // Returns the response object that was passed in, with its lists set by the phases that
        // ran.
        return response;
    }

    /**
     * Release the chunks after the data has been retrieved.
     * @param chunkInfo The information regarding the chunks to be released.
     * @param ctx       The CmdbContext object.
     * @throws UcmdbFault
     */
    private void releaseChunks(ChunkInfo chunkInfo, CmdbContext ctx) throws UcmdbFault{
        // One call with the chunks key releases the whole chunk set. A fault here propagates, and
        // when raised from the finally block in handleChunks it replaces any exception already
        // leaving the loop.
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2683","UCMDBRequestModule.releaseChunks():Attempting to release chunks."),new Object[]{}));
        ReleaseChunks releaseChunks = new ReleaseChunks();
        releaseChunks.setCmdbContext(ctx);
        releaseChunks.setChunksKey(chunkInfo.getChunksKey());
        port.releaseChunks(releaseChunks);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2684","UCMDBRequestModule.releaseChunks():All chunks have been released successfully."),new Object[]{}));
    }

    /**
     *  Extracts the CI objects from the CIs object and populates the UCMDBObject list.
     * @param subNode CIs object.
     * @param maxObjects The maximum number of CIs to return, or -1 for all.
     * @return List of UCMDBObject objects.
     */
    private List<UCMDBCI> populateCIDetails (CIs subNode,int maxObjects) {
        // CIs are converted in list order, each with id, type and properties, stopping once
        // maxObjects are held; -1 converts them all.
        List<UCMDBCI> cis = new ArrayList<UCMDBCI>();
        UCMDBCI ucmdbci;

        List<CI> ciList = subNode.getCI();

        // A null CI list gives an empty result rather than an error.
        if(ciList == null) {
            return cis;
        }
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2761","UCMDBRequestModule.populateCIDetails():Total number of CIs -{0}."),ciList.size()));
        for(CI ci : ciList) {
            ucmdbci = new UCMDBCI();
            ucmdbci.setId(ci.getID().getValue());
            ucmdbci.setObjectType(ci.getType());
            // extractProperties fills and returns the same object it receives, so the cast back to
            // UCMDBCI always holds.
            ucmdbci = (UCMDBCI) extractProperties(ci.getProps(),ucmdbci);
            cis.add(ucmdbci);

            // The limit is compared for equality after each add, so with enough CIs the list stops
            // at exactly maxObjects.
            if(maxObjects !=  -1) {
                if(maxObjects ==  cis.size()) {
                    context.logDebug2(MessageFormat.format(MsgHandler.getString("2762","UCMDBRequestModule.populateCIDetails():Maximum number of CIs to be returned -{0}, have been returned from uCMDB") , maxObjects));
                    break;
                }
            }
        }
        return cis;
    }

    /**
     * Extract the relations details from the relations object and make a Java friendly list.
     * @param relations
     * @return
     */
    private List<UCMDBRelation> populateRelationsDetails (Relations relations, int maxObjects) {
        // Relations are converted in list order, each with id, type and properties, stopping once
        // maxObjects are held; -1 converts them all.
        List<UCMDBRelation> ucmdbRelations = new ArrayList<UCMDBRelation>();

        List<Relation> relationsList = relations.getRelation();

        for (Relation relation : relationsList) {
            UCMDBRelation ucmdbRel = new UCMDBRelation();
            ucmdbRel.setId(relation.getID().getValue());
            ucmdbRel.setObjectType(relation.getType());
            // The same object comes back from extractProperties, so this cast always holds.
            ucmdbRel = (UCMDBRelation) extractProperties(relation.getProps(),ucmdbRel);
            ucmdbRelations.add(ucmdbRel);
            if(maxObjects !=  -1) {
                if(maxObjects ==  ucmdbRelations.size()) {
                    break;
                }
            }
        }
        return ucmdbRelations;
    }

    /**
     * Extracts properties of the CIProperties and populates the UCMDBObject
     * @param ciProperties The CIProperties object
     * @param ucmdbObject The UCMDBObject
     * @return
     */
    private UCMDBObject extractProperties(CIProperties ciProperties,UCMDBObject ucmdbObject) {

        // Each typed group in the reply is optional and skipped when null; every scalar property
        // goes through addProperty with its value rendered as text and a tag naming its kind.
        StrProps strProps = ciProperties.getStrProps();
        if(strProps != null) {
            List<StrProp> strProp = strProps.getStrProp();
            for (StrProp element:strProp) {
                String name = element.getName();
                String value = element.getValue();
                ucmdbObject.addProperty(name, value, "string");
            }
        }

        // Integers are stored twice: the BigInteger through addInt and its decimal text tagged
        // intstring.
        IntProps intProps = ciProperties.getIntProps();
        if(intProps != null) {
            List<IntProp> intProp = intProps.getIntProp();
            for (IntProp element:intProp) {
                String name = element.getName();
                BigInteger bigIntVal = element.getValue();
                ucmdbObject.addInt(name, bigIntVal);
                ucmdbObject.addProperty(name, bigIntVal.toString(), "intstring");
            }
        }

        BooleanProps booleanProps = ciProperties.getBooleanProps();
        if(booleanProps != null) {
            List<BooleanProp> boolProp = booleanProps.getBooleanProp();
            for (BooleanProp element:boolProp) {
                String name = element.getName();
                String value = String.valueOf(element.isValue());
                ucmdbObject.addProperty(name, value, "boolean");
            }
        }

        // Dates are stored both as the XMLGregorianCalendar and as its string form tagged
        // datestring; a null date becomes the text "null" through String.valueOf(Object).
        DateProps dateProps = ciProperties.getDateProps();
        if(dateProps != null) {
            List<DateProp> dateProp = dateProps.getDateProp();
            for (DateProp element:dateProp) {
                String name = element.getName();
                XMLGregorianCalendar date = element.getValue();
                String strDate = String.valueOf(date);
                ucmdbObject.addProperty(name, strDate,"datestring");
                ucmdbObject.addDate(name, date);

            }
        }

        BytesProps bytesProps = ciProperties.getBytesProps();
        if(bytesProps != null) {
            List<BytesProp> bytesProp = bytesProps.getBytesProp();
            for (BytesProp element:bytesProp) {
                String name = element.getName();
                byte[] value = element.getValue();
                // Byte arrays become Arrays.toString text, so bytes 1 and 2 become "[1, 2]"; the
                // raw bytes are not kept on the object.
                String byteValue = Arrays.toString(value);
                ucmdbObject.addProperty(name, byteValue, "byte");
            }
        }

        DoubleProps doubleProps = ciProperties.getDoubleProps();
        if(doubleProps != null) {
            List<DoubleProp> doubleProp = doubleProps.getDoubleProp();
            for (DoubleProp element:doubleProp) {
                String name = element.getName();
                Double doubleVal = element.getValue();
                // A Double argument selects String.valueOf(Object), so a null value becomes "null"
                // and others give the usual text such as "1.5"; the float, long and xml groups
                // below behave the same way.
                String strDouble = String.valueOf(doubleVal);
                ucmdbObject.addProperty(name, strDouble, "double");
            }
        }

        FloatProps floatProps = ciProperties.getFloatProps();
        if(floatProps != null) {
            List<FloatProp> floatProp = floatProps.getFloatProp();
            for (FloatProp element:floatProp) {
                String name = element.getName();
                Float flotVal = element.getValue();
                String strFloat = String.valueOf(flotVal);
                ucmdbObject.addProperty(name, strFloat, "float");
            }
        }

        LongProps longProps = ciProperties.getLongProps();
        if(longProps != null) {
            List<LongProp> longProp = longProps.getLongProp();
            for (LongProp element:longProp) {
                String name = element.getName();
                Long longVal = element.getValue();
                String strLong = String.valueOf(longVal);
                ucmdbObject.addProperty(name, strLong, "long");
            }
        }

        XmlProps xmlProps = ciProperties.getXmlProps();
        if(xmlProps != null) {
            List<XmlProp> xmlProp = xmlProps.getXmlProp();
            for (XmlProp element:xmlProp) {
                String name = element.getName();
                String xmlVal = element.getValue();
                String strxmlVal = String.valueOf(xmlVal);
                ucmdbObject.addProperty(name, strxmlVal, "xml");
            }
        }

        // List properties bypass addProperty and go to their own adders, with no type tag.
        StrListProps strListProps = ciProperties.getStrListProps();
        if(strListProps != null) {
            List<StrListProp> strListProp = strListProps.getStrListProp();
            for(StrListProp element : strListProp) {
                String name = element.getName();
                List<String> strValues = element.getStrValues().getStrValue();
                ucmdbObject.addStringListProperty(name, strValues);
            }
        }

        IntListProps intListProps = ciProperties.getIntListProps();
        if(intListProps != null) {
            List<IntListProp> intListProp = intListProps.getIntListProp();
            for(IntListProp element : intListProp) {
                String name = element.getName();
                List<BigInteger> intValues = element.getIntValues().getIntValue();
                ucmdbObject.addIntListProperty(name, intValues);
            }
        }

        // Returns the object that was passed in, now filled.
        return ucmdbObject;
    }


    /**
     * Constructs the TypedPropertiesCollection from the request information. This is used to construct a TopologyQueryRequest
     * object and a query is performed using this. This will be used for both CIs and Relations.
     * @param request - The TQL request
     * @param scope - Identifies whether it is for a CI or for a Relation.
     * @return TypedPropertiesCollection containing all the attributes from the request
     * @throws UCMDBException - Thrown if any of the arrays in the HashMap of key properties of the request object is of not equal length.
     */
    private TypedPropertiesCollection getTypedPropertiesCollection(UCMDBQueryRequest request,String scope) throws UCMDBException{
        // Reads four parallel key property lists, one row per index: query_ci_type,
        // qualifier_prop, prop_type and ucmdb_object_type.
        HashMap<String,List<String> > keyProps = request.getKeyProps();

        List<String> queryTQLNode = keyProps.get("query_ci_type");
        List<String> qualifierPropList = keyProps.get("qualifier_prop");
        List<String> typedPropertyList = keyProps.get("prop_type");
        List<String> ucmdbObjectTypes = keyProps.get("ucmdb_object_type");

        TypedPropertiesCollection tpc = new TypedPropertiesCollection();
        // All four lists must have equal length, or a UCMDBException reports each size; a missing
        // key yields null and a NullPointerException here instead.
        if((queryTQLNode.size() != qualifierPropList.size()) || (queryTQLNode.size() != typedPropertyList.size()) || (queryTQLNode.size()!=ucmdbObjectTypes.size())) {
            throw new UCMDBException(MessageFormat.format(MsgHandler.getString("2685","All the key properties have not been specified. Number of parameters for {0}-{1}. Number of parameters for {2}-{3}. Number of parameters for {4}-{5}.Number of parameters for {6}-{7}"),"query_ci_type",queryTQLNode.size(),"qualifier_prop",qualifierPropList.size(),"prop_type",typedPropertyList.size(),"ucmdb_object_type",ucmdbObjectTypes.size()));
        }else {
            for(int i=0;i<queryTQLNode.size();i++){
                // Scope all keeps every row; otherwise a row is kept when its ucmdb_object_type is
                // all or equals the scope. Example: row types ci, relation, all with scope ci keep
                // rows 0 and 2.
                if(!("all".equals(scope))){
                    if(!((ucmdbObjectTypes.get(i).equals("all")) || (ucmdbObjectTypes.get(i).equals(scope)))){
                        continue;
                    }
                }
                TypedProperties typedProperties = new TypedProperties();
                // CI neighbours requests use the neighbour type
                if(6 == request.getRequestType()) {
                    // Every kept row gets the same neighbour type, so such rows then differ only
                    // in qualifier and property names.
                    typedProperties.setType(request.getStrArguments().get("neighbourtype").get(0));
                }else {
                    typedProperties.setType(queryTQLNode.get(i));
                }
                CustomTypedProperties customTypedProps = new CustomTypedProperties();
                String qualifierProp = qualifierPropList.get(i);
                PredefinedTypedProperties predefinedTypedProps = new  PredefinedTypedProperties();

                // A null qualifier leaves the qualifier part unset; any non-null value, even an
                // empty one, is sent as one qualifier name.
                if(qualifierProp != null) {
                    QualifierProperties  qualifierName = new QualifierProperties();
                    qualifierName.getQualifierName().add(qualifierProp);
                    predefinedTypedProps.setQualifierProperties(qualifierName);
                }
                String typedProperty = typedPropertyList.get(i);
                // Names are '#'-separated; a string without '#' gives one name, and an empty
                // string gives one empty name, because String.split returns the whole input when
                // nothing matches.
                String[] properties = typedProperty.split("#");
                SimpleTypedPredefinedPropertyCollection simpleTypedPropCollection = new SimpleTypedPredefinedPropertyCollection();
                for(int j=0;j<properties.length;j++)
                {
                    SimpleTypedPredefinedProperty simpleTypedProperty = new SimpleTypedPredefinedProperty();
                    simpleTypedProperty.setName(properties[j]);
                    simpleTypedPropCollection.getSimpleTypedPredefinedProperty().add(simpleTypedProperty);
                }
                predefinedTypedProps.setSimpleTypedPredefinedProperties(simpleTypedPropCollection);
                customTypedProps.setPredefinedTypedProperties(predefinedTypedProps);
                typedProperties.setProperties(customTypedProps);
                tpc.getTypedProperties().add(typedProperties);
            }
        }
        return tpc;
    }

    /**
     * Extracts the UCMDBObject details and invokes the addCIsAndRelations web service to add the Object to UCMDB.
     * @param request the request object containing the details of the object to be added.
     * @param nodeContext The WFContext object for the module invoking this.
     * @return a map from the client ids to the uCMDB ids of the created objects.
     * @throws UcmdbFault
     * @throws UCMDBException
     */
    private Map<String,String> executeUCMDBAdd(UCMDBRequest request,WFContext nodeContext) throws UcmdbFault,UCMDBException{
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2686","UCMDBRequestModule.executeUCMDBAdd(): Setting up the required parameters for executing the web service call."),new Object[]{}));
        // Keyed by the client id sent with each new item; if the reply repeated a client id, the
        // later entry would replace the earlier one.
        Map<String,String> returnMap = new  HashMap<String,String>();

        // CI and relation ids are flagged temporary here because the request type is add.
        CIsAndRelationsUpdates cis  = setCIsAndRelationsUpdates(request);
        CmdbContext cmdbContext =  new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);

        AddCIsAndRelations addCIsAndRelations = new AddCIsAndRelations();
        addCIsAndRelations.setCmdbContext(cmdbContext);
        addCIsAndRelations.setCIsAndRelationsUpdates(cis);

        context.logDebug2(MessageFormat.format(MsgHandler.getString("2687","UCMDBRequestModule.executeUCMDBAdd(): Attempting to execute the addCIsAndRelations web service call."),new Object[]{}));
        // The JVM-wide default authenticator is set again before each add, with the same user,
        // password and host as in setUCMDBService.
        if((userName !=  null)&&(password != null)){
            Authenticator.setDefault(new HttpAuthenticator(userName,password,url.getHost()));
        }
        AddCIsAndRelationsResponse response = port.addCIsAndRelations(addCIsAndRelations);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2688","UCMDBRequestModule.executeUCMDBAdd(): Web service call completed."),new Object[]{}));
        // Each entry pairs a temporary client id from the request with the id the service assigned
        // to the created item.
        List<ClientIDToCmdbID> ids = response.getCreatedIDsMap();
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2689","UCMDBRequestModule.executeUCMDBAdd(): Size of the list  returned - {0}"),ids));
        for(ClientIDToCmdbID id: ids) {
            String uCMDBID;
            String clientID = id.getClientID();
            uCMDBID = id.getCmdbID();
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2690","UCMDBRequestModule.executeUCMDBAdd(): Client id - {0}"),clientID));
            returnMap.put(clientID, uCMDBID);
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2691","UCMDBRequestModule.executeUCMDBAdd():UCMDB id - {0}"),uCMDBID));
        }
        return returnMap;
    }

    /**
     * Creates the CIsAndRelationsUpdates object based on the request
     * @param request The request object containing the details of the object.
     * @return CIsAndRelationsUpdates - Used for the addCIsAndRelations, updateCIsAndRelations and delete web services.
     */
    private CIsAndRelationsUpdates setCIsAndRelationsUpdates(UCMDBRequest request){
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2692","UCMDBRequestModule.setCIsAndRelationsUpdates():Setting the CIsAndRelationsUpdates objects."),new Object[]{}));
        // Shared by add, update and delete: a null or empty CI or relation list leaves that part
        // of the update unset, and the request type decides whether ids are marked temporary.
        CIsAndRelationsUpdates cis = new CIsAndRelationsUpdates();
        List<UCMDBCI> ucmdbCIs = request.getCIs();

        if ((ucmdbCIs != null)&&(!ucmdbCIs.isEmpty()))
        {
            CIs mcis = setCIs(ucmdbCIs,request.getRequestType());
            cis.setCIsForUpdate(mcis);
        }

        List<UCMDBRelation> ucmdbRealtions = request.getRelations();
        if((ucmdbRealtions != null)&&(!ucmdbRealtions.isEmpty()))
        {
            Relations realations = setRelations(ucmdbRealtions,request.getRequestType());
            cis.setRelationsForUpdate(realations);
        }
        return cis;
    }

    /**
     * This method is invoked to perform the update operation.
     * @param request the request object containing the details of the attributes to be updated.
     * @throws UcmdbFault
     */
    private void executeUCMDBUpdate(UCMDBRequest request) throws UcmdbFault{
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2693","UCMDBRequestModule.executeUCMDBUpdate(): Setting up the required parameters for executing the web service call."),new Object[]{}));
        // Returns nothing; a fault from the service propagates to executeRequest, which reports it
        // without retry.
        CIsAndRelationsUpdates cis  = setCIsAndRelationsUpdates(request);
        CmdbContext cmdbContext =  new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);

        UpdateCIsAndRelations updateCIsAndRelations = new UpdateCIsAndRelations();
        updateCIsAndRelations.setCmdbContext(cmdbContext);
        updateCIsAndRelations.setCIsAndRelationsUpdates(cis);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2694","UCMDBRequestModule.executeUCMDBUpdate(): Attempting to execute the updateCIsAndRelations web service call."),new Object[]{}));
        port.updateCIsAndRelations(updateCIsAndRelations);
    }

    /*
     * This method gets the delete request details from the request and sets it to the CIsAndRelationsUpdates object.
     */
    private void executeUCMDBDelete(UCMDBRequest request) throws UcmdbFault{
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2695","UCMDBRequestModule.executeUCMDBDelete(): Setting up the required parameters for executing the web service call."),new Object[]{}));
        // Delete sends the same structure as update; since its type is not add, the ids go out as
        // existing ids.
        CIsAndRelationsUpdates cis  = setCIsAndRelationsUpdates(request);
        CmdbContext cmdbContext =  new CmdbContext();
        cmdbContext.setCallerApplication(UCMDB_CALLER_APPLICATION);

        DeleteCIsAndRelations deleteCIsAndRelations = new DeleteCIsAndRelations();
        deleteCIsAndRelations.setCmdbContext(cmdbContext);
        deleteCIsAndRelations.setCIsAndRelationsUpdates(cis);

        context.logDebug2(MessageFormat.format(MsgHandler.getString("2696","UCMDBRequestModule.executeUCMDBDelete(): Attempting to execute the deleteCIsAndRelations web service call."),new Object[]{}));
        port.deleteCIsAndRelations(deleteCIsAndRelations);
    }

    /**
     * Constructs the CIs object with the list of UCMDBCI objects setting them as the properties of the CI object.
     * @param ucmdbCis - List of UCMDBCI objects to be set to CI objects
     * @param requestType -  The request type. For an ADD request the ids are marked as temporary.
     * @return
     */
    private CIs setCIs(List<UCMDBCI> ucmdbCis,int requestType) {
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2697","UCMDBRequestModule.setCIs():Setting the CI objects."),new Object[]{}));
        // Builds one service CI per UCMDBCI, in list order, with id, object type and converted
        // properties.
        CIs mcis = new CIs();
        for(UCMDBCI ucmdbci : ucmdbCis) {
            ID id = new ID();
            id.setValue(ucmdbci.getId());

            // Only add, type 1, marks ids temporary, which lets the add reply map them to the ids
            // it assigns; every other type sends them as existing ids.
            if(1 == requestType){
                id.setTemp(true);
            } else{
                id.setTemp(false);
            }
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2698","UCMDBRequestModule.setCIs():Setting the CI object with the id - {0}."),id));
            CI mci = new CI();
            mci.setID(id);
            mci.setType(ucmdbci.getObjectType());
            mci.setProps(setUCMDBObjectProperties(ucmdbci));
            mcis.getCI().add(mci);
        }
        return mcis;
    }

    /**
     * Builds one service relation per UCMDBRelation with id, type, properties and both end ids;
     * only the relation's own id gets the temporary flag for add, while the end ids carry their
     * values alone.
     */
    private Relations setRelations(List<UCMDBRelation> ucmdbRelations,int requestType) {
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2699","UCMDBRequestModule.setRelations():Setting the Relation objects."),new Object[]{}));
        Relations realtionsTobeSet = new Relations();

        for(UCMDBRelation ucmdbrelation : ucmdbRelations) {
            ID id = new ID();
            id.setValue(ucmdbrelation.getId());

            if(1 == requestType){
                id.setTemp(true);
            } else{
                id.setTemp(false);
            }

            Relation realtion = new Relation();
            realtion.setID(id);
            realtion.setType(ucmdbrelation.getObjectType());
            context.logDebug2(MessageFormat.format(MsgHandler.getString("2700","UCMDBRequestModule.setRelations():Setting the Relation object with the id - {0}."),id));
            realtion.setProps(setUCMDBObjectProperties(ucmdbrelation));
            ID id1 = new ID();
            id1.setValue(ucmdbrelation.getEnd1Id());

            ID id2 = new ID();
            id2.setValue(ucmdbrelation.getEnd2Id());
            realtion.setEnd1ID(id1);
            realtion.setEnd2ID(id2);
            realtionsTobeSet.getRelation().add(realtion);
        }
        return realtionsTobeSet;
    }

    /**
     * This method gets all the typed attributes of a UCMDBObject and sets them to the CIProperties object.
     * This is used to construct CI, Relation and parameterized node objects.
     * @param ucmdbObject The UCMDBObject object from which the properties have to be extracted and set to the CIProperties object.
     * @return the CIProperties object which is set to the CI and the Relation objects.
     */
    private CIProperties setUCMDBObjectProperties(UCMDBObject ucmdbObject){
        context.logDebug2(MessageFormat.format(MsgHandler.getString("2701","UCMDBRequestModule.setUCMDBObjectProperties():Setting properties for the CIs."),new Object[]{}));
        // Each typed map of the object becomes one group, set only when the map is non-null and
        // non-empty, so groups with nothing to send are left out of the request.
        CIProperties ciProperties = new CIProperties();

        StrProps strProperties = new StrProps();
        Map<String,String> strProps = ucmdbObject.getStringProperties();

        if((strProps != null) && (!strProps.isEmpty())){

            Set<String> keys = strProps.keySet();

            // Properties follow the key order of the map returned by getStringProperties; every
            // group below does the same with its own map.
            for(String key : keys) {
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2702","UCMDBRequestModule.setUCMDBObjectProperties():Setting the String property - {0} with the value {1}."),key,strProps.get(key)));
                StrProp strProperty = new StrProp();
                strProperty.setName(key);
                strProperty.setValue(strProps.get(key));
                strProperties.getStrProp().add(strProperty);
            }
            ciProperties.setStrProps(strProperties);
        }

        IntProps intProperties = new IntProps();
        Map<String,BigInteger> intProps = ucmdbObject.getIntProperties();

        if((intProps != null) && (!intProps.isEmpty())){

            Set<String> keys = intProps.keySet();
            for(String key : keys){
                IntProp intProperty = new IntProp();
                intProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2703","UCMDBRequestModule.setCIs():Setting the Int property - {0} with the value {1}."),key,intProps.get(key)));
                intProperty.setValue(intProps.get(key));
                intProperties.getIntProp().add(intProperty);
            }
            ciProperties.setIntProps(intProperties);
        }


        BooleanProps booleanProperties = new BooleanProps();
        Map<String,Boolean> booleanProps = ucmdbObject.getBooleanProperties();

        if(booleanProps != null && !booleanProps.isEmpty()){

            Set<String> keys = booleanProps.keySet();
            for(String key : keys){
                BooleanProp booleanProperty = new BooleanProp();
                booleanProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2704","UCMDBRequestModule.setCIs():Setting the Boolean property - {0} with the value {1}."),key,booleanProps.get(key)));
                booleanProperty.setValue(booleanProps.get(key));
                booleanProperties.getBooleanProp().add(booleanProperty);
            }
            ciProperties.setBooleanProps(booleanProperties);
        }

        FloatProps floatProperties = new FloatProps();
        Map<String,Float> floatProps = ucmdbObject.getFloatProperties();

        if(floatProps != null && !floatProps.isEmpty()){

            Set<String> keys = floatProps.keySet();
            for(String key : keys){
                FloatProp floatProperty = new FloatProp();
                floatProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2705","UCMDBRequestModule.setCIs():Setting the Float property - {0} with the value {1}."),key,floatProps.get(key)));
                floatProperty.setValue(floatProps.get(key));
                floatProperties.getFloatProp().add(floatProperty);
            }
            ciProperties.setFloatProps(floatProperties);
        }

        LongProps longProperties = new LongProps();
        Map<String,Long> longProps = ucmdbObject.getLongProperties();

        if(longProps != null && !longProps.isEmpty()){

            Set<String> keys = longProps.keySet();
            for(String key : keys){
                LongProp longProperty = new LongProp();
                longProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2706","UCMDBRequestModule.setCIs():Setting the Long property - {0} with the value {1}."),key,longProps.get(key)));
                longProperty.setValue(longProps.get(key));
                longProperties.getLongProp().add(longProperty);
            }
            ciProperties.setLongProps(longProperties);
        }

        DoubleProps doubleProperties = new DoubleProps();
        Map<String,Double> doubleProps = ucmdbObject.getDoubleProperties();

        if(doubleProps != null && !doubleProps.isEmpty()){

            Set<String> keys = doubleProps.keySet();
            for(String key : keys){
                DoubleProp doubleProperty = new DoubleProp();
                doubleProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2707","UCMDBRequestModule.setCIs():Setting the Double property - {0} with the value {1}."),key,doubleProps.get(key)));
                doubleProperty.setValue(doubleProps.get(key));
                doubleProperties.getDoubleProp().add(doubleProperty);
            }
            ciProperties.setDoubleProps(doubleProperties);
        }

        DateProps dateProperties = new DateProps();
        Map<String,XMLGregorianCalendar> dateProps = ucmdbObject.getDateProperties();

        if(dateProps != null && !dateProps.isEmpty()){

            Set<String> keys = dateProps.keySet();
            for(String key : keys){
                DateProp dateProperty = new DateProp();
                dateProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2708","UCMDBRequestModule.setCIs():Setting the Date property - {0} with the value {1}."),key,dateProps.get(key)));
                dateProperty.setValue(dateProps.get(key));
                dateProperties.getDateProp().add(dateProperty);
            }
            ciProperties.setDateProps(dateProperties);
        }

        XmlProps xmlProperties = new XmlProps();
        Map<String,String> xmlProps = ucmdbObject.getXmlProperties();

        if(xmlProps != null && !xmlProps.isEmpty()){

            Set<String> keys = xmlProps.keySet();
            for(String key : keys){
                XmlProp xmlProperty = new XmlProp();
                xmlProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2709","UCMDBRequestModule.setCIs():Setting the XML property - {0} with the value {1}."),key,xmlProps.get(key)));
                xmlProperty.setValue(xmlProps.get(key));
                xmlProperties.getXmlProp().add(xmlProperty);
            }
            ciProperties.setXmlProps(xmlProperties);
        }

        StrListProps strListProperties = new StrListProps();
        Map<String,List<String>> strListProps = ucmdbObject.getStringListProperties();

        if(strListProps != null && !strListProps.isEmpty()){
            Set<String> keys = strListProps.keySet();

            for(String key : keys){
                StrListProp strListProperty = new StrListProp();
                // Values are copied into a new StrList, so later changes to the object's own list
                // do not alter the request.
                StrList strList =  new StrList();
                List<String> properties = strList.getStrValue();
                List<String> strPropertyList = strListProps.get(key);

                properties.addAll(strPropertyList);
                strListProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2710","UCMDBRequestModule.setCIs():Setting the StringList property - {0} with the value {1}."),key,strListProps.get(key)));
                strListProperty.setStrValues(strList);
                strListProperties.getStrListProp().add(strListProperty);
            }
            ciProperties.setStrListProps(strListProperties);
        }

        IntListProps intListProperties = new IntListProps();
        Map<String,List<BigInteger>> intListProps = ucmdbObject.getIntListProperties();

        if(intListProps != null && !intListProps.isEmpty()){
            Set<String> keys = intListProps.keySet();

            for(String key : keys){
                IntListProp intListProperty = new IntListProp();
                // Integer lists are copied into a new IntList in the same way.
                IntList intList =  new IntList();
                List<BigInteger> properties = intList.getIntValue();
                List<BigInteger> intPropertyList = intListProps.get(key);

                properties.addAll(intPropertyList);
                intListProperty.setName(key);
                context.logDebug2(MessageFormat.format(MsgHandler.getString("2711","UCMDBRequestModule.setCIs():Setting the IntList property - {0} with the value {1}."),key,intListProps.get(key)));
                intListProperty.setIntValues(intList);
                intListProperties.getIntListProp().add(intListProperty);
            }
            ciProperties.setIntListProps(intListProperties);
        }
        // Always returns an object, with no groups set when the source holds no properties.
        return ciProperties;
    }
}
