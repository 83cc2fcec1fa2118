package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsResponseDescriptor;
import com.hp.ov.activator.mwfm.WFAuthenticator;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.InetAddressUtil;
import java.lang.reflect.Method;
import java.rmi.Naming;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Session facade that routes WFManager calls either to the local engine or to cluster nodes over
 * RMI. It caches one remote session per host name in remoteSessions.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager, Unreferenced,
        com.hp.ov.activator.mwfm.engine.object.ObjectConstants {

    /**
     * Inside this class the simple name ObjectConstants means this nested interface, which adds
     * ALL_FILTER to the inherited constants.
     */
    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
        int ALL_FILTER = 10;
    }

    private static final String NEW_LINE = "BB";

    private static int userCount = 0;
    private static int maxUserCount = userCount;

    private boolean countUser = false;
    private long sessionId = 0;

    private DistributedWFManagerModule distModule ;


    /**
     * Session connecting to the localhost.
     */
    private WFManagerSessionWrapper localSession;

    /**
     * Sessions, mapping from hostname -> WFManagerSessionWrapper
     */
    private ConcurrentHashMap<String, WFManagerSessionWrapper> remoteSessions = new ConcurrentHashMap<String, WFManagerSessionWrapper>();

    private Class<?> wfManagerClassInstance;

    private String username;
    private String password;
    private String systemUserName;
    private String systemPassword;

    private WFMEngine engine;

    private boolean ssoSession = false;

    private Comparators comparators;

    private boolean systemSession = false;

    Object syncObj = new Object() ;

    // Queries for listing the pool configuration
    private static final String UI_SELECT_CLAUSE = "SELECT * FROM ( SELECT IB_HELPER_TABLE.*, ROWNUM RNUM FROM (SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description, rownum from (SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description from PoolConfig plcnf where not exists (SELECT 1 from PoolRegistration plrgs where plrgs.PlugInName=plcnf.PlugInName and plrgs.PoolName=plcnf.PoolName) UNION SELECT PlugInName, PoolName, 0, 0, '' from PoolRegistration) ";
    /**
     * Counts the same union as UI_SELECT_CLAUSE, so a count and a page taken with the same filter
     * agree.
     */
    private static final String UI_SELECT_COUNT_CLAUSE = "SELECT COUNT (1) from (SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description from PoolConfig plcnf where not exists (SELECT 1 from PoolRegistration plrgs where plrgs.PlugInName=plcnf.PlugInName and plrgs.PoolName=plcnf.PoolName) UNION SELECT PlugInName, PoolName, 0, 0, '' from PoolRegistration) ";
    /**
     * Prefix match: each bound value has '%' appended, so "ab" matches "abc".
     */
    private static final String UI_SELECT_WHERE_CLAUSE_LIKE = "where PlugInName like ?||'%' and PoolName like ?||'%' ";
    private static final String UI_SELECT_WHERE_CLAUSE_EQUALS = "where PlugInName =? and PoolName =? ";
    /**
     * ROWNUM-based paging. The upper row bound is bound first and the lower one second, both
     * inclusive and 1-based. For rows 11 to 20, bind 20 and then 11.
     */
    private static final String UI_SELECT_FROM_TO_WHERE_CLAUSE = ") IB_HELPER_TABLE WHERE ROWNUM <=? )WHERE RNUM >=? ";
    private static final String UI_SELECT_COUNT_WHERE_CLAUSE_LIKE = "where PlugInName like ?||'%' and PoolName like ?||'%'";
    private static final String UI_SELECT_COUNT_WHERE_CLAUSE_EQUALS = "where PlugInName =? and PoolName =?";


    public DistributedWFManagerImp(
            WFMEngine engine,
            com.hp.ov.activator.mwfm.engine.QueueManager queueManager,
            AuthModule sm,
            String uname,
            String pwd)
    throws java.rmi.RemoteException
    {
        WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3885", "DistributedWFManager Session created with user {0}"), uname), "DistributedWFManager");
        this.engine = engine;
        WFManagerImp manager = new WFManagerImp(engine, queueManager, sm,  uname, false);
        // Only named users are counted and audited. maxUserCount keeps the highest concurrent
        // count seen, and countUser records that this instance added to the static counter.
        if ( uname!= null) {
            this.userCount ++ ;
            maxUserCount = Math.max(maxUserCount,userCount);
            countUser = true;
            sessionId = engine.auditLogin(uname, true);
        }
        manager.setUseSorting(false);
        this.localSession = new WFManagerSessionWrapper(manager, manager.getHostName(), uname, pwd);

        this.username = uname;
        this.password = pwd;

        // Looked up on every construction and may be null. Every cluster path checks for null
        // first and falls back to local behaviour.
        distModule = (DistributedWFManagerModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("distribution_module");

        comparators = new Comparators();

        // The reflection target for invokeOnAll. If the class cannot be loaded by name, it is
        // taken from the interfaces this class implements directly, which include WFManager. If
        // neither finds it, the field stays null.
        try{
            wfManagerClassInstance = (Class.forName("com.hp.ov.activator.mwfm.WFManager"));
        }
        catch (Exception ex)
        {
            Class[] classLst = this.getClass().getInterfaces();
            for ( int i = 0 ;i < classLst.length ; i++ )
            {
                if ( classLst[i].getName().equals("com.hp.ov.activator.mwfm.WFManager") )	{
                    wfManagerClassInstance = classLst[i];
                }
            }
        }
    }

    public DistributedWFManagerImp(
            WFMEngine engine,
            com.hp.ov.activator.mwfm.engine.QueueManager queueManager,
            AuthModule sm,
            String systemUsername,
            String systemPassword,
            String uname)
    throws java.rmi.RemoteException
    {
        WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3886", "DistributedWFManager Session created with SSO User {0}"), uname), "DistributedWFManager");
        this.engine = engine;
        WFManagerImp manager = new WFManagerImp(engine, queueManager, sm, uname, false);
        if ( uname!= null) {
            this.userCount ++ ;
            maxUserCount = Math.max(maxUserCount,userCount);
            countUser = true;
            sessionId = engine.auditLogin(uname, true);
        }

        manager.setUseSorting(false);
        // The local wrapper for an SSO user is built without a password. Remote nodes are reached
        // with the system credentials kept below.
        this.localSession = new WFManagerSessionWrapper(manager, manager.getHostName(), uname);

        this.username = uname;
        this.systemUserName = systemUsername;
        this.systemPassword = systemPassword;
        ssoSession = true;

        distModule = (DistributedWFManagerModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("distribution_module");

        comparators = new Comparators();

        try{
            wfManagerClassInstance = (Class.forName("com.hp.ov.activator.mwfm.WFManager"));
        }
        catch (Exception ex)
        {
            Class[] classLst = this.getClass().getInterfaces();
            for ( int i = 0 ;i < classLst.length ; i++ )
            {
                if ( classLst[i].getName().equals("com.hp.ov.activator.mwfm.WFManager") )	{
                    wfManagerClassInstance = classLst[i];
                }
            }
        }
    }

    public DistributedWFManagerImp(
            WFMEngine engine,
            com.hp.ov.activator.mwfm.engine.QueueManager queueManager,
            AuthModule sm,
            String uname,
            String pwd,
            boolean systemSession)
    throws java.rmi.RemoteException
    {
        WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3885", "DistributedWFManager Session created with user {0}"), uname), "DistributedWFManager");
        this.engine = engine;
        WFManagerImp manager = new WFManagerImp(engine, queueManager, sm,  uname, systemSession);

        // System sessions are neither counted in userCount nor written to the login audit, even
        // when a user name is given.
        if ( systemSession == true )
        {
            WorkflowManagerUtils.logDebug2( MessageFormat.format(MsgHandler.getString("2727", "System session. Hence audit record will not be inserted"), new Object[] {}), "DistributedWFManager");
            countUser = false;
        }
        else if ( uname!= null)
        {
            this.userCount ++ ;
            maxUserCount = Math.max(maxUserCount,userCount);
            countUser = true;
            sessionId = engine.auditLogin(uname, true);
        }

        manager.setUseSorting(false);
        this.localSession = new WFManagerSessionWrapper(manager, manager.getHostName(), uname, pwd);

        this.username = uname;
        this.password = pwd;
        this.systemSession = systemSession;

        distModule = (DistributedWFManagerModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("distribution_module");

        comparators = new Comparators();

        try{
            wfManagerClassInstance = (Class.forName("com.hp.ov.activator.mwfm.WFManager"));
        }
        catch (Exception ex)
        {
            Class[] classLst = this.getClass().getInterfaces();
            for ( int i = 0 ;i < classLst.length ; i++ )
            {
                if ( classLst[i].getName().equals("com.hp.ov.activator.mwfm.WFManager") )	{
                    wfManagerClassInstance = classLst[i];
                }
            }
        }
    }


    /**
     * Creates a new session to the host represented by nodeBean parameter
     * @param nodeBean
     * @return  wrapper around the new remote session
     */
    private WFManagerSessionWrapper getNewRemoteSession(ClusterNodeBean nodeBean)
    throws WFConnectivityException, WFNotAuthorizedException, java.rmi.RemoteException
    {
        WFManager remoteSession = null;
        WFAuthenticator remoteAuthenticator = null;

        WFManagerSessionWrapper result= null;

        String remoteUsername = "";
        String remotePassword = "";
        try {
            remoteAuthenticator = (WFAuthenticator)
            Naming.lookup("//" +  InetAddressUtil.wrapInetAddress(nodeBean.getIpAddress()) + ":"+ nodeBean.getPort() +"/wfm");
            remoteUsername = getUsername() ;
            remotePassword = getPassword();

            // An SSO session has no user password, so the remote login uses the system credentials
            // on behalf of the SSO user name. Other sessions log in with this session's own
            // credentials.
            if (ssoSession) {
                remoteSession = remoteAuthenticator.loginLocal( systemUserName,  systemPassword, username);
            }
            else {
                remoteSession= remoteAuthenticator.loginLocal( remoteUsername,  remotePassword );
            }

            if (remoteSession == null) {
                String errorMsg =  MessageFormat.format(
                        MsgHandler.getString("1964", "User {0} not authorized to access"),
                        remoteUsername);
                WorkflowManagerUtils.logWarning(errorMsg, "DistributedWFManager");
                throw new WFNotAuthorizedException(errorMsg);
            }
            remoteSession.setUseSorting(false);
        }
        catch (java.rmi.RemoteException ex)
        {
            WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("1965","Exception thrown is {0} "), ex.getMessage()), "DistributedWFManager");
            throw ex;
        }
        catch (java.rmi.NotBoundException ex)
        {
            WorkflowManagerUtils.logWarning(MessageFormat.format(MsgHandler.getString("1965","Exception thrown is {0} "), ex.getMessage()), "DistributedWFManager");
            throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("1966",
                    "Unable to connect to remote wfm at host {0} port {1,number,##########} during distribution of : {2}"), nodeBean.getHostName(), new Integer(nodeBean.getPort()), ex.getMessage()));
        }
        catch (Exception ex)
        {
            WorkflowManagerUtils.logWarning(MessageFormat.format(MsgHandler.getString("1965","Exception thrown is {0} "), ex.getMessage()), "DistributedWFManager");
            WFConnectivityException wex =  new WFConnectivityException(MessageFormat.format(MsgHandler.getString("1966",
                    "Unable to connect to remote wfm at host {0} port {1,number,##########} during distribution of : {2}"), nodeBean.getHostName(), new Integer(nodeBean.getPort()), ex.getMessage()));
            wex.setPermanent(true);
            throw  wex; // report this a permanant failure
        }

        WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1967",
                "Succesfully created remote session to host {0} with username {1}."),
                nodeBean.getHostName(), remoteUsername), "DistributedWFManager");

        result = new WFManagerSessionWrapper(remoteSession, nodeBean.getHostName(),remoteUsername, remotePassword);

        return result;
    }

    public WFManagerSessionWrapper getSpecificSession(String clusterNodeName)	throws  java.rmi.RemoteException,  WFNotAuthorizedException, WFConnectivityException
    {
        WFManagerSessionWrapper result = null;

        try {

            if ( (distModule!= null )  && ( DistributedWFManagerModule.isRunningInCluster()  )  ){
                ClusterNodeBean nodeBean = distModule.getClusterNodeBean(clusterNodeName);

                result = getSpecificSession(nodeBean);

                WorkflowManagerUtils.logDebug(MessageFormat.format( MsgHandler.getString("3692", "Succesfully associated active session from host {0} to host {1}!"),localSession.hostname,nodeBean.getHostName()),  "DistributedWFManager");
            }
            return result;
        }
        catch (WFConnectivityException ex) {
            KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");

            keepAliveModule.performSuspend();
            throw ex;

        }
    }


    /**
     * Returns the cached session for a node, creating or replacing it as needed. A host name equal
     * to the local one, ignoring case, always gets the local session, with no ping and no
     * lastInvokation update. A cached remote session is pinged first. If the ping throws
     * RemoteException, a fresh session replaces it under the same host name.
     */
    public WFManagerSessionWrapper getSpecificSession(ClusterNodeBean nodeBean) throws WFConnectivityException, WFNotAuthorizedException, java.rmi.RemoteException {


        WFManagerSessionWrapper result = null;

        if(nodeBean.getHostName().equalsIgnoreCase(localSession.hostname)){
            result = localSession;
            return result;
        }

        result = (WFManagerSessionWrapper) remoteSessions.get(nodeBean.getHostName());

        try {
            if (result == null) {
                WorkflowManagerUtils.logDebug(MessageFormat.format(MsgHandler.getString("1968", "Currently no session exists from host {0} to host {1}, creating one!."), localSession.hostname,nodeBean.getHostName()), "DistributedWFManager");
                result = this.getNewRemoteSession(nodeBean);
                remoteSessions.put(nodeBean.getHostName(),result);
            }
            else {
                try {
                    result.session.ping();

                }
                catch(java.rmi.RemoteException e) {
                    result = this.getNewRemoteSession(nodeBean);
                    remoteSessions.put(nodeBean.getHostName(),result);
                }

            }

            result.lastInvokation = new Date();
            return result;
        }
        catch (WFConnectivityException ex) {
            WorkflowManagerUtils.logWarning(MessageFormat.format(MsgHandler.getString("1969",
                    "It was not possible to create a session to host {0}. Got exception {1}"),nodeBean.getHostName(),ex.getMessage()), "DistributedWFManager");
            remoteSessions.remove(nodeBean.getHostName());
            throw ex;
        }
        catch (WFNotAuthorizedException ex) {
            WorkflowManagerUtils.logWarning(MessageFormat.format(MsgHandler.getString("1969",
                    "It was not possible to create a session to host {0}. Got exception {1}"),nodeBean.getHostName(),ex.getMessage()), "DistributedWFManager");
            remoteSessions.remove(nodeBean.getHostName());
            throw ex;
        }
    }

    /**
     * Return a session to the 'command' host running a specific job. jobId
     * sepecifies the process, and checkSuspended will throw an exception if the
     * cluster node running jobId has been suspended.
     * @param jobId
     * @param checkSuspended
     * @return session to the node running the job, or null outside a cluster
     * @throws java.rmi.RemoteException
     * @throws com.hp.ov.activator.mwfm.component.WFSuspendedException
     */
    public WFManagerSessionWrapper getSpecificSession(long jobId, boolean checkSuspended)	throws WFNoSuchJobException,  WFConnectivityException,  WFNotAuthorizedException, WFSuspendedException, WFDBException, java.rmi.RemoteException
    {
        // Resolves the node from the job's active location. A job that is only queued has no
        // active location, so its node comes from the node/job relation instead. The suspension
        // check runs before any session is opened, so a suspended node is never contacted when
        // checkSuspended is true. The result is null outside a cluster.
        WFManagerSessionWrapper result = null;

        try
        {
            if ( (distModule != null) && DistributedWFManagerModule.isRunningInCluster() )
            {

                ClusterNodeBean nodeBean = null;

                try {
                    String jobLocation = jobRunsWhere(jobId);
                    nodeBean = distModule.getClusterNodeBean(jobLocation);
                }
                catch (WFNoSuchJobException ex)
                {
                    // in this case the job was only in the queue, not an active job
                    nodeBean = distModule.getNodeJobRelation(jobId);
                }

                // suspend state 1 means the node is suspended
                if ( checkSuspended && (nodeBean.getSuspendState() == 1 ))
                {
                    String errorMsg = MessageFormat.format(MsgHandler.getString("1970", "Cluster node {0} is suspended"), nodeBean.getHostName());
                    throw new WFSuspendedException(errorMsg);
                }

                WorkflowManagerUtils.logDebug2(MessageFormat.format( MsgHandler.getString("1971", "The job with JobId {0} was found to run on host {1}!."), new Long(jobId), nodeBean.getHostName() ),  "DistributedWFManager");

                result = getSpecificSession(nodeBean);

                WorkflowManagerUtils.logDebug(MessageFormat.format( MsgHandler.getString("1972", "Succesfully associated active session from host {0} to host {1} to handle JobId {2}!"),localSession.hostname,nodeBean.getHostName(),new Long(jobId)),  "DistributedWFManager");

            }
            return result;
        }
        catch (WFConnectivityException ex) {
            KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");
            keepAliveModule.performSuspend();
            throw ex;
        }
    }


    /**
     * Passes false for checkSuspended, so WFSuspendedException cannot arise here and is swallowed
     * only to satisfy the compiler.
     */
    public WFManagerSessionWrapper getSpecificSession(long jobId)	throws WFNoSuchJobException,  WFConnectivityException,  WFNotAuthorizedException, WFDBException, java.rmi.RemoteException
    {
        WFManagerSessionWrapper result = null;
        try
        {
            result = getSpecificSession(jobId, false);
        } catch (WFSuspendedException exe) {
            // ignore , since this will not be thrown
        }
        return result;
    }

    /**
     * Collects sessions to every cluster node that serves the given operation, keyed by host name.
     * Duplicate host names in the node list therefore collapse to one session. The result is null,
     * not empty, outside a cluster, without a distribution module, or when no node serves the
     * operation. Cached sessions are returned untested unless ping is true.
     */
    public Collection<WFManagerSessionWrapper> getAllRemoteSessions( boolean ping, int operation){

        Enumeration<ClusterNodeBean> nodeBeansEnumeration = null;

        Collection<WFManagerSessionWrapper> returnList= null;

        if ( (distModule != null) && DistributedWFManagerModule.isRunningInCluster() ){
            Vector operationSpecificClusterNodes = distModule.getOperationSpecificClusterNodes(operation);
            if ( operationSpecificClusterNodes == null || operationSpecificClusterNodes.size() == 0 ){
                return returnList;
            }
            nodeBeansEnumeration = operationSpecificClusterNodes.elements();
            ConcurrentHashMap<String, WFManagerSessionWrapper> sessionWrapperMap = new ConcurrentHashMap<String, WFManagerSessionWrapper>();

            ClusterNodeBean tmpBean = null;

            WFManagerSessionWrapper tmpSessionWrapper = null;
            while(nodeBeansEnumeration.hasMoreElements() ){
                tmpBean = nodeBeansEnumeration.nextElement();

                tmpSessionWrapper = null;

                if ((tmpSessionWrapper = remoteSessions.get(tmpBean.getHostName())) != null) {
                    // A failed ping triggers one reconnect attempt. Any failure to reconnect
                    // removes the host from the session cache instead of ending the loop.
                    if (ping){
                        try {
                            tmpSessionWrapper.session.ping();
                        }
                        catch(java.rmi.RemoteException e) {
                            try {
                                tmpSessionWrapper = getNewRemoteSession(tmpBean) ;

                                remoteSessions.put(tmpBean.getHostName(),tmpSessionWrapper);
                            }
                            catch (WFNotAuthorizedException ex) {
                                remoteSessions.remove(tmpBean.getHostName());
                                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1973","It was not possible to create a session to host {0} removing it from the cluster"),
                                        tmpBean.getHostName()),
                                        "DistributedWFManager");
                            }
                            catch (java.rmi.RemoteException ex) {
                                remoteSessions.remove(tmpBean.getHostName());
                                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1973","It was not possible to create a session to host {0} removing it from the cluster"),
                                        tmpBean.getHostName()),
                                        "DistributedWFManager");
                            }
                            catch (WFConnectivityException ex) {
                                remoteSessions.remove(tmpBean.getHostName());
                                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1973","It was not possible to create a session to host {0} removing it from the cluster"),
                                        tmpBean.getHostName()),
                                        "DistributedWFManager");
                            }
                        }
                    }
                    sessionWrapperMap.put(tmpBean.getHostName(), tmpSessionWrapper);
                }
                else {
                    try {
                        tmpSessionWrapper = getNewRemoteSession(tmpBean) ;
                        remoteSessions.put(tmpBean.getHostName(),tmpSessionWrapper);
                        sessionWrapperMap.put(tmpBean.getHostName(), tmpSessionWrapper);
                    }
                    catch (WFNotAuthorizedException ex) {
                        WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1973","It was not possible to create a session to host {0} removing it from the cluster"),
                                tmpBean.getHostName()),
                                "DistributedWFManager");
                    }
                    catch (java.rmi.RemoteException ex) {
                        remoteSessions.remove(tmpBean.getHostName());
                        WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1973","It was not possible to create a session to host {0} removing it from the cluster"),
                                tmpBean.getHostName()),
                                "DistributedWFManager");
                    }
                    catch (WFConnectivityException ex) {
                        WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1973","It was not possible to create a session to host {0} removing it from the cluster"),
                                tmpBean.getHostName()),
                                "DistributedWFManager");
                    }
                }
            }
            returnList = sessionWrapperMap.values();
        }
        return returnList;
    }


    /**
     * Outside a cluster this is a plain local call. Inside one, the same method is invoked
     * reflectively on the local session and on every pinged remote session for the operation. The
     * per-host results are merged into one descriptor.
     */
    public QueueDetailsResponseDescriptor getRequestQueueDetails(String requestQueueName)	throws  java.rmi.RemoteException  {

        QueueDetailsResponseDescriptor result = null;


        if ( (distModule == null) || !DistributedWFManagerModule.isRunningInCluster() ){


            //	If no Distribution Module or the Cluster is not running then the
            // getRequestQueueDetails request becomes a local call and the distribution
            // set is realized by passing the call as received by the
            // DistributedWFManagerImp instance to the the local WFManagerImp
            // instance used within the DistributedWFManagerImp instance.
            result = (QueueDetailsResponseDescriptor) localSession.session.
            getRequestQueueDetails(requestQueueName) ;


        } else {

            // Locally created QueueDetailsResponseDescriptor instance which is
            // used as the temporary storage of the different queueDetails
            // within the Requested distributed set.
            QueueDetailsResponseDescriptor queueDetailsResponseDescriptor =
                new QueueDetailsResponseDescriptor( requestQueueName);


            Class[] methodParams  = { String.class };
            Object[] methodArgs  = new Object[] { requestQueueName };

            try
            {

                //  Get the specific Reflection method getRequestQueueDetails
                // which is used to distribute this call amongst the Requested
                // distribution set.
                Method methodGetRequestQueueDetails =
                    wfManagerClassInstance.getMethod(
                            "getRequestQueueDetails",methodParams);

                //  Invoke the Reflection method to the nodes within the
                // requested distributed set.
                Vector<DistributedResponseContainer> responseContainers =
                    distModule.invokeOnAll(
                            methodGetRequestQueueDetails,
                            methodArgs,
                            localSession,
                            getAllRemoteSessions( true,
                                    7));
                Enumeration<DistributedResponseContainer> enu =
                    responseContainers.elements();

                while ( enu.hasMoreElements()){

                    DistributedResponseContainer responseContainer =
                        enu.nextElement();

                    // Check for the existence of an exception from the method
                    // invocation on the cluster node of interest, if an
                    // exception exists then it is stored into the main response
                    // container class.
                    if( responseContainer.exception != null){

                        queueDetailsResponseDescriptor.setException(
                                responseContainer.hostName,
                                responseContainer.exception);

                        queueDetailsResponseDescriptor.setStatus(
                                1);

                    } else {

                        QueueDetailsResponseDescriptor localQueueDetailsResponseDescriptor =
                            (QueueDetailsResponseDescriptor)
                            responseContainer.response;

                        // Only the item count and latest post date are copied from each node's
                        // reply into a fresh descriptor for that host.
                        QueueDetailsDescriptor queueDetailsDescriptor =
                            new QueueDetailsDescriptor( requestQueueName);

                        queueDetailsDescriptor.latestPostDate =
                            localQueueDetailsResponseDescriptor.
                            getLatestPostDate();
                        queueDetailsDescriptor.numItems =
                            localQueueDetailsResponseDescriptor.getNumItems();

                        queueDetailsResponseDescriptor.setQueueDetailsDescriptor(
                                responseContainer.hostName,queueDetailsDescriptor);

                        queueDetailsResponseDescriptor.setSuccess(
                                responseContainer.hostName);

                    }

                }

            } catch( NoSuchMethodException ex ){

                WorkflowManagerUtils.logError(
                        MessageFormat.format(
                                MsgHandler.getString("1975","Got {0} exception while accessing method getRequestQueueDetails."),
                                ex.getClass().getName()),
                                "DistributedWFManager");

                queueDetailsResponseDescriptor.setException(
                        WorkflowManagerUtils.getHostName(), ex);

                queueDetailsResponseDescriptor.setStatus(
                        1);

            }

            result = queueDetailsResponseDescriptor ;


        }
        return result;

    }
}
