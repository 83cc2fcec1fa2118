package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.audit.AuditFilter;
import com.hp.ov.activator.audit.AuditFilterContent;
import com.hp.ov.activator.audit.AuditValidationException;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.deployment.repository.PARDescriptor;
import com.hp.ov.activator.log.LogSearchEntry;
import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.CasePacket;
import com.hp.ov.activator.mwfm.CheckTimeDescriptor;
import com.hp.ov.activator.mwfm.CheckTimeResponseDescriptor;
import com.hp.ov.activator.mwfm.CommonWFManager;
import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.InternalSuspendStateDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.JobStatisticsResponseDescriptor;
import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.LogFileHostInfo;
import com.hp.ov.activator.mwfm.LogPageTimeInterval;
import com.hp.ov.activator.mwfm.LogPagingInfo;
import com.hp.ov.activator.mwfm.LogSearchPage;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.MessageQueueDescriptor;
import com.hp.ov.activator.mwfm.MutexResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.QueueDetailsResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueInfo;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.QueueRuntimeInfo;
import com.hp.ov.activator.mwfm.QueueingInfoDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.SolutionDescriptor;
import com.hp.ov.activator.mwfm.StatusResponseDescriptor;
import com.hp.ov.activator.mwfm.SystemDataResponseDescriptor;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.WFAuthenticator;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFBusinessCalendarException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidPriorityException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFJobMovedException;
import com.hp.ov.activator.mwfm.component.WFJobNotInQueueException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFLogException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchHostException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchMessageException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFValidationException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.UserSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.dao.QueueBean;
import com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement;
import com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule;
import com.hp.ov.activator.mwfm.engine.object.CounterDescriptor;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.pooling.PoolState;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.pooling.data.PoolInstanceInfo;
import com.hp.ov.activator.resmgr.kernel.ActivationQueueBean;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolConfigurationBean;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolConfigurationBeanFactory;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolConnectionProviderConfigurationBeanFactory;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolStateBean;
import com.hp.ov.activator.resmgr.kernel.pooling.bean.PoolStateBeanFactory;
import com.hp.ov.activator.resmgr.kernel.pooling.impl.PoolNotFoundException;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.InetAddressUtil;
import com.hp.ov.activator.util.LogFileFilterInfo;
import com.hp.ov.activator.util.LogFileInfo;
import com.hp.ov.activator.util.businesscalendar.CalendarData;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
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
            synchronized (DistributedWFManagerImp.class) {
                this.userCount ++ ;
                maxUserCount = Math.max(maxUserCount,userCount);
            }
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
            synchronized (DistributedWFManagerImp.class) {
                this.userCount ++ ;
                maxUserCount = Math.max(maxUserCount,userCount);
            }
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
            synchronized (DistributedWFManagerImp.class) {
                this.userCount ++ ;
                maxUserCount = Math.max(maxUserCount,userCount);
            }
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
        catch (WFNotAuthorizedException ex)
        {
            throw ex;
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
                // a name that is no node gets no session
                if (nodeBean == null)
                    return null;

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

        result = remoteSessions.get(nodeBean.getHostName());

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
                if ( checkSuspended && (nodeBean.getSuspendState() == ObjectConstants.SUSPEND_STATE ))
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
            result = localSession.session.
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
                                    ObjectConstants.ONLINE_FILTER));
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

    public QueueDetailsResponseDescriptor getRequestQueueDetails(String queueName, HashMap<String, String> attr) throws WFQueryException, RemoteException
    {
		// Without a distribution module, or outside a cluster, the call goes straight to the local
		// session and no per-host merging happens.
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getRequestQueueDetails(queueName, attr);
		}
	    Object[] args =
	    {
		    queueName, attr
	    };
	    Class<?>[] paramTypes =
	    {
		    String.class, HashMap.class
	    };
	    Method theMethod;
		// The response is created before the cluster call, so per-host errors and reflection
		// failures can be attached to it.
		QueueDetailsResponseDescriptor queueDetailsResponse = new QueueDetailsResponseDescriptor(queueName);
    	try
	    {
		    // The lookup is by name and exact parameter types. If paramTypes differs from the
		    // declared signature, for example Map instead of HashMap, NoSuchMethodException is
		    // thrown and every host is skipped.
		    theMethod = wfManagerClassInstance.getMethod("getRequestQueueDetails",paramTypes);
		    // invokeOnAll calls the method on the local session and on every remote session and
		    // returns one container per host. A failing host does not stop the others from being
		    // read.
		    Enumeration e = distModule.invokeOnAll(theMethod, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER)).elements();
		    while (e.hasMoreElements())
		    {
		        DistributedResponseContainer container =(DistributedResponseContainer)e.nextElement();
		        // One failed host sets status 1 on the whole response, and later successes do not
		        // reset it. Each host's outcome is still kept under its own host name.
		        if (container.exception != null)
		        {
		            queueDetailsResponse.setException(container.hostName, container.exception);
		            queueDetailsResponse.setStatus(1);
		        }
		        else
		        {
		        	QueueDetailsResponseDescriptor queueDetailsResp  = (QueueDetailsResponseDescriptor)container.response;
		        	// Only the latest post date and the item count are carried over from each
		        	// host's answer.
		        	QueueDetailsDescriptor queueDetailsdesc = new QueueDetailsDescriptor(queueName);
		            queueDetailsdesc.latestPostDate = queueDetailsResp.getLatestPostDate();
		            queueDetailsdesc.numItems = queueDetailsResp.getNumItems();
		            queueDetailsResponse.setQueueDetailsDescriptor(container.hostName, queueDetailsdesc);
		            queueDetailsResponse.setSuccess(container.hostName);
		        }
		    }
	    }
	    catch(NoSuchMethodException nsme)
	    {
	        // The reflection failure is reported under the local host name, because no remote node
	        // was contacted.
	        WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1975", "Got {0} exception while accessing method getRequestQueueDetails."), nsme.getClass().getName()), "DistributedWFManager");
		    queueDetailsResponse.setException(WorkflowManagerUtils.getHostName(), nsme);
		    queueDetailsResponse.setStatus(1);
	    }
	    return queueDetailsResponse;
    }

    public QueueDetailsDescriptor getMessageQueueDetails(String queueName) throws WFConnectivityException, WFDBException, WFNoSuchQueueException, RemoteException
    {
		// Message queue details are always read from the local session, even in a cluster.
		return localSession.session.getMessageQueueDetails(queueName);
    }

    public ListQueuesResponseDescriptor listQueues() throws RemoteException
    {
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.listQueues();
		}
	    Object[] args = {};
	    Class<?>[] paramTypes = {};
	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1976", "Calling listQueues()."), "DistributedWFManager");
	    ListQueuesResponseDescriptor theResponse  = null;
	    try
	    {
		    // When any node reports a WFQueryException, the stack trace is printed and this method
		    // returns null rather than a partial response.
		    theResponse = listQueuesHelper("listQueues", paramTypes, args);
	    }
	    catch(WFQueryException wfqe)
	    {
	        wfqe.printStackTrace();
	    }
	    return theResponse;
    }

    private ListQueuesResponseDescriptor listQueuesHelper(String methodName, Class<?> []paramTypes, Object []args) throws WFQueryException, RemoteException
    {
		// Starting from an empty response means that with no containers returned, the caller gets
		// an empty list rather than null.
		ListQueuesResponseDescriptor theResponse = new ListQueuesResponseDescriptor();
		Method theMethod;

		try
		{
			theMethod = wfManagerClassInstance.getMethod(methodName, paramTypes);
			Enumeration e = distModule.invokeOnAll(theMethod, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER)).elements();
			while (e.hasMoreElements())
			{
				DistributedResponseContainer container = (DistributedResponseContainer)e.nextElement();
				if (container.exception != null)
				{
					// A WFQueryException from any node ends the merge at once and is rethrown, and
					// the results already gathered from other hosts are dropped. Any other
					// per-host exception is recorded and the loop goes on.
					if (container.exception instanceof WFQueryException)
					{
						throw (WFQueryException)container.exception;
					}
					theResponse.setException(container.hostName, container.exception);
					theResponse.setStatus(1);
				}
				else
				{
					ListQueuesResponseDescriptor resp  = (ListQueuesResponseDescriptor)container.response;
					theResponse.setSuccess(container.hostName);
					// The queue names from each successful host are merged into the single
					// response.
					theResponse.setQueueNames(resp);
				}
			}
		}
		catch(NoSuchMethodException nsme)
		{
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), nsme.getClass().getName(), methodName), "DistributedWFManager");
			theResponse.setException(WorkflowManagerUtils.getHostName(), nsme);
		}
		return theResponse;
    }

	public String[] listMessageQueues() throws WFConnectivityException, RemoteException, WFDBException
	{
		// Message queues are listed from the local session only, in a cluster as well.
		return localSession.session.listMessageQueues();
	}

    // Returns all queues, without message filtering
    public QueueResponseDescriptor getQueues() throws RemoteException
    {
    	if ((distModule == null) || (!DistributedWFManagerModule.isRunningInCluster()))
		{
			return sortedQueues(localSession.session.getQueues());
		}
	    Object[] args = {};
	    Class<?>[] paramTypes = {};
	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1978", "Calling getQueues()."), "DistributedWFManager");

	    return getQueueHelper("getQueues", paramTypes, args);
    }

    // Returns the queues with the given names
    public QueueResponseDescriptor getQueues(String[] desiredCasePacketVars) throws RemoteException
    {
    	if ((distModule == null) || (!DistributedWFManagerModule.isRunningInCluster()))
		{
			return sortedQueues(localSession.session.getQueues(desiredCasePacketVars));
		}
	    Object[] args =
	    {
		    desiredCasePacketVars
	    };
	    Class<?>[] paramTypes =
	    {
		    String[].class
	    };
	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1978", "Calling getQueues()."), "DistributedWFManager");

	    return getQueueHelper("getQueues", paramTypes, args);
    }

    public QueueResponseDescriptor getQueue(String queueName) throws WFNoSuchQueueException, RemoteException
    {
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return sortedQueues(localSession.session.getQueue(queueName));
		}
	    Object[] args ={ queueName, };
	    Class<?>[] paramTypes = { String.class, } ;
    	return getQueueHelper("getQueue",paramTypes,args);
    }

    // The local answer put in this session's order (the inner session's sorting is off), as
    // getRunningJobs' is: merged into a response of this session's comparators, as the nodes'
    // answers are in getQueueHelper
    private QueueResponseDescriptor sortedQueues(QueueResponseDescriptor localResponse)
    {
	    QueueResponseDescriptor theResponse = new QueueResponseDescriptor(comparators);
	    theResponse.setQueueDescriptors(localResponse);
	    return theResponse;
    }

    private QueueResponseDescriptor getQueueHelper(String methodName, Class<?>[] paramTypes, Object[] args) throws RemoteException
    {
	    QueueResponseDescriptor theResponse = new QueueResponseDescriptor(comparators);
    	Method theMethod;
	    try
	    {
		    theMethod = wfManagerClassInstance.getMethod(methodName,paramTypes);
		    Enumeration e = distModule.invokeOnAll(theMethod, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER)).elements();
			while (e.hasMoreElements())
			{
			    DistributedResponseContainer container =(DistributedResponseContainer)e.nextElement();
			    if (container.exception != null)
			    {
			        theResponse.setException(container.hostName, container.exception);
			        theResponse.setStatus(1);
			    }
			    else
			    {
			    	theResponse.setSuccess(container.hostName);
			    	// The queue descriptors from each host are merged into one response, which was
			    	// built with this instance's comparators.
			    	theResponse.setQueueDescriptors((QueueResponseDescriptor)container.response);
			    }
			}
	    }
	    catch(NoSuchMethodException nsme)
	    {
            WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), nsme.getClass().getName(), methodName), "DistributedWFManager");
	    }
	    return theResponse;
    }

    public QueueResponseDescriptor getQueue(String queueName, String[] desiredCasePacketVars) throws WFNoSuchQueueException,RemoteException
    {
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return sortedQueues(localSession.session.getQueue(queueName, desiredCasePacketVars));
		}
	    Object[] args ={ queueName, desiredCasePacketVars} ;
	    Class<?>[] paramTypes = { String.class, String[].class} ;
		return getQueueHelper("getQueue",paramTypes,args);
    }

    public QueueResponseDescriptor getQueue(String queueName, String [] desiredCasePacketVars, int direction, Comparators comparators) throws WFNoSuchQueueException,RemoteException
    {
	    QueueResponseDescriptor theResponse = new QueueResponseDescriptor(this.comparators);
 		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getQueue(queueName, desiredCasePacketVars, direction, this.comparators);
		}
		Object[] args = { queueName, desiredCasePacketVars, direction, this.comparators };
		// direction is declared as int.class to match the signature. The boxed Integer in args is
		// unboxed by reflection when the method is invoked.
		Class<?>[] paramTypes = { String.class, String[].class, int.class, Comparators.class } ;
		theResponse = getQueueHelper("getQueue",paramTypes,args);
		// Filtering by direction runs on the merged result of all nodes, after the per-host
		// answers are combined.
		theResponse.filter(direction);
		return theResponse;
    }

	public JobRequestDescriptor getJobDescriptor(long jobId, String queueName) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFConnectivityException, WFDBException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getJobDescriptor(jobId, queueName);
		}
	    // In a cluster the request goes to the single session that getSpecificSession picks for
	    // this job id, not to every node.
	    WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId);
    	return sessionWrapper.session.getJobDescriptor(jobId, queueName);
	}

	public JobRequestDescriptor getJobDescriptor(long jobId, String queueName, String[] desiredCasePacketVars) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.getJobDescriptor(jobId, queueName, desiredCasePacketVars);
		}
	    WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId);
    	return sessionWrapper.session.getJobDescriptor(jobId, queueName, desiredCasePacketVars);
	}

	public MessageQueueDescriptor[] getMessageQueues() throws WFConnectivityException, WFDBException, RemoteException
	{
		MessageQueueDescriptor[] messageQueues = localSession.session.getMessageQueues();
		for (MessageQueueDescriptor messageQueue : messageQueues)
			WorkflowManagerUtils.sortMessageDescriptors(messageQueue.messages, comparators);
		return messageQueues;
	}

	public MessageQueueDescriptor getMessageQueue(String msgQueue, int page, int pageSize, String sortKey, boolean isAscending) throws WFNoSuchQueueException, RemoteException, WFConnectivityException, WFDBException
	{
		// sorted in this session's order (the inner session's sorting is off), in a cluster too
		MessageQueueDescriptor messageQueue = localSession.session.getMessageQueue(msgQueue, page, pageSize, sortKey, isAscending);
		WorkflowManagerUtils.sortMessageDescriptors(messageQueue.messages, comparators);
		return messageQueue;
	}

	public int getMessageCountForQueue(String msgQueue) throws RemoteException, WFConnectivityException, WFDBException
	{
		return localSession.session.getMessageCountForQueue(msgQueue);
	}

	public ScheduledJobDescriptor[] getScheduledJobs(String userID, String taskHandle) throws WFModuleNotDefinedException, WFDBException, WFConnectivityException, RemoteException
	{
		return localSession.session.getScheduledJobs(userID, taskHandle);
	}

	public ScheduledJobDescriptor[] getScheduledJobs(String userID, String taskHandle, int criteria) throws RemoteException, WFDBException, WFConnectivityException, WFModuleNotDefinedException
	{
		return localSession.session.getScheduledJobs(userID, taskHandle, criteria);
	}

	public ScheduledJobDescriptor getScheduledJobDescriptor(long jobId) throws WFModuleNotDefinedException, WFNoSuchJobException, WFNotAuthorizedException, WFDBException, WFConnectivityException, RemoteException
	{
		return localSession.session.getScheduledJobDescriptor(jobId);
	}

	// In a cluster the call is forwarded to the master node
	public void deleteScheduledJob(long jobId) throws WFConnectivityException, WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFDBException, WFMasterSlaveException, WFModuleNotDefinedException, WFNoSuchJobException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.deleteScheduledJob(jobId);
		}
		else
		{
	    	// Scheduler changes in a cluster go to the session picked as master for the scheduler
	    	// module, not to the node that received the call.
	    	WFManagerSessionWrapper sessionWrapper = getSpecificSessionForMaster("scheduler_module", 9);
			sessionWrapper.session.deleteScheduledJob(jobId);
		}
	}

	// In a cluster the call is forwarded to the master node
	public void modifyScheduledJob(long jobId, ScheduleInfo scheduleInfo) throws WFConnectivityException, WFNoSuchJobException, WFNotAuthorizedException, WFDBException, WFModuleNotDefinedException, WFMasterSlaveException, WFValidationException, WFSchedulingException, WFLockedException, WFSuspendedException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.modifyScheduledJob(jobId, scheduleInfo);
		}
		else
		{
	    	WFManagerSessionWrapper sessionWrapper = getSpecificSessionForMaster("scheduler_module", 9);
			sessionWrapper.session.modifyScheduledJob(jobId, scheduleInfo);
		}
	}

	public void deleteMessage(String msgQueue, long messageId) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, RemoteException, WFDBException
	{
		localSession.session.deleteMessage(msgQueue, messageId);
	}

	public void deleteAllMessages(HashMap<String, String> hashMap) throws WFNoSuchMessageException, WFNotAuthorizedException, WFConnectivityException, RemoteException, WFDBException
	{
		localSession.session.deleteAllMessages(hashMap);
	}

	public int deleteAllMessages(String msgQueue, Date date) throws RemoteException, WFConnectivityException, WFDBException
	{
		return localSession.session.deleteAllMessages(msgQueue, date);
	}

	public Object sendCasePacket(String queueName, long jobId, HashMap hashMap) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFNoSuchAttributeException, RemoteException, WFConnectivityException, WFSuspendedException, WFInvalidAttributeTypeException, WFDBException, WFTransactionException
	{
    	WFManagerSessionWrapper sessionWrapper;
    	
    	// A system session sending on the "activation" channel always stays on the local node,
    	// even in a cluster. The string is compared only when systemSession is true, so a null
    	// channel fails here only for system sessions.
    	if (systemSession && queueName.equals("activation"))
		{
			// send the packet to the local node
			sessionWrapper = localSession;
		}
		else
		{
			if(distModule == null || !distModule.isRunningInCluster())
			{
				sessionWrapper = localSession;
			}
			else
			{
	    		// Packets in a cluster go to the session picked for the job id. The extra true
	    		// argument is passed in the same way as for the kill calls.
	    		sessionWrapper = getSpecificSession(jobId, true);
			}
		}

	    return sessionWrapper.session.sendCasePacket(queueName, jobId, hashMap);
	}

	public Object sendCasePacket(String childQueueName, long parentJobId, long childJobId, HashMap hashMap, boolean fromSyncMonitor, boolean fromEndHandler) throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFNoSuchAttributeException, WFSuspendedException, RemoteException, WFConnectivityException, WFMultipleChildrenSameCPException, WFInvalidAttributeTypeException, WFDBException, WFShutdownInProgressException, WFTransactionException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.sendCasePacket(childQueueName, parentJobId, childJobId, hashMap, fromSyncMonitor, fromEndHandler);
		}
	    WFManagerSessionWrapper sessionWrapper = getSpecificSession(parentJobId, true);
		return sessionWrapper.session.sendCasePacket(childQueueName, parentJobId, childJobId, hashMap, fromSyncMonitor, fromEndHandler);
	}

	public void killJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException, WFAlreadyKilledException, RemoteException, WFConnectivityException, WFSuspendedException, WFDBException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.killJob(jobId);
		}
		else
		{
			WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId, true);
			sessionWrapper.session.killJob(jobId);
			}
	}

    public void forceKillJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFSuspendedException, WFDBException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			localSession.session.forceKillJob(jobId);
		}
		else
		{
		    WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId, true);
			sessionWrapper.session.forceKillJob(jobId);
		}
	}

	public boolean canKillJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException, WFConnectivityException, WFSuspendedException, WFDBException, RemoteException
	{
		if(distModule == null || !distModule.isRunningInCluster())
		{
			return localSession.session.canKillJob(jobId);
		}
		else
		{
			// Unlike killJob and forceKillJob, the check passes false to getSpecificSession.
			WFManagerSessionWrapper sessionWrapper = getSpecificSession(jobId, false);
			return sessionWrapper.session.canKillJob(jobId);

		}
	}

	public long startJob(String workflowName) throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// In local mode this is always replaced by the started job's id. In cluster mode it stays
		// 0 if the start is swallowed below.
		long jobId = 0;

		if(distModule == null || !distModule.isRunningInCluster())
		{
			WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979", "Starting workflow {0} (Running local mode!)."), workflowName), "DistributedWFManager");
			jobId = localSession.session.startJob(workflowName);
		}
		else
		{
			Class<?>[] paramTypes = { String.class };
			Object[] args = { workflowName };

			try
			{
				// When one of the four exceptions caught below is thrown, jobId stays 0 and 0 is
				// returned. The usage counter below is still incremented in that case. The
				// unboxing cast throws NullPointerException if the helper returns null.
				jobId = (Long) startJobHelper(workflowName, paramTypes, args, "startJob", false);
			}
			catch(WFModuleNotDefinedException wfmnde){}
			catch(UnknownQueueException uqe){}
			catch(StoppedQueueException sqe){}
			catch(NonSchedulingQueueException nsqe){}
		}
		// The counter is incremented only after the start returns without throwing, and never for
		// system sessions. It goes up once per call, whether the job ran locally or in the
		// cluster.
		if(!systemSession)
		{
			// A workflow has been started. Increment the usage monitoring
			// service request counter
			((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
		}
		return jobId;
	}

	// Starts the job on the local node only, even when running in a cluster
	public long startJobLocal(String workflowName) throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException, WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
	{
		// This bypasses the cluster check and always starts the job on this node. It counts usage
		// by the same rule as startJob.
		long jobId = localSession.session.startJob(workflowName);

		if(!systemSession)
		{
			// A workflow has been started. Increment the usage monitoring
			// service request counter
			((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
		}

		return jobId;
	}
  
  
  
  /**
   * Invokes the named WFManager method on one cluster node, chosen by the distribution module, and
   * returns that node's response. Node exceptions are rethrown as typed exceptions.
   */
  private Object startJobHelper(String workflowName, Class[] paramName, Object[] paramValue, String callingMethodName, boolean asyncWithFailover)
  throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFMaxWorkListLengthException,
  WFConfigException, WFConnectivityException, WFDBException,
  WFJobNotStartedException, WFInvalidAttributeTypeException, WFWorkflowException, WFUniqueWorkflowException, RemoteException, 
  WFShutdownInProgressException, WFOfflineException, WFModuleNotDefinedException, UnknownQueueException, 
  StoppedQueueException,NonSchedulingQueueException, WFNoSuchAttributeException  {
    DistributedResponseContainer dResp = null;
    try
    {
      // getMethod finds only public methods whose parameter types match paramName exactly.
      Method methodToInvoke = wfManagerClassInstance.getMethod(callingMethodName, paramName);
      // The first HashMap argument is handed to the load balancer
      HashMap globalVar = null;
      
      // The first HashMap among the arguments is handed to the load balancer and any later one is
      // ignored. If paramValue is null or holds no HashMap, globalVar stays null. In the
      // six-argument startJob only startupPars, at index 1, is a HashMap.
      if (paramValue != null) {
        for (int i = 0; i < paramValue.length; i++) 
        {
          Object obj = paramValue[i];
          if(obj instanceof HashMap)
          {
            globalVar = (HashMap) obj;
            break;
          }
        }
      }
      //Start the workflow using LBFO algorithms.
      if(asyncWithFailover)
      {
        
        // Every caller shown passes asyncWithFailover as false, so only invokeLoadBalanced is
        // reached from here.
        dResp = distModule.invokeLoadBalancedFailover(methodToInvoke, paramValue, new UserSessionWrapper(this), null, globalVar);
      }
      else
      {
        
        dResp = distModule.invokeLoadBalanced(methodToInvoke, paramValue, new UserSessionWrapper(this), null, globalVar);
      }

      // The checks run in order and the first type that matches is thrown. An exception of any
      // type not listed here is not thrown, and the method goes on to return dResp.response.
      if(dResp.exception != null && dResp.exception instanceof WFNotAuthorizedException)
      {
        throw (WFNotAuthorizedException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFConfigException)
      {
        throw (WFConfigException) dResp.exception;
      }else if(dResp.exception != null && dResp.exception instanceof WFLockedException)
      {
        // Lock and suspend errors are replaced by a new exception whose message names the workflow
        // and points to the node state. The node's own message is not kept.
        String errorMessage = MessageFormat.format("Cannot start workflow {0} as cluster node or nodes may be suspended / locked / offline. Please refer to Node Information Page for more details",workflowName);                                  
        throw new WFLockedException(errorMessage);
      }else if(dResp.exception != null && dResp.exception instanceof WFSuspendedException)
      {
        String errorMessage = MessageFormat.format("Cannot start workflow {0} as cluster node or nodes may be suspended / locked / offline. Please refer to Node Information Page for more details",workflowName);
        throw new WFSuspendedException(errorMessage);
      }      
      else if(dResp.exception != null && dResp.exception instanceof WFMaxWorkListLengthException)
      {
        throw (WFMaxWorkListLengthException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFConnectivityException)
      {
        throw (WFConnectivityException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFWorkflowException)
      {
        throw (WFWorkflowException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFUniqueWorkflowException)
      {
        throw (WFUniqueWorkflowException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFDBException)
      {
        throw (WFDBException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFJobNotStartedException)
      {
        throw (WFJobNotStartedException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFInvalidAttributeTypeException)
      {
        throw (WFInvalidAttributeTypeException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof RemoteException)
      {
        throw (RemoteException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFShutdownInProgressException)
      {
        throw (WFShutdownInProgressException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFOfflineException)
      {
        throw (WFOfflineException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof WFModuleNotDefinedException)
      {
        throw (WFModuleNotDefinedException) dResp.exception;
      }
      else if(dResp.exception != null && dResp.exception instanceof UnknownQueueException)
      {
        throw (UnknownQueueException) dResp.exception;
      }     
      else if(dResp.exception != null && dResp.exception instanceof StoppedQueueException)
      {
        throw (StoppedQueueException) dResp.exception;
      }         
      else if(dResp.exception != null && dResp.exception instanceof NonSchedulingQueueException)
      {
        throw (NonSchedulingQueueException) dResp.exception;
      } 
      else if(dResp.exception != null && dResp.exception instanceof WFNoSuchAttributeException)
      {
        throw (WFNoSuchAttributeException) dResp.exception;
      }
      
    }
    catch(NoSuchMethodException e)
    {
      WorkflowManagerUtils.logError(MessageFormat.format(
          MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
          e.getClass().getName(), "startJob"), "DistributedWFManager");
    }

    return dResp.response;
  }
  
  @Override
  public long startJob(String workflowName, HashMap startupPars)
  throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFMaxWorkListLengthException,
  WFConfigException, WFConnectivityException,  WFInvalidAttributeTypeException,
  WFJobNotStartedException, WFDBException, WFWorkflowException, WFUniqueWorkflowException, RemoteException, 
  WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException
  {
    long jobId=0;
    
    // Single-node mode applies when there is no distribution module or the node is not part of a
    // cluster.
    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {
      // not distributed environment (single node)

      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars);
    }
    else
    {
      //When its in ClusterMode, we are going to use LBFO algorithm.
      Class[] paramName   = new Class[2];
      Object[] paramValue = new Object[2];
      paramName[0] = String.class;
      paramName[1] = HashMap.class;
      paramValue[0] = workflowName;
      paramValue[1] = startupPars;
      try
      {
        // Exceptions for an unknown, stopped or non-scheduling queue, or an undefined module, are
        // not declared by this overload, so the catches below drop them. jobId then stays 0 and
        // the usage counter is still incremented.
        jobId=(Long)startJobHelper(workflowName, paramName, paramValue ,"startJob", false);
      }
      catch (WFModuleNotDefinedException e)
      {}
      catch (UnknownQueueException e)
      {}
      catch (StoppedQueueException e)
      {}
      catch (NonSchedulingQueueException e)
      {}

    }
    // The usage counter is incremented only for non-system sessions, and only after the start call
    // returned without throwing.
    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;  
  }

  /**
   * This always runs on the local session, even when a cluster is running. The usage counting is
   * the same as in startJob.
   */
  @Override
  public long startJobLocal(String workflowName, HashMap startupPars)
  throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFMaxWorkListLengthException,
  WFConfigException, WFConnectivityException,  WFInvalidAttributeTypeException,
  WFJobNotStartedException, WFDBException, WFWorkflowException, WFUniqueWorkflowException, RemoteException, 
  WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException{
    long jobId=0;
    jobId = localSession.session.startJob(workflowName, startupPars);
    
    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;  
  }
  @Override
  public long startJob(String workflowName, HashMap startupPars, ScheduleInfo scheduleInfo)throws WFNotAuthorizedException, WFLockedException,
  WFSuspendedException, WFConnectivityException,WFDBException, WFModuleNotDefinedException, WFValidationException, WFSchedulingException,
  WFWorkflowException, WFMasterSlaveException, WFJobNotStartedException, RemoteException, WFShutdownInProgressException, WFOfflineException {
    long jobId=0;

    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {

      // not distributed environment (single node)
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars, scheduleInfo);
    }
    else
    {
      // distributed environment (more nodes)
      WFManagerSessionWrapper forwardSession =
          getSpecificSessionForMaster("scheduler_module", 9);

      jobId=forwardSession.session.startJob(workflowName, startupPars, scheduleInfo);
    }

    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;
  }
  
  @Override
  public long startJob(String workflowName, HashMap startupPars, ScheduleInfo scheduleInfo, long scheduleDueTime,
      String user)throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFConnectivityException,
      WFDBException, WFModuleNotDefinedException, WFValidationException, WFSchedulingException, WFWorkflowException,WFMasterSlaveException, WFJobNotStartedException, RemoteException,
      WFShutdownInProgressException, WFOfflineException
      {
    long jobId=0;

    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {

      // not distributed environment (single node)
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars, scheduleInfo, scheduleDueTime, user);
    }
    else
    {
      // distributed environment (more nodes)
      WFManagerSessionWrapper forwardSession =
          getSpecificSessionForMaster("scheduler_module", 9);

      jobId=forwardSession.session.startJob(workflowName, startupPars, scheduleInfo, scheduleDueTime, user);
    }

    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;
      }
  
  @Override
  public long startJob(String workflowName, HashMap startupPars, String queueName, long priority, String userName, boolean blocking)throws WFNotAuthorizedException,WFConfigException, WFMaxWorkListLengthException,
  WFWorkflowException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException,
  WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException {
    long jobId=0;

    if (distModule==null || !DistributedWFManagerModule.isRunningInCluster())
    {
      // not distributed environment (single node)
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",  "Starting workflow {0} (Running local mode!)."), workflowName),  "DistributedWFManager");

      jobId = localSession.session.startJob(workflowName, startupPars, queueName, priority, userName, blocking);
    }
    else
    {
      // These types must match the declared signature exactly, including the primitive long.class
      // and boolean.class, or getMethod fails with NoSuchMethodException. The long and boolean
      // values are boxed into paramValue and unboxed again by Method.invoke.
      Class[] paramName   = new Class[6];
      Object[] paramValue = new Object[6];

      paramName[0] = String.class;
      paramName[1] = HashMap.class;
      paramName[2] = String.class;
      paramName[3] = long.class;
      paramName[4] = String.class;
      paramName[5] = boolean.class;

      paramValue[0] = workflowName;
      paramValue[1] = startupPars;
      paramValue[2] = queueName;
      paramValue[3] = priority;
      paramValue[4] = userName;
      paramValue[5] = blocking;

      try
      {
        jobId=(Long)startJobHelper(workflowName, paramName, paramValue ,"startJob", false);
      }
      catch (WFModuleNotDefinedException e)
      {}
      catch (UnknownQueueException e)
      {}
      catch (StoppedQueueException e)
      {}
      catch (NonSchedulingQueueException e)
      {}

    }
    
    if (!systemSession) {
      ((UsageMonitoringModule) engine.getModule("usage_monitoring_module")).incServiceRequestCounter();
    }

    return jobId;
  }

  /**
   * Through this wrapper the call is always refused. distributedAsyncDBLoadWorkflows looks the
   * method up by name on wfManagerClassInstance and invokes it on the cluster nodes.
   */
  @Override
  public void asyncDbLoadWorkflows() throws RemoteException,
  WFNotAuthorizedException, WFConnectivityException, WFDBException {
    throw new WFNotAuthorizedException(MsgHandler.getString("1980", "This method can only be called internally!!"));
    
  }
  
  /**
   * This is always refused here. accumulatedTestLoadWorkflows invokes it by name on every node and
   * merges the results.
   */
  @Override
  public Vector<WorkflowDescriptor> testLoadWorkflows() throws RemoteException,
  WFNotAuthorizedException, WFConnectivityException, WFDBException {
    throw new WFNotAuthorizedException(MsgHandler.getString("1980", "This method can only be called internally!!"));   
  }
  
  /**
   * This does nothing unless distModule is set and the node runs in a cluster.
   */
  @Override
  public void distributedAsyncDBLoadWorkflows() throws RemoteException, WFConnectivityException, WFDBException {
    
    if (distModule!=null && DistributedWFManagerModule.isRunningInCluster())
    {
      // invoke the async db load on all cluster nodes
      Class[] paramName   = new Class[0];
      Object[] paramValue = new Object[0];

      Method methodToInvoke;
      WorkflowManagerUtils.logDebug(MsgHandler.getString("1981", "Calling distributedAsyncDBLoadWorkflows()"), "DistributedWFManager");
      try
      {
        methodToInvoke=wfManagerClassInstance.getMethod("asyncDbLoadWorkflows",paramName);

        Enumeration<DistributedResponseContainer> errors = distModule.invokeOnAll(
            methodToInvoke, paramValue, localSession, getAllRemoteSessions(true, ObjectConstants.WF_LOAD_FILTER)).elements();

        //Handle errors here
        while(errors.hasMoreElements())
        {
          DistributedResponseContainer response = errors.nextElement(); 
          
          if(response == null)
          {
            continue;
          }

          // RemoteException, RuntimeException and WFDBException end the loop and propagate, so the
          // responses after them are not examined. Every node has already been called by then.
          // Connectivity errors are only logged, and authorization errors are ignored.
          if(response.exception != null && response.exception instanceof RemoteException)
          {
            throw (RemoteException) response.exception;
          }
          else if(response.exception != null && response.exception instanceof RuntimeException)
          {
            throw (RuntimeException) response.exception;
          }
          else if(response.exception != null && response.exception instanceof WFConnectivityException)
          {
            String errorMsg = MessageFormat.format(
                MsgHandler.getString("1982", "Error loading workflows on host {0}, will continue with remaining hosts : {1}"), response.hostName, response.exception.getMessage());
            WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
          }
          else if(response.exception != null && response.exception instanceof WFDBException)
          {
            throw (WFDBException) response.exception;
          }
          else if(response.exception != null && response.exception instanceof WFNotAuthorizedException)
          {
          }
        }
      }
      catch(NoSuchMethodException e)
      {
        WorkflowManagerUtils.logError(MessageFormat.format(
            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
            e.getClass().getName(), "asyncDbLoadWorkflows"), "DistributedWFManager");
      }

    }
  }
  
  @Override
  public Vector<WorkflowDescriptor> accumulatedTestLoadWorkflows()
      throws RemoteException, WFConnectivityException, WFDBException {

    if (distModule!=null && DistributedWFManagerModule.isRunningInCluster())
    {
    // invoke the test load on all cluster nodes
    Class[] paramName   = new Class[0];
    Object[] paramValue = new Object[0];

    Method methodToInvoke;
    WorkflowManagerUtils.logDebug(MsgHandler.getString("1983", "Calling accumulatedTestLoadWorkflows()"), "DistributedWFManager");
    Vector<WorkflowDescriptor> retValue = new Vector<WorkflowDescriptor>();
    HashMap<String, WorkflowDescriptor> resultMap = new HashMap<String, WorkflowDescriptor>();
    
    try
    {
      methodToInvoke=wfManagerClassInstance.getMethod("testLoadWorkflows",paramName);

      Vector<DistributedResponseContainer> errors = distModule.invokeOnAll(
          methodToInvoke, paramValue, localSession,getAllRemoteSessions(true, ObjectConstants.WF_LOAD_FILTER));

      //get the WorkflowDescriptors, considering also state
      Enumeration<DistributedResponseContainer> enumErrors = errors.elements();

      //Handle errors here
      while(enumErrors.hasMoreElements())
      {
        DistributedResponseContainer response = enumErrors.nextElement();
        if(response == null)
        {
          continue;
        }

        if(response.exception != null && response.exception instanceof RemoteException)
        {
          throw (RemoteException) response.exception;
        }
        else if(response.exception != null && response.exception instanceof RuntimeException)
        {
          throw (RuntimeException) response.exception;
        }
        else if(response.exception != null && response.exception instanceof WFDBException)
        {
          throw (WFDBException) response.exception;
        }
        else if(response.exception != null && response.exception instanceof WFConnectivityException)
        {
          String errorMsg = MessageFormat.format(
              MsgHandler.getString("1982", "Error loading workflows on host {0}, will continue with remaining hosts : {1}"), response.hostName, response.exception.getMessage());
          WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
        }
        else if(response.exception != null && response.exception instanceof WFSuspendedException)
        {
          String errorMsg = MessageFormat.format(
              MsgHandler.getString("1982", "Error loading workflows on host {0}, will continue with remaining hosts : {1}"), response.hostName, response.exception.getMessage());
          WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
        }
        else if(response.exception != null && response.exception instanceof WFNotAuthorizedException)
        {}
        // Nodes that failed with a connectivity, suspend or authorization error still reach this
        // point. Their response is read, and a null result simply skips the node.
        Vector<WorkflowDescriptor> result = (Vector<WorkflowDescriptor>)response.response;
        if(result == null)
        {
          continue;
        }
        Enumeration<WorkflowDescriptor> enumWorkflow = result.elements();

        while(enumWorkflow.hasMoreElements())
        {
          WorkflowDescriptor workflow = enumWorkflow.nextElement();
          // Descriptors are merged by name, and the one with the highest workflow_state wins. On a
          // tie the first one seen is kept. For example, if one node reports a workflow with state
          // 1 and another reports it with state 3, the result holds the state 3 descriptor.
          WorkflowDescriptor current = resultMap.get(workflow.name);
          //check if this workflow already exists
          if(current == null)
          {
            resultMap.put(workflow.name ,workflow);
          }
          else
          {
            //check if this workflow has higher state than the current existing one
            if(workflow.workflow_state > current.workflow_state)
            {
              resultMap.put(workflow.name ,workflow);
            }
          }
        }
      }
    }
    catch(NoSuchMethodException e)
    {
      WorkflowManagerUtils.logError(MessageFormat.format(
          MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
          e.getClass().getName(), "testLoadWorkflows"), "DistributedWFManager");
    }

    //fill the retValue
    String[] keys = new String[0];
    // The returned Vector follows HashMap key order, so callers get no defined ordering of
    // workflows.
    Object[] objKeys = resultMap.keySet().toArray(keys);
    for(int i=0 ; i<objKeys.length; i++)
    {
      retValue.add(resultMap.get(objKeys[i]));
    }
    return retValue;
    }
    // Outside a cluster this returns null, not an empty Vector.
    return null;
  }

  @Override
  public void loadWorkflows()throws WFNotAuthorizedException, RemoteException, WFConnectivityException, WFInvalidAttributeTypeException, WFDBException,WFSuspendedException 
  {
    if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
      // Only admins may reload across the cluster. In local mode the call is delegated without
      // this check.
      if (!isAdmin()) {
        throw new WFNotAuthorizedException(MsgHandler.getString("335", "User not authorized to reload workflows."));
      }
      else 
      {
        engine.distributedLoadWorkflows();
      }
    } else {
      localSession.session.loadWorkflows();
    }
  }

  @Override
  public ResponseDescriptor reloadConfiguration() throws RemoteException {
    ResponseDescriptor result = new ResponseDescriptor();

    if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
      Class[] paramName = new Class[0];
      Object[] paramValue = new Object[0];
      Method methodToInvoke;

      WorkflowManagerUtils.logDebug(MsgHandler.getString("1984", "Calling reloadConfiguration()."), "DistributedWFManager");

      try {
        // prepare the requested method
        methodToInvoke = wfManagerClassInstance.getMethod("reloadConfiguration", paramName);

        // do the invokation
        Vector<DistributedResponseContainer> errors = distModule.invokeOnAll(methodToInvoke, paramValue, localSession,
            getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));

        //Handle errors here
        Enumeration<DistributedResponseContainer> enumErrors = errors.elements();

        while (enumErrors.hasMoreElements()) {
          DistributedResponseContainer response = enumErrors.nextElement();

          // Any node that threw, or that reported status 1 itself, marks the whole result with
          // status 1. Nodes that succeeded are recorded by host name.
          if (response.exception != null) {
            result.setException(response.hostName, response.exception);
            result.setStatus(1);
          } else {
            ResponseDescriptor node_result = (ResponseDescriptor) response.response;
            if (node_result.getStatus() == 1) {
              result.setException(node_result);
              result.setStatus(1);
            } else {
              result.setSuccess(response.hostName);
            }
          }
        }
      } catch (NoSuchMethodException e) {
        WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
            e.getClass().getName(), "reloadConfiguration"), "DistributedWFManager");
        // A lookup failure is recorded against the local host name.
        result.setException(WorkflowManagerUtils.getHostName(), e);
        result.setStatus(1);
      }
      return result;
    } else {
      return localSession.session.reloadConfiguration();
    }
  }

  /**
   * This always answers from the local session, never from the cluster.
   */
  @Override
  public WorkflowDescriptor[] getWorkflows() throws RemoteException {
    return localSession.session.getWorkflows();
  }

  /**
   * This is also answered from the local session only.
   */
  @Override
  public WorkflowDescriptor getWorkflowInfo(String workflowName)
      throws WFNotAuthorizedException, RemoteException {
    return localSession.session.getWorkflowInfo(workflowName);
  }
	
	/**
	 * In a cluster every node is asked, and a node counts as the answer only if its container is
	 * non-null and carries no exception.
	 */
	public String jobRunsWhere (long jobId) throws WFNoSuchJobException, RemoteException
    {
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            DistributedResponseContainer drc;
            String nodeName = null;
            Class<?>[] paramTypes= { long.class };
            Object[] args= {jobId};
            try 
            {
                Method method = wfManagerClassInstance.getMethod("jobRunsWhere", paramTypes);
                
                Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));
              
                Enumeration respEnum = responses.elements();
                while (respEnum.hasMoreElements())
                {
                    drc = (DistributedResponseContainer) respEnum.nextElement();
                    if (drc == null)
                    {
                        continue;
                    }
                    if (drc.exception != null)
                    { 
                        continue;
                    }
                    else
                    {
                        // If more than one node answers, the last one in response order wins.
                        nodeName = (String) drc.response;
                    }
                }

                // Reached only when no node answered. If the reflective lookup fails, the catch
                // below leaves nodeName null and null is returned instead of throwing.
                if (nodeName == null)
                {
                    // The all-# pattern prints the id without grouping separators, so 1234567
                    // shows as "1234567", not "1,234,567".
                    throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"),new Long(jobId)));
                }
            } 
            catch (NoSuchMethodException nme)
            {
                WorkflowManagerUtils.logError(
                        MessageFormat.format(
                            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                            nme.getClass().getName(), "getRunningJobs"),
                            "DistributedWFManager" );
            }
            return nodeName;
        }
        else 
        {
            return localSession.session.jobRunsWhere(jobId);
        }
    }
	
	/**
	 * In a cluster the call goes only to the session that getSpecificSession returns for this job
	 * id.
	 */
	public String getJobStatus (long jobId) throws WFNoSuchJobException, RemoteException, WFNotAuthorizedException, WFConnectivityException, WFDBException
    {
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            return getSpecificSession(jobId).session.getJobStatus(jobId);
        }
        else
        {
            return localSession.session.getJobStatus(jobId);
        }
    }
	
	/**
	 * On a WFQueryException from any node the stack trace is printed and null is returned. No
	 * partial result is returned in that case.
	 */
	public JobResponseDescriptor getSOMRunningJobs(String somName, 
            String messageIdFilter, String messageStateFilter, String jeopardyFilter, String sourceFilter, String destinationFilter,
            Date messageStartTimestampFilterFrom, Date messageStartTimestampFilterTo, Date messageEndTimestampFilterFrom, 
            Date messageEndTimestampFilterTo, String order, String order2) throws RemoteException 
    {
	    JobResponseDescriptor responses = null;
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, Date.class, Date.class, String.class, String.class }; 
    	    Object[] args= {somName, messageIdFilter, messageStateFilter, jeopardyFilter, sourceFilter, destinationFilter, messageStartTimestampFilterFrom, messageStartTimestampFilterTo, messageEndTimestampFilterFrom, messageEndTimestampFilterTo, order, order2};
    	    WorkflowManagerUtils.logDebug(MsgHandler.getString("4093", "Calling getSOMRunningJobs()."), "DistributedWFManager");
    	    
    	    try 
            {
                responses = getSOMRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
        }
        else {
            responses = localSession.session.getSOMRunningJobs(somName, messageIdFilter, messageStateFilter, jeopardyFilter, sourceFilter,
                    destinationFilter, messageStartTimestampFilterFrom, messageStartTimestampFilterTo, messageEndTimestampFilterFrom,
                    messageEndTimestampFilterTo, order, order2);
        }
	    return responses;
	}
	
    /**
     * Merges one JobResponseDescriptor from every node. Each node that answers is struck from
     * pcNodes. Nodes still listed at the end are recorded as failed, even though they sent no
     * exception.
     */
    private JobResponseDescriptor getSOMRunningJobsHelper(Class<?>[] paramTypes, Object[] args) throws RemoteException, WFQueryException 
    {
        Vector pcNodes=null;
        JobResponseDescriptor jobResponse = null;
        try 
        {
            pcNodes=distModule.getPrimaryClusterNodes();       
            // Built before getMethod, so a failed lookup still yields an empty descriptor rather
            // than null.
            jobResponse = new JobResponseDescriptor(comparators);
            Method method = wfManagerClassInstance.getMethod("getSOMRunningJobs", paramTypes);
            List responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));
            DistributedResponseContainer dist;
            if (responses != null)
            {
                for (int i = 0; i < responses.size(); i++)
                {
                    dist = (DistributedResponseContainer) responses.get(i);
                    if (dist == null)
                    {
                        continue;
                    }
                    if (dist.exception != null) 
                    {
                        // A query error from any single node aborts the whole merge. Results
                        // already merged from other nodes are discarded.
                        if (dist.exception instanceof WFQueryException)
                            throw (WFQueryException) dist.exception;
                        
                        // Any other node exception is recorded against that host, and the merge
                        // goes on with the remaining nodes.
                        jobResponse.setException(dist.hostName, dist.exception);
                        jobResponse.setStatus(1); // Failed
                        continue;
                    }
                    //check the pcnodes in case of primary cluster
                    if (pcNodes!=null)
                    {
                        for (int k=0;k < pcNodes.size();k++)
                        {
                            ClusterNodeBean bean =(ClusterNodeBean)pcNodes.get(k);
                            // Host names are matched case-insensitively against the responding
                            // node's hostName.
                            if(bean.getHostName().equalsIgnoreCase(dist.hostName))
                            {
                                pcNodes.remove(bean);
                                // Removal shifts later entries down. Example: with 3 entries and a
                                // match at k=1, the size becomes 2, k steps back to 0, and the
                                // loop's k++ then checks the entry that moved into index 1.
                                if(k+1==pcNodes.size())
                                    k--;
                            }
                            
                        }
                    }
                    // A node that returns a null response still counts as a success.
                    jobResponse.setSuccess(dist.hostName);
                    JobResponseDescriptor response = (JobResponseDescriptor) dist.response;
                    if (response != null) {
                         jobResponse.setResponse(response);
                    }
                }
                
            }
            // primary cluster nodes that gave no answer are reported as failed
            if (pcNodes!=null)
            {
                for (int k=0;k < pcNodes.size();k++)
                {
                    // A message-less Exception marks a primary cluster node that gave no response
                    // at all.
                    jobResponse.setException(((ClusterNodeBean)pcNodes.get(k)).getHostName(), new Exception());
                    jobResponse.setStatus(1); // Failed
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            WorkflowManagerUtils.logError(
                    MessageFormat.format(
                        MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                        e.getClass().getName(), "getSOMRunningJobs"), "DistributedWFManager" );
        }
        
        return jobResponse;
	}
	
	/**
	 * Returns null if any node raised WFQueryException.
	 */
	public JobResponseDescriptor getRunningJobs() throws RemoteException 
    {
	    JobResponseDescriptor jobResponse = null;
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {};

    	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1985", "Calling RunningJobs()."), "DistributedWFManager");
    	    try 
            {
                jobResponse = getRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
        }
        else 
        {
            // merged into this session's order, as a cluster's answers are
            jobResponse = new JobResponseDescriptor(comparators);
            jobResponse.setResponse(localSession.session.getRunningJobs());
        }
	    return jobResponse;
	}
	
	/**
	 * On WFQueryException the empty descriptor built here is kept, so this overload never returns
	 * null in a cluster.
	 */
	public JobResponseDescriptor getRunningJobs(int filter, Comparators filterComparators) throws RemoteException 
    {
        JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            Class<?>[] paramTypes ={ int.class, Comparators.class };
            Object[] args = { filter, comparators };
            WorkflowManagerUtils.logDebug(MsgHandler.getString("1985", "Calling RunningJobs()."), "DistributedWFManager");
            try 
            {
                jobResponse = getRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
            // The filter is sent to each node and applied again here, to the merged result.
            jobResponse.filter(filter);
            return jobResponse;
        }
        else 
        {
            return localSession.session.getRunningJobs(filter, comparators);
        }
    }
	
	/**
	 * Shared by the three getRunningJobs overloads in a cluster. The overload is chosen only by
	 * paramTypes, and args must line up with it.
	 */
	private JobResponseDescriptor getRunningJobsHelper(Class<?>[] paramTypes, Object[] args) throws RemoteException, WFQueryException 
    {
	    // Taken before the try. Entries are removed as nodes answer, and whatever remains is
	    // reported as failed after the loop.
	    Vector pcNodes=distModule.getPrimaryClusterNodes();
	    JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
	    try 
        {
            Method method = wfManagerClassInstance.getMethod("getRunningJobs", paramTypes);
            Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));
            Enumeration respEnum = responses.elements();
            
            while (respEnum.hasMoreElements())
            {
                DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();

                if (dist == null)
                {
                    continue;
                }

                if (dist.exception != null) 
                {
                    if (dist.exception instanceof WFQueryException)
                        throw (WFQueryException) dist.exception;
                    jobResponse.setException(dist.hostName, dist.exception);
                    jobResponse.setStatus(1); // Failed
                    continue;
                }
                else 
                {
                    if(pcNodes!=null)
                    {
                        for (int k=0;k < pcNodes.size();k++)
                        {
                            ClusterNodeBean bean =(ClusterNodeBean)pcNodes.get(k);
                            if(bean.getHostName().equalsIgnoreCase(dist.hostName))
                            {
                                pcNodes.remove(bean);
                                if(k+1==pcNodes.size())
                                    k--;
                            }
                        }
                    }
                    jobResponse.setSuccess(dist.hostName);
                    JobResponseDescriptor response = (JobResponseDescriptor) dist.response;
                    if (response == null) 
                    {
                        continue;
                    }
                    jobResponse.setResponse(response);
                }
            }
            if (pcNodes!=null)
            {
                for (int k=0;k < pcNodes.size();k++)
                {
                    jobResponse.setException(((ClusterNodeBean)pcNodes.get(k)).getHostName(), new Exception());
                    jobResponse.setStatus(1); // Failed
                }
            }
        }
        catch (NoSuchMethodException nme)
        {
            WorkflowManagerUtils.logError(
                    MessageFormat.format(
                        MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                        nme.getClass().getName(), "getRunningJobs"),
                        "DistributedWFManager" );
        }
	    return jobResponse;
	}
	
	/**
	 * Same merge as getRunningJobsHelper, but run against getRunningJobsFiltered.
	 */
	private JobResponseDescriptor getRunningJobsFilteredHelper(Class<?>[] paramTypes, Object[] args) throws RemoteException, WFQueryException 
    {
        Vector pcNodes=distModule.getPrimaryClusterNodes();
        
        JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
        try 
        {
            Method method = wfManagerClassInstance.getMethod("getRunningJobsFiltered", paramTypes);
            Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));
            Enumeration respEnum = responses.elements();
            
            while (respEnum.hasMoreElements())
            {
                DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();
                if (dist == null)
                {
                    continue;
                }
                if (dist.exception != null) 
                {
                    if (dist.exception instanceof WFQueryException)
                    {
                        throw (WFQueryException) dist.exception;
                    }
                    jobResponse.setException(dist.hostName, dist.exception);
                    jobResponse.setStatus(1); // Failed
                    continue;
                }
                else 
                {
                    if (pcNodes!=null)
                    {
                        for (int k=0;k < pcNodes.size();k++)
                        {
                            ClusterNodeBean bean =(ClusterNodeBean)pcNodes.get(k);
                            if(bean.getHostName().equalsIgnoreCase(dist.hostName))
                            {
                                pcNodes.remove(bean);
                                if(k+1==pcNodes.size())
                                    k--;
                            }
                        }
                    }
                    jobResponse.setSuccess(dist.hostName);
                    JobResponseDescriptor response = (JobResponseDescriptor) dist.response;
                    if (response == null) 
                    {
                        continue;
                    }
                    jobResponse.setResponse(response);
                }
            }
            if (pcNodes!=null)
            {
                for (int k=0;k < pcNodes.size();k++)
                {
                    jobResponse.setException(((ClusterNodeBean)pcNodes.get(k)).getHostName(), new Exception());
                    jobResponse.setStatus(1); // Failed
                }
            }
        }
        catch (NoSuchMethodException nme)
        {
            WorkflowManagerUtils.logError(
                    MessageFormat.format(
                        MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                        nme.getClass().getName(), "getRunningJobs"),
                        "DistributedWFManager" );
        }
        return jobResponse;
    }
	
	/**
	 * Returns null if any node raised WFQueryException.
	 */
	public JobResponseDescriptor getRunningJobs(String[] varNames) throws RemoteException 
    {
	    JobResponseDescriptor jobResponse = null;
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {String[].class}; 
                
    	    Object[] args= {varNames};
    	    try 
            {
        	    jobResponse = getRunningJobsHelper(paramTypes, args);
        	}
    	    catch (WFQueryException e)
            {
    	        e.printStackTrace();
            }
        }
        else 
        {
            // merged into this session's order, as a cluster's answers are
            jobResponse = new JobResponseDescriptor(comparators);
            jobResponse.setResponse(localSession.session.getRunningJobs(varNames));
        }
	    return jobResponse;
	}
	
	/**
	 * On WFQueryException the empty descriptor built here is kept, and it is still filtered before
	 * being returned.
	 */
	public JobResponseDescriptor getRunningJobs(String[] varNames, int filter, Comparators filterComparators) throws RemoteException 
    {
	    JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {String[].class, int.class, Comparators.class};
                
    	    Object[] args= {varNames, filter, comparators};

            try 
            {
                jobResponse = getRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
            jobResponse.filter(filter);
            return jobResponse;
        }
        else 
        {
            return localSession.session.getRunningJobs(varNames, filter, comparators);
        }
	}
	
	public JobResponseDescriptor getRunningJobsFiltered(String serviceNameFilter, String serviceTypeFilter,
            int stateFilter, Date fromDateFilter, Date toDateFilter, HashMap<String, Object> attrFilter, String[] sortingAttributes) throws RemoteException
    {
	    JobResponseDescriptor jobResponse = null;
        if (this.distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes = new Class[] { String.class, String.class, int.class, Date.class, 
                java.util.Date.class, HashMap.class, String[].class};

            // The int is boxed because reflective arguments are objects. getMethod is given
            // int.class, and Method.invoke unboxes the value again.
            Object[] args = new Object[] { serviceNameFilter, serviceTypeFilter,
            new Integer(stateFilter), fromDateFilter, toDateFilter, attrFilter ,sortingAttributes};
            WorkflowManagerUtils.logDebug("Calling getRunningJobsHelper().", "DistributedWFManager");
            try 
            {
                jobResponse = getRunningJobsFilteredHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
        }
        else 
        {
            jobResponse = localSession.session.getRunningJobsFiltered(serviceNameFilter, serviceTypeFilter, stateFilter, fromDateFilter, 
                    toDateFilter, attrFilter, sortingAttributes);
        }
        return jobResponse;
    }
	
	public CountResponseDescriptor getCurrentJobCount() throws RemoteException 
    {
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {}; 
    	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1986", "Calling getCurrentJobCount()."), "DistributedWFManager");
    	    return getCountHelper ("getCurrentJobCount", paramTypes, args);
        }
        else {
            return localSession.session.getCurrentJobCount();
        }
    }
	
	/**
	 * Each node's statistics are passed to setJobStatistics in response order. Any node exception
	 * is recorded against that host, with status 1.
	 */
	public JobStatisticsResponseDescriptor getJobStatistics() throws RemoteException 
    {
        JobStatisticsResponseDescriptor jobStatsResponse = new JobStatisticsResponseDescriptor();
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {}; 
            WorkflowManagerUtils.logDebug(MsgHandler.getString("1987", "Calling getJobStatistics()."), "DistributedWFManager");
            try 
            {
                Method method = wfManagerClassInstance.getMethod("getJobStatistics", paramTypes);
                Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));

                Enumeration respEnum = responses.elements();
                while (respEnum.hasMoreElements())
                {
                    DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();
                    
                    if (dist.exception != null)
                    {
                        jobStatsResponse.setException(dist.hostName, dist.exception);
                        jobStatsResponse.setStatus(1);  // Failed
                        continue;
                    }
                    else
                    {
                        jobStatsResponse.setSuccess(dist.hostName);
                    }
                    JobStatisticsResponseDescriptor response = (JobStatisticsResponseDescriptor) dist.response;
                    jobStatsResponse.setJobStatistics(response.getJobStatistics());
                }
            } 
            catch (NoSuchMethodException nme)
            {
                WorkflowManagerUtils.logError(
                        MessageFormat.format(
                            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                            nme.getClass().getName(), "getJobStatistics"),
                "DistributedWFManager" );
                
                // A failed lookup is recorded against this host's name, because no node was
                // called.
                jobStatsResponse.setStatus(1);  // Failed
                jobStatsResponse.setException(WorkflowManagerUtils.getHostName(), nme);
            }
        }
        else {
            return localSession.session.getJobStatistics();
        }
	    return jobStatsResponse;
	}
	
	/**
	 * Node results are read only after invokeOnAll has returned. If a RemoteException or
	 * RuntimeException is rethrown here, the other nodes may already have been reset. Other
	 * exception types from nodes are not reported.
	 */
	public void resetJobStatistics() throws RemoteException 
    {
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {}; 
            WorkflowManagerUtils.logDebug(MsgHandler.getString("1988", "Calling resetJobStatistics()."), "DistributedWFManager");
            try 
            {
                Method method = wfManagerClassInstance.getMethod("resetJobStatistics", paramTypes);
                Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));
                
                Enumeration respEnum = responses.elements();
                while (respEnum.hasMoreElements())
                {
                    DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();
                    if (dist == null)
                    {
                        continue;
                    }
                    if (dist.exception != null && dist.exception instanceof RemoteException)
                    {
                        throw (RemoteException) dist.exception;
                    }
                    else if (dist.exception != null && dist.exception instanceof RuntimeException)
                    {
                        throw (RuntimeException) dist.exception;
                    }
                }
            }
            catch (NoSuchMethodException nme)
            {
                WorkflowManagerUtils.logError(
                        MessageFormat.format(
                            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                            nme.getClass().getName(), "resetJobStatistics"),
                        "DistributedWFManager" );
            }
        }
        else
        {
            localSession.session.resetJobStatistics();
        }
	}
	
	/**
	 * Targets are matched by exact, case-sensitive name. Anything else throws ComparatorException,
	 * and a null name fails on the first equals.
	 */
	public void setComparator(String whichDescriptor, String information, boolean setting) throws ComparatorException 
	{
        if (whichDescriptor.equals("MessageDescriptor")) {
            comparators.setCompMessageDescriptor(information, setting);
        }
        else if (whichDescriptor.equals("JobDescriptor")) {
            comparators.setCompJobDescriptor(information, setting);
        }
        else if (whichDescriptor.equals("QueueDescriptor")) {
            comparators.setCompQueueDescriptor(information, setting);
        }
        else if (whichDescriptor.equals("SolutionDescriptor")) {
            comparators.setCompSolutionDescriptor(information, setting);
        }
        else {
            throw new ComparatorException(MessageFormat.format(
                    MsgHandler.getString("1989", "Could not find comparator target \"{0}\""), whichDescriptor));
        }
	}
	
	/**
	 * Only the message, job and queue targets are read here. "SolutionDescriptor", accepted by
	 * setComparator, ends in ComparatorException.
	 */
	public ComparatorDescriptor getComparatorDescriptor(String whichDescriptor) throws ComparatorException 
	{
	    if (whichDescriptor.equals("MessageDescriptor")) {
            return comparators.getCompMessageDescriptorInfo();
        }
        else if (whichDescriptor.equals("JobDescriptor")) {
            return comparators.getCompJobDescriptorInfo();
        }
        else if (whichDescriptor.equals("QueueDescriptor")) {
            return comparators.getCompQueueDescriptorInfo();
        }
        else {
            throw new ComparatorException(MessageFormat.format(MsgHandler.getString("1989", "Could not find comparator target \"{0}\""), whichDescriptor));
        }
	}
	
    /**
     * The comparators store the inverse, a disable flag. getUseSorting flips it back.
     */
    public void setUseSorting(boolean setting) throws RemoteException 
    {
        if (setting)
            comparators.setDisableSort(false);
        else 
            comparators.setDisableSort(true);
    }
    
    public boolean getUseSorting() throws RemoteException 
    {
        boolean localSortSetting = comparators.getDisableSort();
        return !localSortSetting;
    }
    
    /**
     * In a cluster the lookup goes only to the session that getSpecificSession returns for this
     * job id. The same holds for the overload with requestors.
     */
    public RunningJobDescriptor getRunningJob (long jobId) 
    throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException
{
	if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
    {
	    return getSpecificSession(jobId).session.getRunningJob(jobId);
    }
    else
    {
    	return localSession.session.getRunningJob(jobId);
    }
}

public RunningJobDescriptor getRunningJob (long jobId, String[] requestors) throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException {
	if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
    {
	    return getSpecificSession(jobId).session.getRunningJob(jobId, requestors);
    }
    else
    {
    	return localSession.session.getRunningJob(jobId, requestors);
    }

}

    @Override
    public HashMap startAndWaitForJob(String wfName) throws WFNotAuthorizedException, WFConfigException,
            WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        HashMap response = null;

        // When distModule is null or the engine is not clustered, every call falls through to the
        // local session. This check is repeated in each routing method.
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // The single String type selects the one-argument startAndWaitForJob overload when the
            // method is looked up by name.
            Class<?>[] type = { String.class };
            Object[] params = { wfName };
            try {
                // Any of the four caught queue or module exceptions ends the cluster start
                // quietly. The method then returns null instead of throwing, and still reaches the
                // usage counter below.
                response = (HashMap) startJobHelper(wfName, type, params, "startAndWaitForJob", false);
            } catch (WFModuleNotDefinedException | UnknownQueueException | StoppedQueueException | NonSchedulingQueueException e) {
            // ignored, the response stays null
            }
        } else {
            WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",
                    "Starting workflow {0} (Running local mode!)."), wfName), "DistributedWFManager");
            response = localSession.session.startAndWaitForJob(wfName);
        }

        // The counter is bumped only after the start call has returned. A start that throws is
        // never counted, while a cluster start that ended with a null response is counted.
        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }

        return response;
    }

    /**
     * Same as startAndWaitForJob(String wfName) except that the workflow is always started on this local node.
     *
     * @param wfName
     * @return
     */
    @Override
    public HashMap startAndWaitForJobLocal(String wfName) throws WFNotAuthorizedException, WFConfigException,
            WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        // There is no cluster routing here, so the job always starts on this node whatever the
        // cluster state. Usage is still counted the same way as in the routed variant.
        HashMap response = localSession.session.startAndWaitForJob(wfName);
        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }
        return response;
    }

    @Override
    public HashMap startAndWaitForJob(String wfName, HashMap params) throws WFNotAuthorizedException, WFConfigException,
            WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        HashMap response = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // The type array must match the remote method's parameter list in the same order as
            // objParams, because startJobHelper receives both together.
            Class<?>[] type = { String.class, HashMap.class };
            Object[] objParams = { wfName, params };

            try {
                response = (HashMap) startJobHelper(wfName, type, objParams, "startAndWaitForJob", false);
            } catch (WFModuleNotDefinedException | UnknownQueueException | StoppedQueueException | NonSchedulingQueueException e) {
            // ignored, the response stays null
            }
        } else {
            WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979",
                    "Starting workflow {0} (Running local mode!)."), wfName), "DistributedWFManager");
            response = localSession.session.startAndWaitForJob(wfName, params);
        }
        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }

        return response;
    }

    /**
     * Same as startAndWaitForJob(String wfName, HashMap params) except that the workflow is always started on this
     * local node.
     *
     * @param wfName
     * @param params
     * @return
     */
    @Override
    public HashMap startAndWaitForJobLocal(String wfName, HashMap params) throws WFNotAuthorizedException,
            WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
            WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
            WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException,
            WFNoSuchAttributeException,
            RemoteException
    {
        // The job always starts on this node, even when a cluster is running.
        HashMap response = localSession.session.startAndWaitForJob(wfName, params);

        if (!systemSession) { // system sessions are not counted as service requests
            UsageMonitoringModule usageModule = (UsageMonitoringModule) (engine
                    .getModule("usage_monitoring_module"));
            usageModule.incServiceRequestCounter();
        }

        return response;
    }

    @Override
    public boolean isInRole(String role) throws RemoteException {
        // Role and admin checks always use the local session, even in a cluster.
        return localSession.session.isInRole(role);
    }

    @Override
    public boolean isInRoles(String[] roles) throws RemoteException {
        return localSession.session.isInRoles(roles);
    }

    @Override
    public boolean isAdmin() throws RemoteException {
        return localSession.session.isAdmin();
    }

    @Override
    public String[] getValidRoles() throws RemoteException {
        return localSession.session.getValidRoles();
    }

    @Override
    public CasePacket getCasePacketForJob(long jobId) throws WFNotAuthorizedException, WFNoSuchJobException,
            RemoteException, WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // In cluster mode the job's session is looked up by job id, so the read goes to the
            // session returned for that job rather than always to this node.
            dest = getSpecificSession(jobId);
            return dest.session.getCasePacketForJob(jobId);
        } else {
            return localSession.session.getCasePacketForJob(jobId);
        }
    }

    @Override
    public void setJobDefaultRole(long jobId, String role) throws WFNoSuchJobException, WFNotAuthorizedException,
            WFInvalidRoleException, RemoteException, WFSuspendedException, WFConnectivityException, WFDBException,
            WFInvalidAttributeTypeException, WFTransactionException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // Job-changing calls look up the destination with the extra true argument, while the
            // read-only getters use the one-argument lookup.
            dest = getSpecificSession(jobId, true);
            dest.session.setJobDefaultRole(jobId, role);
        } else {
            localSession.session.setJobDefaultRole(jobId, role);
        }
    }

    @Override
    public String getJobDefaultRole(long jobId) throws RemoteException, WFNoSuchJobException, WFNotAuthorizedException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobDefaultRole(jobId);
        } else {
            return localSession.session.getJobDefaultRole(jobId);
        }
    }

    @Override
    public void setJobTraceRole(long jobId, String role) throws WFNoSuchJobException, WFNotAuthorizedException,
            WFInvalidRoleException, WFConnectivityException, WFDBException, WFTransactionException,
            WFInvalidAttributeTypeException, WFSuspendedException, RemoteException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId, true);
            dest.session.setJobTraceRole(jobId, role);
        } else {
            localSession.session.setJobTraceRole(jobId, role);
        }
    }

    @Override
    public String getJobTraceRole(long jobId) throws RemoteException, WFNoSuchJobException, WFNotAuthorizedException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobTraceRole(jobId);
        } else {
            return localSession.session.getJobTraceRole(jobId);
        }
    }

    @Override
    public void setJobKillRole(long jobId, String role) throws WFNoSuchJobException, WFNotAuthorizedException,
            WFInvalidRoleException, RemoteException, WFSuspendedException, WFConnectivityException,
            WFTransactionException, WFInvalidAttributeTypeException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId, true);
            dest.session.setJobKillRole(jobId, role);
        } else {
            localSession.session.setJobKillRole(jobId, role);
        }
    }

    @Override
    public String getJobKillRole(long jobId) throws RemoteException, WFNoSuchJobException, WFNotAuthorizedException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobKillRole(jobId);
        } else {
            return localSession.session.getJobKillRole(jobId);
        }
    }

    @Override
    public void setJobRequestRole(long jobId, String queueName, String role)
            throws RemoteException, WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException,
            WFInvalidRoleException, WFSuspendedException, WFConnectivityException, WFTransactionException,
            WFDBException
    {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId, true);
            dest.session.setJobRequestRole(jobId, queueName, role);
        } else {
            localSession.session.setJobRequestRole(jobId, queueName, role);
        }
    }

    @Override
    public String getJobRequestRole(long jobId, String queueName)
            throws WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, RemoteException,
            WFConnectivityException, WFDBException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            dest = getSpecificSession(jobId);
            return dest.session.getJobRequestRole(jobId, queueName);
        } else {
            return localSession.session.getJobRequestRole(jobId, queueName);
        }
    }

    @Override
    public void unreferenced() {
        WorkflowManagerUtils.logInfo(
                MessageFormat.format(MsgHandler.getString("2728",
                        "Notification from RMI registry. DistributedWFManager handle dereferenced by the client. {0}"),
                        username),
                "DistributedWFManager");
        if (countUser) {
            if (AuditModule.isStoreUserLoginLogoutEnabled()) {
                engine.auditLogout(username, sessionId);
            }
            synchronized (DistributedWFManagerImp.class) {
                userCount--;
            }
        }
    }

    @Override
    public boolean isAuditEnabled(String category) throws RemoteException {
        // Audit settings and audit writes always go to the local session, even when the engine
        // runs in a cluster.
        return localSession.session.isAuditEnabled(category);
    }

    @Override
    public boolean writeAuditRecord(AuditRecord auditRecord) throws RemoteException, WFModuleNotDefinedException,
            WFConnectivityException, WFDBException, WFAuditException {
        return localSession.session.writeAuditRecord(auditRecord);
    }

    @Override
    public long getNextProcessID() throws RemoteException {
        // The process id always comes from the local session, including in cluster mode.
        return localSession.session.getNextProcessID();
    }

    @Override
    public String getVersion() throws RemoteException {
        return localSession.session.getVersion();
    }

    @Override
    public boolean isScheduleModuleConfigured() throws RemoteException {
        return localSession.session.isScheduleModuleConfigured();
    }

    /**
     *
     * Internal function used to invoke a counting method on the cluster nodes. It returns one descriptor (see
     * {@link CountResponseDescriptor}) with the counts from the nodes and the status of each node.
     *
     * @param methodName name of the remote method to invoke
     * @param paramTypes types of the parameters to be passed in the method
     * @param paramValues values of the parameters to be passed in the method
     */
    private CountResponseDescriptor getCountHelper(String methodName, Class<?>[] paramTypes, Object[] paramValues)
            throws RemoteException {
        CountResponseDescriptor consolidatedResponse = new CountResponseDescriptor();

        try {
            // The method is looked up by name and exact parameter types on wfManagerClassInstance.
            // Every name passed here must resolve to a method whose remote result is a
            // CountResponseDescriptor, because each successful response is cast to that type
            // below.
            Method m = wfManagerClassInstance.getMethod(methodName, paramTypes);

            for (Enumeration e = distModule.invokeOnAll(m, paramValues, localSession,
                    getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER)).elements(); e.hasMoreElements();) {
                DistributedResponseContainer drc = (DistributedResponseContainer) e.nextElement();
                // Each node is recorded on its own. One failing node sets status 1 and keeps its
                // exception under its host name, while the remaining nodes still report success
                // and counts. Status is left at the descriptor's default only when no node failed.
                if (drc.exception != null) {
                    consolidatedResponse.setException(drc.hostName, drc.exception);
                    consolidatedResponse.setStatus(1);
                } else {
                    consolidatedResponse.setSuccess(drc.hostName);
                    consolidatedResponse
                            .setResponseCount(((CountResponseDescriptor) drc.response).getResponseCount());
                }
            }
        } catch (NoSuchMethodException ex) {
            WorkflowManagerUtils
                    .logError(MessageFormat.format(MsgHandler.getString("1977",
                            "Got {0} exception while accessing method {1}"), ex.getClass().getName(), methodName),
                            "DistributedWFManager");
            // A lookup failure is charged to the local host, so the descriptor reports the error
            // even though no node was asked.
            consolidatedResponse.setException(WorkflowManagerUtils.getHostName(), ex);
            consolidatedResponse.setStatus(1);
        }

        return consolidatedResponse;
    }

    /**
     *
     * Returns the count of the queue with the specified name. When running in a cluster, the count is asked from the
     * cluster nodes and returned in one descriptor.
     *
     * @param name Name of the queue we want to know the value of the counter.
     * @param ignoreRole True if the role should be ignored for this queue else false.
     * @return Object describing the result of the counting.
     * @throws RemoteException
     */
    @Override
    public CountResponseDescriptor getQueueCount(String name, boolean ignoreRole) throws RemoteException {
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // The remote signature takes a primitive boolean, so Boolean.TYPE is required here.
            // Boolean.class would make getMethod throw NoSuchMethodException, and the count would
            // come back as a failure descriptor.
            Class<?>[] type = new Class[] { String.class, Boolean.TYPE };
            Object[] params = new Object[] { name, Boolean.valueOf(ignoreRole) };

            WorkflowManagerUtils.logDebug(MsgHandler.getString("1990",
                    "Calling getQueueCount(name, ignoreRole)."), "DistributedWFManager");
            return getCountHelper("getQueueCount", type, params);
        } else {
            return localSession.session.getQueueCount(name, ignoreRole);
        }
    }

    /**
     * This call gets the count of the schedule module on this node.
     *
     * @return The schedule job count on this node.
     * @throws RemoteException
     */
    @Override
    public CountResponseDescriptor getScheduledJobCount() throws RemoteException {
        // Only the local node's schedule count is returned, even in a cluster.
        return localSession.session.getScheduledJobCount();
    }

    /**
     *
     * Returns the running job count. When running in a cluster and not limited to this node, the count is asked from
     * the cluster nodes and returned in one descriptor.
     *
     * @return Object describing the result of the counting.
     * @throws RemoteException
     */
    @Override
    public CountResponseDescriptor getRunningJobCount(boolean onlyLocalClusterNode) throws RemoteException {

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {

            // This branch returns early, so the cluster-wide path below only runs when the flag is
            // false.
            if (onlyLocalClusterNode) { // if only taking this cluster node into account, only return a local session
                                        // value
                return localSession.session.getRunningJobCount(onlyLocalClusterNode);
            }

            Class<?>[] type = new Class[] { Boolean.TYPE };
            // This always holds false, because a true value has already returned from the local
            // session above.
            Object[] params = new Object[] { onlyLocalClusterNode };

            WorkflowManagerUtils.logDebug(MsgHandler.getString("1991",
                    "Calling getRunningJobCount(onlyLocalClusterNode)."), "DistributedWFManager");
            return getCountHelper("getRunningJobCount", type, params);
        } else { // single WFM mode
            return localSession.session.getRunningJobCount(onlyLocalClusterNode);
        }
    }

    /**
     *
     * Returns the WFManager of the local session.
     *
     * @return The local WFManager.
     * @throws RemoteException
     */
    @Override
    public WFManager getLocalInterface() throws RemoteException {
        // This returns the local session's manager itself, so calls made on it skip all cluster
        // routing.
        return localSession.session;
    }

    /**
     *
     * Returns the name of the host where the WFM of this session is running.
     *
     * @return The name of the host where this WFM is started, or "localhost" if it is unknown.
     */
    @Override
    public String getHostName() {
        String hostName = WorkflowManagerUtils.getHostName();
        // A null host name from the utilities is reported as "localhost", so callers never receive
        // null.
        if (hostName == null) {
            hostName = "localhost";
        }

        return hostName;
    }

    /**
     *
     * Does nothing; a client can call it to check that this remote object is reachable.
     *
     * @throws RemoteException
     */
    @Override
    public void ping() throws RemoteException {
    }

    /**
     *
     * Invokes refresh on all cluster nodes.
     *
     * @param hostname Name of the host passed to each node.
     * @param isRetry Retry flag passed to each node.
     * @throws RemoteException
     */
    @Override
    public void refresh(String hostname, boolean isRetry) throws RemoteException, WFConnectivityException {

        Class<?>[] queueNameType = new Class[] { String.class, Boolean.TYPE };
        Object[] queueNameParam = new Object[] { hostname, Boolean.valueOf(isRetry) };

        if (distModule == null || !DistributedWFManagerModule.isRunningInCluster()) {
            localSession.session.refresh(hostname, isRetry);
            return;
        }
        try {
            Method m = wfManagerClassInstance.getMethod("refresh", queueNameType);
            // Every cluster node is asked to refresh, and the responses returned by invokeOnAll
            // are not examined here.
            distModule.invokeOnAll(m, queueNameParam, localSession,
                    getAllRemoteSessions(true, ObjectConstants.REFRESH_FILTER));

        } catch (NoSuchMethodException ex) {
            WorkflowManagerUtils.logError(
                    MessageFormat.format(MsgHandler.getString("1992",
                            "Unable to invoke refresh on all cluster node : {0}"), ex.getMessage()),
                    "DistributedWFManagerImp");
        }
    }

    @Override
    public void wakeUpJob(long jobId, String queueName, boolean setWokenMarked, Exception e) throws RemoteException,
            WFNoSuchJobException,
            WFNoSuchQueueException, WFNotAuthorizedException, WFSuspendedException, WFConnectivityException,
            WFDBException, WFInvalidAttributeTypeException, WFTransactionException, WFShutdownInProgressException,
            WFJobNotInQueueException {
        WFManagerSessionWrapper dest = null;

        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
            // Waking a job changes its state, so it uses the same two-argument lookup as the role
            // setters.
            dest = getSpecificSession(jobId, true);
            dest.session.wakeUpJob(jobId, queueName, setWokenMarked, e);
        } else {
            localSession.session.wakeUpJob(jobId, queueName, setWokenMarked, e);
        }
    }

    @Override
    public WorkflowDefinition getWorkflowDefinition(String name, long version)
            throws WFConnectivityException, WFDBException {
        if (engine != null) {
            // The version is boxed before it reaches the engine. Without an engine the method
            // returns null instead of throwing.
            return engine.getWorkflowDefinition(name, Long.valueOf(version));
        }
        return null;
    }

    /**
     * <p>
     * Lock a host in the cluster so that it will no longer act as a WorkflowManager (no jobs will execute on it) but
     * will still be available to manage jobs already running on it.
     * </p>
     *
     * @param hostname Name of the host to lock (must be a host online and in the cluster which is up.)
     * @return boolean The result of the lock on that host; false if the host is not found in the cluster.
     * @throws WFIllegalStateChangeException if the host is offline.
     * @throws WFNotAuthorizedException
     * @throws WFConnectivityException
     * @throws RemoteException
     * @throws WFDBException if an error occurs when interacting with the database.
     */
    @Override
    public boolean lock(String hostname)
            throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1993", "DistributedWFmanagerImp lock() entry"),
                "DistributedWFmanagerImp");

        boolean locked = false;
        WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("1994", "Locking host {0}"), hostname),
                "DistributedWFmanagerImp");
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {

            /*
             * if offline fail, if object not found we do nothing
             */
            ClusterNodeBean clusterNodeBean = distModule.getClusterNodeBean(hostname);
            // A host name that is not known to the cluster is not an error. No node is contacted
            // and the method returns false.
            if (clusterNodeBean != null) {
                /*
                 * if offline we fail
                 */
                if (clusterNodeBean.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
                    throw new WFIllegalStateChangeException(
                            MessageFormat.format(
                                    MsgHandler.getString("1995",
                                            "Cannot lock cluster node {0} as it is in offline state : {0}"),
                                    clusterNodeBean.getHostName()));
                }
                // The lock request is sent to the session of the node being locked, and the host
                // name is passed on unchanged.
                WFManagerSessionWrapper dest = getSpecificSession(clusterNodeBean);
                locked = dest.session.lock(hostname);
            }
        } else {
            // if running local mode, do a local session and defer to the engine to
            // decide
            locked = localSession.session.lock(hostname);
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1996", "DistributedWFmanagerImp lock() exit"),
                "DistributedWFmanagerImp");

        return locked;
    }

    /**
     * <p>
     * Unlock a host in the cluster so that it can again act as a WorkflowManager (so, acquire jobs for execution).
     * </p>
     *
     * @param hostname Name of the host to unlock (must be a host online and in the cluster which is up.)
     * @return boolean The result of the unlock on that host; false if the host is not found in the cluster.
     * @throws WFIllegalStateChangeException if the host is offline.
     * @throws WFNotAuthorizedException
     * @throws WFConnectivityException
     * @throws RemoteException
     * @throws WFDBException if an error occurs when interacting with the database.
     */
    @Override
    public boolean unlock(String hostname)
            throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1997", "DistributedWFmanagerImp unlock() entry"),
                "DistributedWFmanagerImp");

        boolean unlocked = false;
        if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {

            /*
             * if offline fail, if object not found we do nothing
             */
            ClusterNodeBean clusterNodeBean = distModule.getClusterNodeBean(hostname);
            // This follows the same rules as lock(): an unknown host returns false, and an offline
            // host (state 0) throws.
            if (clusterNodeBean != null) {
                /*
                 * if offline we fail
                 */
                if (clusterNodeBean.getOnlineState() == ObjectConstants.OFFLINE_STATE) {
                    throw new WFIllegalStateChangeException(
                            MessageFormat.format(
                                    MsgHandler.getString("1998",
                                            "Cannot unlock cluster node {0} as it is in offline state : {0}"),
                                    clusterNodeBean.getHostName()));
                }
                // The unlock request is sent to the session of the node being unlocked.
                WFManagerSessionWrapper dest = getSpecificSession(clusterNodeBean);
                unlocked = dest.session.unlock(hostname);
            }
        } else {
            // if running local mode, do a local session and defer to the engine to
            // decide
            unlocked = localSession.session.unlock(hostname);
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("1999", "DistributedWFmanagerImp unlock() exit"),
                "DistributedWFmanagerImp");
        return unlocked;
    }
	
    /**
     * Locks all selected nodes and returns one entry per host, either a success or an exception.
     * Status 1 marks a failure, and the refresh check below treats 0 as no failure so far.
     */
    @Override
    public ResponseDescriptor lockAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2000",  "DistributedWFmanagerImp lockAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();
        
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke lock(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            // The single String argument is null, matching the direct lock(null) call in the
            // non-cluster path.
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2001",  "Calling lock()."), "DistributedWFManagerImp");
            
            try 
            {
                // The method is looked up by name with a single String parameter. If the session
                // class no longer declares a public lock(String), the NoSuchMethodException below
                // is recorded under this host's name and no session is invoked.
                Method method = wfManagerClassInstance.getMethod("lock", params);
                
                // include the local session only when its locked state is not 1
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session joins the cluster call only when its status is known and it is
                // not already locked (locked state 1). A null status leaves it out, so only the
                // sessions from getAllRemoteSessions are invoked.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getLockedState() != ObjectConstants.LOCKED_STATE)
                {
                    wfsession = localSession;
                }
                
                // The second argument differs per bulk operation: 1 here, 2 for unlock, 3 for
                // suspend and 4 for resume. A null local session means the call goes to the remote
                // sessions alone.
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession , getAllRemoteSessions(true, ObjectConstants.LOCK_FILTER)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    // A failure on any host sets status 1, and nothing later in this method resets
                    // it to 0. The descriptor can therefore hold successes for some hosts and
                    // exceptions for others at the same time.
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format( MsgHandler.getString("2002", "Unable to invoke lock on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            // Without a distributed module, or outside a cluster, only the local session is
            // locked. Each checked failure is recorded under the local host name, while a
            // RemoteException propagates to the caller.
            try
            {
                localSession.session.lock(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1);
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1);
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }  
        }

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        // The refresh runs after both the cluster and the local path, whatever their outcome, so
        // the cached node states follow the change just attempted.
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            // A cache refresh error is recorded only when every earlier step succeeded. If some
            // host already failed, this error is logged but not added, so the caller sees the
            // earlier failure.
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2005",  "DistributedWFmanagerImp lockAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }
    
    /**
     * Unlocks all selected nodes; results, status and cache refresh follow the same rules as
     * lockAllNodes.
     */
    @Override
    public ResponseDescriptor unlockAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2006",  "DistributedWFmanagerImp unlockAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();

        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke unlock(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2007",  "Calling unlock()."), "DistributedWFManagerImp");
            
            try 
            {
                Method method = wfManagerClassInstance.getMethod("unlock", params);
                
                // include the local session only when its locked state is not 0
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session is included only when its status is known and its locked state
                // is not 0.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getLockedState() != ObjectConstants.UNLOCKED_STATE)
                {
                    wfsession = localSession;
                }
                
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession  , getAllRemoteSessions(true, ObjectConstants.UNLOCK_FILTER)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("2008", "Unable to invoke unlock on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            try
            {
                localSession.session.unlock(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname, e);
                rd.setStatus(1); 
            }  
        }

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2009",  "DistributedWFmanagerImp unlockAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }

    /**
     * Suspends one node by name and returns the session's result; checked failures from the target
     * session propagate to the caller.
     */
    @Override
    public boolean suspendNode(String nodeName) throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2010",  "DistributedWFmanagerImp suspendNode() entry"), "DistributedWFmanagerImp");
        
        boolean result= false;
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            ClusterNodeBean cnb = distModule.getClusterNodeBean(nodeName);
            // In a cluster, an unknown node name is not an error: nothing is invoked and false is
            // returned.
            if(cnb != null)
            {
                // A node whose online state is 0 is rejected before any session is looked up, so
                // no call reaches it.
                if(cnb.getOnlineState() == ObjectConstants.OFFLINE_STATE)
                {
                    throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("2011", "Cannot suspend cluster node {0} as it is in offline state : {0}"), cnb.getHostName())); 
                }
                WFManagerSessionWrapper wfm = getSpecificSession(cnb);
                result = wfm.session.suspendNode(nodeName);
            }
        }
        else
        {
            // Outside a cluster the node name goes straight to the local session, with no
            // online-state check.
            result = localSession.session.suspendNode(nodeName);
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2012",  "DistributedWFmanagerImp suspendNode() exit"), "DistributedWFmanagerImp");
        return result;
    }

    /**
     * Resumes one node by name under the same rules as suspendNode.
     */
    @Override
    public boolean resumeNode(String nodeName) throws WFIllegalStateChangeException, WFConnectivityException, WFNotAuthorizedException, WFDBException,
            RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2013",  "DistributedWFmanagerImp resumeNode() entry"), "DistributedWFmanagerImp");
        boolean result = false;
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            ClusterNodeBean cnb = distModule.getClusterNodeBean(nodeName);
            // In a cluster, an unknown node name invokes nothing and returns false.
            if(cnb != null)
            {
                // A node whose online state is 0 is rejected before any session is looked up.
                if(cnb.getOnlineState() == ObjectConstants.OFFLINE_STATE)
                {
                    throw new WFIllegalStateChangeException(MessageFormat.format(MsgHandler.getString("2014", "Cannot resume cluster node {0} as it is in offline state : {0}"), cnb.getHostName())); 
                }
                WFManagerSessionWrapper wfm = getSpecificSession(cnb);
                result = wfm.session.resumeNode(nodeName);
            }
        }
        else
        {
	        // Outside a cluster the node name goes straight to the local session, unchecked.
	        result = localSession.session.resumeNode(nodeName);
        }

        WorkflowManagerUtils.logDebug(MsgHandler.getString("2015",  "DistributedWFmanagerImp resumeNode() exit"), "DistributedWFmanagerImp");
        return result;
    }
    
    /**
     * Suspends all selected nodes; results, status and cache refresh follow the same rules as
     * lockAllNodes.
     */
    @Override
    public ResponseDescriptor suspendAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2016",  "DistributedWFmanagerImp suspendAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();

        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke suspendNode(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2017",  "Calling suspendNode()."), "DistributedWFManagerImp");
            
            try 
            {
                Method method = wfManagerClassInstance.getMethod("suspendNode", params);
                
                // include the local session only when its suspend state is not 1
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session is included only when its status is known and its suspend
                // state is not 1.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getSuspendState() != ObjectConstants.SUSPEND_STATE)
                {
                    wfsession = localSession;
                }
                
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession  , getAllRemoteSessions(true, ObjectConstants.SUSPEND_FILTER)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format( MsgHandler.getString("2018", "Unable to invoke suspendNode on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            try
            {
                localSession.session.suspendNode(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1);
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1);
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
        }            

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2019",  "DistributedWFmanagerImp suspendAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }
    
    /**
     * Resumes all selected nodes. Unlike the other bulk operations, it tolerates null response
     * entries.
     */
    @Override
    public ResponseDescriptor resumeAllNodes() throws RemoteException
    {
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2020",  "DistributedWFmanagerImp resumeAllNodes() entry"), "DistributedWFmanagerImp");
        Vector<String> rs = new Vector<String>();
        ResponseDescriptor rd = new ResponseDescriptor();
        
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            // invoke resumeNode(null) reflectively on the selected cluster sessions
            Class[] params = { String.class};
            Object [] args = {null};
            
            WorkflowManagerUtils.logDebug(MsgHandler.getString("2021",  "Calling resumeAllNodes()."), "DistributedWFManagerImp");
            
            try 
            {
                Method method = wfManagerClassInstance.getMethod("resumeNode", params);
                
                // include the local session only when its suspend state is not 0
                WFManagerSessionWrapper wfsession = null;
                StatusResponseDescriptor srd = localSession.session.getStatus();
                // The local session is included only when its status is known and its suspend
                // state is not 0.
                if(srd != null && srd.getStatusResponse(localSession.hostname).getSuspendState() != ObjectConstants.RESUMED_STATE)
                {
                    wfsession = localSession;
                }
                
                Enumeration<?> responses = distModule.invokeOnAll( method, args,
                        wfsession  , getAllRemoteSessions(true, ObjectConstants.RESUME_FILTER)).elements();
                
                while (responses.hasMoreElements()) 
                {
                    DistributedResponseContainer drc = (DistributedResponseContainer) responses.nextElement();
                    // Null containers are skipped here, so a missing response counts neither as a
                    // success nor as a failure for any host.
                    if(drc == null) continue;
                    
                    if(drc.exception != null)
                    {
                        rd.setException(drc.hostName, drc.exception);
                        rd.setStatus(1);
                    }
                    else
                    {
                        rd.setSuccess(drc.hostName);  
                    }
                }
            }
            catch (NoSuchMethodException nsme)
            {
                WorkflowManagerUtils.logError(MessageFormat.format( MsgHandler.getString("2022", "Unable to invoke resumeAllNodes on all cluster node : {0}"), nsme.getMessage()), "DistributedWFManagerImp");
                rd.setException(WorkflowManagerUtils.getHostName(), nsme);
                rd.setStatus(1);
            }
        }
        else
        {
            try
            {
                localSession.session.resumeNode(null);
                rd.setSuccess(localSession.hostname);
            }
            catch(WFIllegalStateChangeException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFNotAuthorizedException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFDBException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
            catch (WFConnectivityException e)
            {
                rd.setException(localSession.hostname,e);
                rd.setStatus(1); 
            }
        }            

        // update the cache to have the latest values.
        KeepAliveModule kam = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive" );
        try
        {
            kam.refreshClusterNodesCache();
        }
        catch (WFConnectivityException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2003", "Got WFConnectivityException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1); 
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        catch (WFDBException e)
        {
            WorkflowManagerUtils.logError(MsgHandler.getString("2004", "Got WFDBException while refreshing cluster nodes cache in KeepAliveModule"), "DistributedWFmanagerImp");
            if(rd.getStatus() == 0)
            {
                rd.setStatus(1);  
                rd.setException(WorkflowManagerUtils.getHostName(), e);
            }
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2023",  "DistributedWFmanagerImp resumeAllNodes() exit"), "DistributedWFmanagerImp");
        return rd;
    }
	
	
	// COUNTERS & STATUS
	public CounterDescriptor getCounters( HashSet acceptableTasks, HashSet acceptableProcesses ) throws RemoteException
	{
		CounterDescriptor cd = new CounterDescriptor( ) ;
		
		int totalRunningJobs =0;
		int totalQueuedJobs = 0;
		int totalWaitingJobs = 0;
		int totalScheduledJobs = 0;
		
		// The cluster path is taken only when distModule exists and reports running in a cluster.
		// Otherwise everything goes to localSession.
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = {HashSet.class, HashSet.class};
			Object paramArgs[] = {acceptableTasks, acceptableProcesses};
			Method m;
			try {
				// The method is looked up by name and signature so invokeOnAll can call it on
				// every session. If the lookup fails, the error is only logged and cd is returned
				// without totals.
				m = wfManagerClassInstance.getMethod("getCounters",paramType );
				Vector responses = 
					distModule.invokeOnAll(m,paramArgs,localSession,getAllRemoteSessions(true,ObjectConstants.ONLINE_FILTER));
				Enumeration en = responses.elements();
				while (en.hasMoreElements()) {
					int runningJobs=0;
					int queuedJobs = 0;
					int scheduledJobs = 0;
					int waitingJobs = 0;
					DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
					Exception ex;
					// A failed node is recorded under its host name with status 1 and adds nothing
					// to the totals. The remaining nodes are still counted.
					if( (ex = drc.exception) != null) {
						cd.setException(drc.hostName, ex);
						cd.setStatus(1);
						continue;
					}
					CounterDescriptor lcd;
					lcd = (CounterDescriptor) drc.response;
					runningJobs = lcd.getRunningJobsCount();
					queuedJobs = lcd.getQueueCount();
					scheduledJobs = lcd.getScheduledJobsCount();
					waitingJobs = lcd.getWaitingJobsCounts();
					// Running, queued and waiting counts are summed over nodes. For example, nodes
					// reporting 3 and 2 running jobs give 5. Each node's own figures are kept
					// under its host name.
					totalRunningJobs += runningJobs;
					totalQueuedJobs += queuedJobs;
					// The scheduled count is assigned, not added: after the loop it holds the last
					// successful node's value. The master's count below then replaces it.
					totalScheduledJobs = scheduledJobs;
					totalWaitingJobs += waitingJobs;
					cd.setCounters(drc.hostName, runningJobs, queuedJobs, scheduledJobs, waitingJobs);
				}
				boolean onExceptionPollSchedulerJobs = false;
				try {
					// The cluster-wide scheduled total comes from the node that is master for
					// "scheduler_module". A WFConnectivityException sets no fallback flag, so
					// totalScheduledJobs keeps the value left by the loop. Every other failure
					// also sets onExceptionPollSchedulerJobs.
					WFManagerSessionWrapper wfsw = getSpecificSessionForMaster("scheduler_module", 7);
					totalScheduledJobs = wfsw.session.getScheduledJobCount().getResponseCount(); 
				} catch (WFConnectivityException e) {
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFDBException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFSuspendedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFLockedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFNotAuthorizedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFModuleNotDefinedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (RemoteException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				}
				// Fallback: count what getScheduledJobs returns. If this also fails, the exception
				// is recorded and totalScheduledJobs keeps the loop's value.
				if( onExceptionPollSchedulerJobs ) 
				{
					try {
						totalScheduledJobs = getScheduledJobCountFromDb();
					} catch (WFConnectivityException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFDBException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFModuleNotDefinedException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					}
				}
				cd.setCounters(totalRunningJobs, totalQueuedJobs,totalScheduledJobs, totalWaitingJobs);
			} catch (NoSuchMethodException e) {
				WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
						e.getClass().getName(), "getCounters"), "DistributedWFManager");
			}
		} else {
			// RUN IN LOCAL MODE
			cd = localSession.session.getCounters(acceptableTasks, acceptableProcesses);		
			CountResponseDescriptor crd = localSession.session.getScheduledJobCount();
			// Local mode keeps the session's running, queued and waiting counts but takes the
			// scheduled count from getScheduledJobCount.
			cd.setCounters(cd.getRunningJobsCount(), cd.getQueueCount(), crd.getResponseCount(),cd.getWaitingJobsCounts());
		}
		return cd;
	}

	/**
	 * Counts the descriptors returned by getScheduledJobs with both filters null. A null result
	 * counts as 0.
	 */
	private int getScheduledJobCountFromDb() throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, RemoteException {
		int totalScheduledJobs=0;
		ScheduledJobDescriptor desc[] = getScheduledJobs(null,null);
		if (desc != null) totalScheduledJobs=desc.length;
		return totalScheduledJobs;
	}

	
	public CounterDescriptor getCounters() throws RemoteException 
	{
		CounterDescriptor cd = new CounterDescriptor( ) ;
		
		int totalRunningJobs =0;
		int totalQueuedJobs = 0;
		int totalWaitingJobs = 0;
		int totalScheduledJobs = 0;
		
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = new Class[0];
			Object paramArgs[] = new Object[0];
			Method m;
			try {
				m = wfManagerClassInstance.getMethod("getCounters",paramType );
				Vector responses = 
					distModule.invokeOnAll(m,paramArgs,localSession,getAllRemoteSessions(true,ObjectConstants.ONLINE_FILTER));
				Enumeration en = responses.elements();
				while (en.hasMoreElements()) {
					int runningJobs=0;
					int queuedJobs = 0;
					int scheduledJobs = 0;
					int waitingJobs = 0;
					DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
					Exception ex;
					if( (ex = drc.exception) != null) {
						cd.setException(drc.hostName, ex);
						cd.setStatus(1);
						continue;
					}
					CounterDescriptor lcd;
					lcd = (CounterDescriptor) drc.response;
					runningJobs = lcd.getRunningJobsCount();
					queuedJobs = lcd.getQueueCount();
					scheduledJobs = lcd.getScheduledJobsCount();
					waitingJobs = lcd.getWaitingJobsCounts();
					totalRunningJobs += runningJobs;
					totalQueuedJobs += queuedJobs;
					// Assigned, not summed, as in the two-argument getCounters. The master's count
					// below replaces it.
					totalScheduledJobs = scheduledJobs;
					totalWaitingJobs += waitingJobs;
					cd.setCounters(drc.hostName, runningJobs, queuedJobs, scheduledJobs, waitingJobs);
				}
				
				boolean onExceptionPollSchedulerJobs = false;
				try {
					// Same master lookup and fallback as the two-argument getCounters. A
					// connectivity failure skips the fallback.
					WFManagerSessionWrapper wfsw = getSpecificSessionForMaster("scheduler_module", 7);
					totalScheduledJobs = wfsw.session.getScheduledJobCount().getResponseCount(); 
				} catch (WFConnectivityException e) {
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFDBException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFSuspendedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFLockedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFNotAuthorizedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (WFModuleNotDefinedException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				} catch (RemoteException e) {
					onExceptionPollSchedulerJobs = true;
					cd.setException(localSession.hostname, e);
					cd.setStatus(1);
				}
				if( onExceptionPollSchedulerJobs ) 
				{
					try {
						totalScheduledJobs = getScheduledJobCountFromDb();
					} catch (WFConnectivityException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFDBException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					} catch (WFModuleNotDefinedException e) {
						cd.setException(localSession.hostname, e);
						cd.setStatus(1);
					}
				}		
				cd.setCounters(totalRunningJobs, totalQueuedJobs, totalScheduledJobs,totalWaitingJobs);
			} catch (NoSuchMethodException e) {
				WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
						e.getClass().getName(), "getCounters"), "DistributedWFManager");
			}
		} else {
			// RUN IN LOCAL MODE
			CounterDescriptor counters = localSession.session.getCounters();
			CountResponseDescriptor crd = localSession.session.getScheduledJobCount();
			// As in a cluster, the local figures are stored under the local host name and as the
			// totals. Exceptions held by the session's descriptor are copied over.
			cd.setCounters(localSession.session.getHostName(), counters.getRunningJobsCount(), counters.getQueueCount(), crd.getResponseCount(), counters.getWaitingJobsCounts() );
			cd.setCounters(counters.getRunningJobsCount(), counters.getQueueCount(), crd.getResponseCount(), counters.getWaitingJobsCounts() );
			cd.setException(counters);
		}				
		return cd;
	}


	/**
	 * In a cluster, an unknown node name returns null without sending anything. Outside a cluster
	 * the node is ignored and the event goes to the local session.
	 */
	public EventDescriptor informSpecificModule( String node, String moduleName, EventDescriptor event ) 
	throws RemoteException, WFConnectivityException, WFNotAuthorizedException 
	{
		EventDescriptor response = null;
		
		WorkflowManagerUtils.logDebug(MsgHandler.getString("2027", "DistributedWFmanagerImp informSpecificModule entry"), "DistributedWFmanagerImp");
		
		
		if(distModule != null && distModule.isRunningInCluster()) {
			ClusterNodeBean cnb = distModule.getClusterNodeBean(node);
			if( cnb != null ) {
				WFManagerSessionWrapper s = getSpecificSession(cnb);
				
				response = s.session.sendModuleEvent(moduleName, event);
				
				WorkflowManagerUtils.logDebug(MsgHandler.getString("2028", "DistributedWFmanagerImp informSpecificModule entry exit"), "DistributedWFmanagerImp");
			}
		} else {
			response = localSession.session.sendModuleEvent(moduleName, event);	
		}
		return response;
	}


	/**
	 * Returns one container per other node in a cluster; the callers inform their own node's
	 * module themselves. Outside a cluster, or when the method lookup fails, it returns null.
	 */
	public Vector<DistributedResponseContainer> informAllModules( String moduleName, EventDescriptor event ) 
	throws RemoteException, WFConnectivityException 
	{
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2029", "DistributedWFmanagerImp informAllModules entry"), "DistributedWFmanagerImp");

		Vector<DistributedResponseContainer> response = null;
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = {String.class, EventDescriptor.class};
			Object paramArgs[] = {moduleName, event};
			Method m;
			
			WorkflowManagerUtils.logDebug(MsgHandler.getString("2030", "Calling sendModuleEvent()."), "DistributedWFManagerImp");
			
			try {
				m = wfManagerClassInstance.getMethod("sendModuleEvent",paramType );

				// All
				Collection allWFMs = getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER);
				// Unlike the counter and status calls, no local session is passed here, only the
				// remote sessions.
				response = distModule.invokeOnAll(m, paramArgs, null, allWFMs);
				
			} catch (NoSuchMethodException e) {
				WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("2031", "Unable to invoke sendModuleEvent on all cluster node : {0}"), e.getMessage()), "DistributedWFManagerImp" ); 
			}
		}
		
		WorkflowManagerUtils.logDebug2(MsgHandler.getString("2032", "DistributedWFmanagerImp informAllModules() exit"), "DistributedWFmanagerImp");

		return response;
	}


	/**
	 * Always handled by the local session, even inside a cluster.
	 */
	public EventDescriptor sendModuleEvent( String moduleName, EventDescriptor event ) throws RemoteException 
	{
		EventDescriptor response = null;
		
		response = localSession.session.sendModuleEvent(moduleName, event);	
			
		return response;
	}


	public UserManagementManager getUMM() throws RemoteException {
		
		return localSession.session.getUMM();
	}


	public ServiceOrderManagement getSOM() throws RemoteException {
		
		return localSession.session.getSOM();
	}


	/**
	 * When this node's lock or suspend state is 1, it is not asked for the master. Remote sessions
	 * are asked in order, and the first non-null master wins. A WFConnectivityException from one
	 * node is held while the others are tried, and the last one held is rethrown if no node names
	 * a master. Any other exception stops the search at once.
	 */
	private WFManagerSessionWrapper getSpecificSessionForMaster(String moduleName, int appFlag) 
		throws WFConnectivityException, WFDBException, 
			WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException,
			RemoteException 
	{
		WorkflowManagerUtils.logDebug2("DistributedWFmanagerImp getSpecificSessionForMaster() entry", "DistributedWFmanagerImp");

		Collection collection = null;
		String master = null;
		WFConnectivityException cachedConnEx = null;
		// when this node is locked or suspended, ask the other nodes for the master
		if( KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE || KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE ) 
		{
			collection = getAllRemoteSessions(true, appFlag);
			if( collection == null ) 
			{
				// Suspension is checked before lock, so a node in both states reports
				// WFSuspendedException.
				if( KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE ) 
					throw new WFSuspendedException(MsgHandler.getString("2033", "Node Suspended! Please retry after sometime"));
				else if( KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE ) 
					throw new WFLockedException(MsgHandler.getString("2034", "Node Locked! Please retry after sometime"));
			}
			Iterator it = collection.iterator();
			while (it.hasNext()) 
			{
				WFManagerSessionWrapper obj = (WFManagerSessionWrapper) it.next();
				try {
					master = obj.session.getMaster(moduleName);
					if( master != null ) break; 
				} 
				catch (WFConnectivityException ex) {
					cachedConnEx = ex;
				}
			}
		} 
		else
			master = localSession.session.getMaster(moduleName);

		// A null master with no held exception is also reported as a WFConnectivityException.
		if (master == null) 
		{
			if( cachedConnEx != null ) 
				throw cachedConnEx;
			else
				throw new WFConnectivityException("All nodes in the cluster are facing database connectivity issue. Please retry after sometime");
		}

		// The master name must match a known cluster node bean; otherwise a WFDBException is
		// thrown.
		ClusterNodeBean cnb = distModule.getClusterNodeBean(master);
		
		if( cnb == null ) {											// no Node bean found
			throw new WFDBException(MessageFormat.format(MsgHandler.getString("2035", "Unable to get the node bean for the master node \"{0}\" "), master));
		}
		WFManagerSessionWrapper wfsw = getSpecificSession(cnb);

		WorkflowManagerUtils.logDebug2("DistributedWFmanagerImp getSpecificSessionForMaster() exit", "DistributedWFmanagerImp");

		return wfsw;
	}


	/*
	 *  JOBS
	 */
	public long startJob( String processName, 
			   			  HashMap macroArguments, 
			   			  String username, 
			   			  long workListID, 
			   			  String description, 
			   			  boolean dontenqueue, 
			   			  boolean synchro ) 
	 		throws WFNotAuthorizedException, 
	 			   WFLockedException, 
	 			   WFSuspendedException, 
	 			   WFMaxWorkListLengthException, 
	 			   WFConfigException, 
	 			   WFConnectivityException,
	 			   WFDBException, 
	 			   WFJobNotStartedException, 
	 			   WFInvalidAttributeTypeException, 
	 			   WFWorkflowException, 
	 			   WFUniqueWorkflowException, 
	 			   RemoteException,
	 			   WFShutdownInProgressException,
	 			   WFOfflineException, WFNoSuchAttributeException { 
		// In a cluster, if startJobHelper throws one of the four caught exceptions, id stays 0 and
		// 0 is returned.
		long id = 0;
		if(distModule != null && distModule.isRunningInCluster()) {
			Class paramType[] = {String.class, HashMap.class, String.class, long.class, String.class, boolean.class, boolean.class};
			Object paramArgs[] = {processName, macroArguments, username, workListID, description, dontenqueue, synchro};
			try {
				id = (Long)startJobHelper(processName, paramType, paramArgs, "startJob", synchro);
			} catch (WFModuleNotDefinedException e) {
			} catch (UnknownQueueException e) {
			} catch (StoppedQueueException e) {
			} catch (NonSchedulingQueueException e) {
			}
		}
		else
		{
			WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1979","Starting workflow {0} (Running local mode!)."), processName), "DistributedWFManager");
			id = localSession.session.startJob(processName, macroArguments, username, workListID, description, dontenqueue, synchro);
		}
		// The usage counter counts only asynchronous starts from non-system sessions. It runs in
		// both modes and also when the cluster path returns 0.
		if(!systemSession && !synchro) {
			UsageMonitoringModule m = (UsageMonitoringModule) engine.getModule("usage_monitoring_module");
			m.incServiceRequestCounter();
		}
		return id;
	}


	public String getMaster(String moduleName) throws WFDBException, WFConnectivityException, WFModuleNotDefinedException, RemoteException {
		return localSession.session.getMaster(moduleName);
	}


	public Vector<ClusterNodeBean> getAllClusterNodes() throws RemoteException {
		return localSession.session.getAllClusterNodes();
	}
	
	
	public StatusResponseDescriptor getStatus() throws RemoteException
	{
		if( distModule != null && distModule.isRunningInCluster() )
		{
			Class paramType[] = new Class[0];
			Object paramArgs[] = new Object[0];
			return nodesStatusHelper("getStatus", paramType, paramArgs );
		}
		
		return localSession.session.getStatus();
	}

	
	/**
	 * Nodes that fail are recorded with status 1 and the loop moves on. Each successful node is
	 * marked by host name before its status response is set on lcd.
	 */
	private StatusResponseDescriptor nodesStatusHelper( String methodName, Class<?> paramType[], Object paramArgs[] ) 
	throws RemoteException
	{
		StatusResponseDescriptor lcd = new StatusResponseDescriptor();
		Method m;
		try {
			Vector statusVect;
			m = wfManagerClassInstance.getMethod(methodName, paramType );
			// All
			Collection allWFMs = getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER);
			statusVect = distModule.invokeOnAll(m,paramArgs,localSession, allWFMs);
			Enumeration en = statusVect.elements();
			
			while (en.hasMoreElements()) {
				DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
				if( drc.exception != null) {
					lcd.setException(drc.hostName, drc.exception);
					lcd.setStatus(1);
					continue;
				}
				lcd.setSuccess(drc.hostName);
				lcd.setStatusResponse(((StatusResponseDescriptor) drc.response).getStatusResponse());
			}
		} catch (NoSuchMethodException e) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
					e.getClass().getName(), methodName), "DistributedWFManager");
			// A failed method lookup is recorded against this host with status 1, so callers still
			// get a descriptor.
			lcd.setException(WorkflowManagerUtils.getHostName(), e);
			lcd.setStatus(1);
		}
		
		return lcd;
	}


	public MutexResponseDescriptor getMutexStatus() throws RemoteException
	{
		if( distModule != null && distModule.isRunningInCluster() )
		{
			Class paramType[] = new Class[0];
			Object paramArgs[] = new Object[0];
			return nodesMutexHelper("getMutexStatus", paramType, paramArgs );
		}
		
		return localSession.session.getMutexStatus();
	}

	/**
	 * Same fan-out and error handling as nodesStatusHelper, applied to mutex responses.
	 */
	private MutexResponseDescriptor nodesMutexHelper( String methodName, Class<?> paramType[], Object paramArgs[] ) 
	throws RemoteException
	{
		MutexResponseDescriptor lcd = new MutexResponseDescriptor();
		Method m;
		try {
			Vector statusVect;
			m = wfManagerClassInstance.getMethod(methodName, paramType );
			// All
			Collection allWFMs = getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER);
			statusVect = distModule.invokeOnAll(m,paramArgs,localSession, allWFMs);
			Enumeration en = statusVect.elements();
			
			while (en.hasMoreElements()) {
				DistributedResponseContainer drc = (DistributedResponseContainer) en.nextElement();
				if( drc.exception != null) {
					lcd.setException(drc.hostName, drc.exception);
					lcd.setStatus(1);
					continue;
				}
				lcd.setSuccess(drc.hostName);
				lcd.setMutexResponse(((MutexResponseDescriptor) drc.response).getMutexResponse());
			}
		} catch (NoSuchMethodException e) {
			WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
					e.getClass().getName(), methodName), "DistributedWFManager");
			lcd.setException(WorkflowManagerUtils.getHostName(), e);
			lcd.setStatus(1);
		}
		
		return lcd;
	}

    public String[] getLogFileList(String hostName) throws WFLogException, RemoteException {

        String hosts[] = null;
        boolean cluster = true;
        Collection<WFManagerSessionWrapper> wrappers = null;

        // cluster stays true until some node's host name matches hostName ignoring case; if none
        // does, the request fails with WFLogException rather than returning null. When several
        // nodes match, the last one's answer is returned.
        if ((distModule != null) && (distModule.isRunningInCluster())) {
            // get the wrappers to the remote home interfaces
            wrappers = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);

            for (WFManagerSessionWrapper _wrapper : wrappers) {
                if (_wrapper.hostname.equalsIgnoreCase(hostName)) {
                    cluster = false;
                    hosts = _wrapper.session.getLogFileList(hostName);
                }
            }
        } else {
            cluster = false;
            // Outside a cluster hostName is not checked and the local node answers with the list
            // for its own host name.
            hosts = localSession.session.getLogFileList(getHostName());
        }

        if (cluster) {
            com.hp.ov.activator.mwfm.engine.WFManager._log(MessageFormat.format(MsgHandler.getString("2036",
                    "Unable to connect to the requested cluster node - {0} as it is offline; "),
                    hostName));
            throw new WFLogException(MessageFormat.format(MsgHandler.getString("2037",
                    "Unable to connect to the requested cluster node - {0}"), hostName));
        }
        return hosts;
    }

    public LogFileFilterInfo[] getLogFilterList(String hostName) throws WFLogException,
            RemoteException {

        LogFileFilterInfo[] filters = null;
        boolean cluster = true;
        Collection<WFManagerSessionWrapper> wrappers = null;

        if ((distModule != null) && (distModule.isRunningInCluster())) {
            wrappers = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);

            for (WFManagerSessionWrapper _wrapper : wrappers) {
                if (_wrapper.hostname.equalsIgnoreCase(hostName)) {
                    cluster = false;
                    filters = _wrapper.session.getLogFilterList(hostName);
                }
            }
        } else {
            cluster = false;
            filters = localSession.session.getLogFilterList(getHostName());
        }

        if (cluster) {
            com.hp.ov.activator.mwfm.engine.WFManager._log(MessageFormat.format(MsgHandler.getString("2036",
                    "Unable to connect to the requested cluster node - {0} as it is offline; "),
                    hostName));
            throw new WFLogException(MessageFormat.format(MsgHandler.getString("2037",
                    "Unable to connect to the requested cluster node - {0}"), hostName));
        }
        return filters;
    }

    public LogFileInfo[] getLogFilesInfo(String hostName) throws WFLogException, RemoteException {

        LogFileInfo info[] = null;
        boolean cluster = true;
        Collection<WFManagerSessionWrapper> wrappers = null;

        if ((distModule != null) && (distModule.isRunningInCluster())) {
            wrappers = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);

            for (WFManagerSessionWrapper _wrapper : wrappers) {
                if (_wrapper.hostname.equalsIgnoreCase(hostName)) {
                    cluster = false;
                    info = _wrapper.session.getLogFilesInfo(hostName);
                }
            }
        } else {
            cluster = false;
            info = localSession.session.getLogFilesInfo(getHostName());
        }

        if (cluster) {
            com.hp.ov.activator.mwfm.engine.WFManager._log(MessageFormat.format(MsgHandler.getString("2036",
                    "Unable to connect to the requested cluster node - {0} as it is offline; "),
                    hostName));
            throw new WFLogException(MessageFormat.format(MsgHandler.getString("2037",
                    "Unable to connect to the requested cluster node - {0}"), hostName));
        }
        return info;
    }

    public String getLogFile(String hostName, String dateStr, String fileName)
            throws WFLogException, RemoteException {
        String logFile = "";
        boolean cluster = true;
        Collection<WFManagerSessionWrapper> wrappers = null;

        if ((distModule != null) && (distModule.isRunningInCluster())) {

            wrappers = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);

            for (WFManagerSessionWrapper _wrapper : wrappers) {
                if (_wrapper.hostname.equalsIgnoreCase(hostName)) {
                    cluster = false;
                    logFile = _wrapper.session.getLogFile(hostName, dateStr, fileName);
                }
            }
        } else {
            cluster = false;
            // Unlike the list methods, the local path passes the caller's hostName through rather
            // than the local host name.
            logFile = localSession.session.getLogFile(hostName, dateStr, fileName);
        }

        if (cluster) {
            com.hp.ov.activator.mwfm.engine.WFManager._log(MessageFormat.format(MsgHandler.getString("2038",
                    "Unable to connect to the requested cluster node  - {0} "), hostName));
            throw new WFLogException(MessageFormat.format(MsgHandler.getString("2039",
                    "Unable to connect to the requested cluster node - {0} "), hostName));
        }

        return logFile;
    }

    public String getLogFile(String hostName, String fileName) throws WFLogException, RemoteException {
        String logFile = "";
        boolean cluster = true;
        Collection<WFManagerSessionWrapper> wrappers = null;

        if ((distModule != null) && (distModule.isRunningInCluster())) {

            wrappers = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);

            for (WFManagerSessionWrapper _wrapper : wrappers) {
                if (_wrapper.hostname.equalsIgnoreCase(hostName)) {
                    cluster = false;
                    logFile = _wrapper.session.getLogFile(hostName, fileName);
                }
            }
        } else {
            cluster = false;
            logFile = localSession.session.getLogFile(hostName, fileName);
        }

        if (cluster) {
            com.hp.ov.activator.mwfm.engine.WFManager._log(MessageFormat.format(MsgHandler.getString("2038",
                    "Unable to connect to the requested cluster node  - {0} "), hostName));
            throw new WFLogException(MessageFormat.format(MsgHandler.getString("2039",
                    "Unable to connect to the requested cluster node - {0} "), hostName));
        }
        return logFile;
    }

    /**
     * The entries of date are matched against node host names, not parsed as dates, and the whole
     * array is passed unchanged to every node that matches. The reply is one string of per-node
     * results separated by literal BB markers; names that no node answered for are appended at the
     * end with an unreachable message.
     */
    public String deleteLogFiles(String[] date, Date deleteFromDate) throws WFLogException, RemoteException {

        Collection<WFManagerSessionWrapper> allSessions = null;
        StringBuffer buff = new StringBuffer();
        String delResponse = null;
        // Starts as a copy of every requested name; each name a node answers for is removed, so
        // what remains afterwards is the list of unreachable nodes.
        Vector<String> hostname = new Vector<String>();

        for (int i = 0; i < date.length; i++) {
            hostname.add(i, date[i]);
        }
        // The report always starts with this header, even when no node answered.
        buff.append("BB The Log Clean up results are ");

        if ((distModule != null) && (distModule.isRunningInCluster())) {
            allSessions = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);

            for (int i = 0; i < date.length; i++) {
                for (WFManagerSessionWrapper _wrapper : allSessions) {
                    if (_wrapper.hostname.equalsIgnoreCase(date[i])) {
                        // Vector.remove(Object) drops only the first equal entry, so a name listed
                        // twice is sent to its node twice and both copies leave the list. The
                        // match ignores case but remove does not, so a name whose case differs
                        // from the node's stays in the list and is reported unreachable even
                        // though that node was asked.
                        hostname.remove(date[i]);
                        delResponse = _wrapper.session.deleteLogFiles(date, deleteFromDate);
                        buff.append(delResponse);
                    }
                }
            }
        } else {
            // Outside a cluster only the local host name is cleared, so any other requested name
            // is reported unreachable, while the local session still receives the full array.
            hostname.remove(getHostName());
            delResponse = localSession.session.deleteLogFiles(date, deleteFromDate);
            buff.append(delResponse);
        }

        if (hostname.size() != 0) {
            // A single BB separates the node replies from the list of unreachable nodes that
            // follows.
            buff.append("BB");
            for (int i = 0; i < hostname.size(); i++) {
                com.hp.ov.activator.mwfm.engine.WFManager._log(MessageFormat.format(MsgHandler.getString("2040",
                        "Unable to connect to the requested cluster node - {0} as its offline "),
                        hostname.get(i)));
                buff.append("BB--------------------BB");
                buff.append(hostname.get(i));
                buff.append("BB--------------------BB");
                buff.append("BB"
                        + MessageFormat.format(MsgHandler.getString("2039",
                                "Unable to connect to the requested cluster node - {0} "),
                                hostname.get(i)) + "BB");
            }
        }
        return buff.toString();
    }

    public String deleteLogFiles(String[] date) throws WFLogException, RemoteException {
        // A null deleteFromDate is passed on unchanged to each node.
        return deleteLogFiles(date, null);
    }

    public int getLocalJobCount() throws RemoteException {
        // Counts only the jobs of this engine, never other cluster nodes.
        return engine.getCurrentJobCount();
    }

    public InternalSuspendStateDescriptor getInternalSuspendStates() throws RemoteException {
        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2041",
                "DistributedWFmanagerImp getInternalOperationalStates() entry"),
                "DistributedWFmanagerImp");

        Method method = null;
        InternalSuspendStateDescriptor internalSuspendStates = new InternalSuspendStateDescriptor();

        // The two-part check means a null distModule always falls back to the local session.
        if ((distModule != null) && (DistributedWFManagerModule.isRunningInCluster())) {
            Class[] parameters = new Class[0];
            Object[] args = new Object[0];

            Collection<WFManagerSessionWrapper> allRemoteSessions;

            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2042",
                    "Calling getInternalSuspendStates()."), "DistributedWFManagerImp");

            try {
                // The method is looked up by name and parameter types on wfManagerClassInstance so
                // invokeOnAll can call it on the local session and every remote one. A
                // NoSuchMethodException is only logged, and an empty descriptor is returned.
                method = wfManagerClassInstance.getMethod("getInternalSuspendStates", parameters);

                // get the wrappers to the remote home interfaces
                allRemoteSessions = getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER);

                // invoke the method on the cluster nodes and collect their responses
                Vector<DistributedResponseContainer> vector = distModule.invokeOnAll(method,
                        args, localSession, allRemoteSessions);
                for (Enumeration<DistributedResponseContainer> e1 = vector.elements(); e1.hasMoreElements();) {
                    DistributedResponseContainer distributedResponseContainer = e1.nextElement();
                    // A failing node sets status 1 on the combined result while other nodes'
                    // states are still collected, so status 1 means at least one node failed, not
                    // all of them.
                    if (distributedResponseContainer.exception != null) {
                        internalSuspendStates.setException(distributedResponseContainer.hostName,
                                distributedResponseContainer.exception);
                        internalSuspendStates.setStatus(1);
                    } else {
                        // The cast assumes every node answers with an
                        // InternalSuspendStateDescriptor; only its single state value is kept,
                        // keyed by the answering host.
                        int internalSuspendState = ((InternalSuspendStateDescriptor) distributedResponseContainer.response)
                                .getInternalSuspendState();
                        internalSuspendStates.setInternalSuspendState(
                                distributedResponseContainer.hostName, internalSuspendState);
                    }
                }
            } catch (NoSuchMethodException e) {
                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("2043",
                        "Error retrieving internal suspend states : {0}"), e.getMessage()),
                        "DistributedWFManager");
            }
        } else {
            // Local path: the single host's state is stored under the local session's host name so
            // callers read it the same way as a cluster result.
            InternalSuspendStateDescriptor tempSuspendStates = localSession.session
                    .getInternalSuspendStates();
            internalSuspendStates.setInternalSuspendState(localSession.session.getHostName(),
                    tempSuspendStates.getInternalSuspendState());
            // Copies any exception recorded by the local call into the returned descriptor, so
            // errors survive on the non-cluster path too.
            internalSuspendStates.setException(tempSuspendStates);
        }

        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2044",
                "DistributedWFmanagerImp getInternalOperationalStates() exit"),
                "DistributedWFmanagerImp");

        return internalSuspendStates;

    }

    public SolutionDescriptor retrieveServices() throws RemoteException {
        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2045",
                "DistributedWFmanagerImp retrieveServices() entry"), "DistributedWFmanagerImp");

        Method method = null;
        SolutionDescriptor retrieved = new SolutionDescriptor(comparators);

        if ((distModule != null) && (DistributedWFManagerModule.isRunningInCluster())) {
            Class[] parameters = new Class[0];
            Object[] args = new Object[0];

            Collection<WFManagerSessionWrapper> allRemoteSessions;

            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2046",
                    "Calling retrieveServices()."), "DistributedWFManagerImp");

            try {
                method = wfManagerClassInstance.getMethod("retrieveServices", parameters);

                // get the wrappers to the remote home interfaces
                allRemoteSessions = getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER);

                // invoke the method on the cluster nodes and collect their responses
                Vector<DistributedResponseContainer> vector = distModule.invokeOnAll(method,
                        args, localSession, allRemoteSessions);
                for (Enumeration<DistributedResponseContainer> e1 = vector.elements(); e1.hasMoreElements();) {
                    DistributedResponseContainer distributedResponseContainer = e1.nextElement();
                    if (distributedResponseContainer.exception != null) {
                        retrieved.setException(distributedResponseContainer.hostName,
                                distributedResponseContainer.exception);
                        retrieved.setStatus(1);
                    } else {
                        SolutionDescriptor temp = (SolutionDescriptor) distributedResponseContainer.response;
                        // Service ids from all nodes are merged into one descriptor that uses this
                        // manager's comparators.
                        retrieved.addServiceIds(temp.getServiceIds());
                    }
                }
            } catch (NoSuchMethodException e) {
                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("2047",
                        "Error retrieving service details : {0}"), e.getMessage()),
                        "DistributedWFManager");
            }
        } else {
            // Local path: service ids and any recorded exception are copied into a fresh
            // descriptor built with this manager's comparators.
            SolutionDescriptor tempRet = localSession.session.retrieveServices();
            retrieved.addServiceIds(tempRet.getServiceIds());
            retrieved.setException(tempRet);
        }

        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2048",
                "DistributedWFmanagerImp retrieveServices() exit"), "DistributedWFmanagerImp");

        return retrieved;
    }

    public SolutionDescriptor retrieveServices(int displayFilter) throws RemoteException {
        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2049",
                "DistributedWFmanagerImp retrieveServices(int) entry"),
                "DistributedWFmanagerImp");

        Method method = null;
        SolutionDescriptor retrieved = new SolutionDescriptor(comparators);

        if ((distModule != null) && (DistributedWFManagerModule.isRunningInCluster())) {
            // int.class, not Integer.class, is needed for getMethod to find retrieveServices(int);
            // the boxed argument is unboxed again by reflection.
            Class[] parameters = new Class[] { int.class };
            Object[] args = new Object[] { Integer.valueOf(displayFilter) };

            Collection<WFManagerSessionWrapper> allRemoteSessions;

            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2050",
                    "Calling retrieveServices(int)."), "DistributedWFManagerImp");

            try {
                method = wfManagerClassInstance.getMethod("retrieveServices", parameters);

                // get the wrappers to the remote home interfaces
                allRemoteSessions = getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER);

                // invoke the method on the cluster nodes and collect their responses
                Vector<DistributedResponseContainer> vector = distModule.invokeOnAll(method,
                        args, localSession, allRemoteSessions);
                for (Enumeration<DistributedResponseContainer> e1 = vector.elements(); e1.hasMoreElements();) {
                    DistributedResponseContainer distributedResponseContainer = e1.nextElement();
                    if (distributedResponseContainer.exception != null) {
                        retrieved.setException(distributedResponseContainer.hostName,
                                distributedResponseContainer.exception);
                        retrieved.setStatus(1);
                    } else {
                        SolutionDescriptor temp = (SolutionDescriptor) distributedResponseContainer.response;
                        retrieved.addServiceIds(temp.getServiceIds());
                    }
                }
                // The filter is applied once to the merged set from all nodes, after every
                // response has been added.
                retrieved.filter(displayFilter);
            } catch (NoSuchMethodException e) {
                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("2047",
                        "Error retrieving service details : {0}"), e.getMessage()),
                        "DistributedWFManager");
            }
        } else {
            SolutionDescriptor tempRet = localSession.session.retrieveServices(displayFilter);
            retrieved.addServiceIds(tempRet.getServiceIds());
            retrieved.setException(tempRet);
        }

        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2051",
                "DistributedWFmanagerImp retrieveServices(int) exit"), "DistributedWFmanagerImp");

        return retrieved;
    }

    public JobResponseDescriptor getRunningJobs(String serviceId, String[] varNames)
            throws RemoteException {
        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2052",
                "DistributedWFmanagerImp getRunningJobs(String serviceId) entry"),
                "DistributedWFmanagerImp");
        Method method = null;
        JobResponseDescriptor jobResponseManager = new JobResponseDescriptor(comparators);

        if ((distModule != null) && (DistributedWFManagerModule.isRunningInCluster())) {
            Class[] parameters = new Class[] { String.class, String[].class };
            Object[] args = new Object[] { serviceId, varNames };

            Collection<WFManagerSessionWrapper> allRemoteSessions;

            try {
                method = wfManagerClassInstance.getMethod("getRunningJobs", parameters);

                // get the wrappers to the remote home interfaces
                allRemoteSessions = getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER);

                // invoke the method on the cluster nodes and collect their responses
                Vector<DistributedResponseContainer> vector = distModule.invokeOnAll(method,
                        args, localSession, allRemoteSessions);

                for (Enumeration<DistributedResponseContainer> e1 = vector.elements(); e1.hasMoreElements();) {
                    DistributedResponseContainer distributedResponseContainer = e1.nextElement();
                    // Null containers are skipped, and a node whose response is null is still
                    // marked successful before being skipped, so success is recorded per host even
                    // when it returned no jobs.
                    if (distributedResponseContainer == null)
                        continue;
                    if (distributedResponseContainer.exception != null) {
                        jobResponseManager.setException(distributedResponseContainer.hostName,
                                distributedResponseContainer.exception);
                        jobResponseManager.setStatus(1);
                    } else {
                        jobResponseManager.setSuccess(distributedResponseContainer.hostName);
                        JobResponseDescriptor tempJobResp = (JobResponseDescriptor) distributedResponseContainer.response;
                        if (tempJobResp == null)
                            continue;
                        jobResponseManager.setResponse(tempJobResp);
                    }
                }
            } catch (NoSuchMethodException e) {
                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977",
                        "Got {0} exception while accessing method {1}"), e.getClass().getName(),
                        "getRunningJobs(String serviceId)"), "DistributedWFManager");
            }
            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2053",
                    "DistributedWFmanagerImp getRunningJobs(String serviceId) exit"),
                    "DistributedWFmanagerImp");

            // Only the cluster path builds a merged descriptor and logs the exit message; the
            // local path returns the session's own descriptor unchanged.
            return jobResponseManager;
        }
        // Reached when there is no distributed module or it is not running in a cluster.
        return localSession.session.getRunningJobs(serviceId, varNames);
    }

    public ScheduledJobDescriptor[] getScheduledJobsForService(String serviceId, String globalJobId) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, RemoteException {
        // Scheduled jobs are always read through the local session, even in a cluster.
        return localSession.session.getScheduledJobsForService(serviceId, globalJobId);
    }

    public void setUserNameAndPassword(String username, String password) {
        // The lock is taken only for a system session; both fields are written inside one
        // synchronized block so getUsername and getPassword see the pair from the same call.
        if (systemSession) {
            synchronized (syncObj) {
                this.username = username;
                this.password = password;
            }
        } else {
            this.username = username;
            this.password = password;
        }
    }

    public String getUsername() {
        if (systemSession) {
            synchronized (syncObj) {
                return username;
            }
        } else {
            return username;
        }
    }

    /**
     * Same locking rule as getUsername.
     */
    private String getPassword() {
        if (systemSession) {
            synchronized (syncObj) {
                return password;
            }
        } else {
            return password;
        }
    }

    public DatabaseMessagesDescriptor getDBMsgByMessageId(long messageId, String hostName)
            throws WFConnectivityException, WFDBException, RemoteException,
            ClassNotFoundException, IOException {
        // All database message lookups go to the local session; hostName and the counts are passed
        // on unchanged and not used for routing.
        return localSession.session.getDBMsgByMessageId(messageId, hostName);
    }

    public DatabaseMessagesDescriptor getDBMsgByMessageId(long DBId, long since, int dbMsgCount)
            throws WFConnectivityException, WFDBException, RemoteException {
        return localSession.session.getDBMsgByMessageId(DBId, since, dbMsgCount);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String partialMessageID,
            String hostName) throws WFConnectivityException, WFDBException, RemoteException,
            ClassNotFoundException, IOException {
        return localSession.session.getDBMsgByIdentifier(partialMessageID, hostName);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String partialMessageID,
            long jobId, int dbMsgCount) throws WFConnectivityException, WFDBException,
            RemoteException {
        return localSession.session.getDBMsgByIdentifier(partialMessageID, jobId, dbMsgCount);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, String hostName)
            throws WFConnectivityException, WFDBException, RemoteException,
            ClassNotFoundException, IOException {
        return localSession.session.getDBMsgByJobId(jobId, hostName);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, long since, int dbMsgCount)
            throws WFConnectivityException, WFDBException, RemoteException {
        return localSession.session.getDBMsgByJobId(jobId, since, dbMsgCount);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByHostName(String params, String hostName)
            throws WFConnectivityException, WFDBException, RemoteException,
            ClassNotFoundException, IOException {
        return localSession.session.getDBMsgByHostName(params, hostName);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByModuleName(String params, String hostName)
            throws WFConnectivityException, WFDBException, RemoteException,
            ClassNotFoundException, IOException {
        return localSession.session.getDBMsgByModuleName(params, hostName);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(String params, String modName,
            String hostName) throws WFConnectivityException, WFDBException, RemoteException,
            ClassNotFoundException, IOException {
        return localSession.session.getDBMsgByHostNameAndModName(params, modName, hostName);
    }

    public DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(String params,
            String modName, String hostName) throws WFConnectivityException, WFDBException,
            RemoteException, ClassNotFoundException, IOException {
        return localSession.session.getDBMsgByIdentifierAndModName(params, modName, hostName);
    }

    public long getSystemTimeOnHost(String hostName) throws WFConnectivityException,
            WFNotAuthorizedException, RemoteException{
        WorkflowManagerUtils.logDebug(MsgHandler.getString("2261",
                "DistributedWFmanagerImp getSystemTimeOnHost() entry"), "DistributedWFmanagerImp");

        long systemTime = 0;

        // Returns 0 when not in a cluster or when hostName names no known cluster node, so 0 means
        // that no node was asked.
        if(distModule != null && DistributedWFManagerModule.isRunningInCluster()){
            ClusterNodeBean clusterNodeBean = distModule.getClusterNodeBean(hostName);
            if(clusterNodeBean != null){
                WFManagerSessionWrapper target = getSpecificSession(clusterNodeBean);
                // The call is routed to the session of the node that owns hostName, so the time
                // comes from that machine.
                systemTime = target.session.getSystemTimeOnHost(hostName);
            }
        }

        WorkflowManagerUtils.logDebug(MsgHandler.getString("2262", "DistributedWFmanagerImp getSystemTimeOnHost() exit"),
                    "DistributedWFmanagerImp");

        return systemTime;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.hp.ov.activator.mwfm.WFManager#getClusterNodesSystemTime()
     */
    public CheckTimeResponseDescriptor getClusterNodesSystemTime() {
        // Logged on entry. When the node is not running in a cluster, the method returns a
        // response with no node entries.
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("2263", "DistributedWFmanagerImp getClusterNodesSystemTime() entry"),
                "DistributedWFmanagerImp");

        CheckTimeResponseDescriptor checkTimeResponseDescriptor = new CheckTimeResponseDescriptor();

        String hostName = WorkflowManagerUtils.getHostName();
        if (distModule != null && distModule.isRunningInCluster()) {

            // the local node is always in sync with itself
            CheckTimeDescriptor checkTimeDescriptor = new CheckTimeDescriptor();
            // The same timestamp is used for "before call" and "received", so the local node shows
            // a zero difference and is marked in sync without any remote call.
            long currentTimestamp = System.currentTimeMillis();
            checkTimeDescriptor
                    .setTimestampBeforeRmiCallToHost(currentTimestamp);
            checkTimeDescriptor.setTimestampRecdFromHost(currentTimestamp);
            checkTimeDescriptor.setTimeSyncStatus(true);
            checkTimeResponseDescriptor.setStatusResponse(hostName,
                    checkTimeDescriptor);
            checkTimeResponseDescriptor.setSuccess(hostName);
            // Every other node in the returned list is queried one by one. A null list leaves only
            // the local entry in the response.
            Vector ops = distModule
                    .getOperationSpecificClusterNodes(ObjectConstants.SUSPEND_FILTER);
            if (ops != null) {
                Enumeration elements = ops.elements();
                while (elements.hasMoreElements()) {
                    Object value = null;
                    String host = null;
                    try {
                        CheckTimeDescriptor checkTimeDesc = new CheckTimeDescriptor();
                        host = ((ClusterNodeBean) elements.nextElement())
                                .getHostName();
                        // The timestamp is taken just before the remote call, so the difference to
                        // the host's reply includes the RMI round trip.
                        checkTimeDesc
                                .setTimestampBeforeRmiCallToHost(System.currentTimeMillis());
                        // The local host is matched case-insensitively and is not called over RMI.
                        // Its descriptor then keeps only the "before call" timestamp.
                        if (!host.equalsIgnoreCase(hostName)) {
                            checkTimeDesc
                                    .setTimestampRecdFromHost(this
                                            .getSystemTimeOnHost(host));
                        }
                        checkTimeResponseDescriptor.setStatusResponse(host,
                                checkTimeDesc);
                        checkTimeResponseDescriptor.setSuccess(host);

                    } catch (Exception e) {
                        // A failing node does not stop the loop. Its exception is stored under its
                        // host name and the loop moves on to the next node. host can still be null
                        // here if reading the node itself failed.
                        WorkflowManagerUtils
                                .logError(
                                        MessageFormat
                                                .format(
                                                        MsgHandler
                                                                .getString("2264",
                                                                        "Got {0} exception while getting the system time from cluster node {1}"),
                                                        e.getClass().getName(),
                                                        host),
                                        "DistributedWFManager");
                        checkTimeResponseDescriptor.setException(host, e);
                        // Once any node fails, the overall status is set to 1 and stays at 1.
                        // Later successes do not reset it.
                        checkTimeResponseDescriptor
                                .setStatus(1);
                    }
                }
            }

        }
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("2263", "DistributedWFmanagerImp getClusterNodesSystemTime() entry"),
                "DistributedWFmanagerImp");
        return checkTimeResponseDescriptor;
    }

    /**
     * In a cluster the question is forwarded to the session of the "check_time" master node.
     * Outside a cluster it only logs and answers false.
     */
    public boolean isThereAnyTimeDifferenceBetweenNodes()
            throws WFConnectivityException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {

        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper wrapper = getSpecificSessionForMaster(
                    "check_time",
                    9);
            return wrapper.session.isThereAnyTimeDifferenceBetweenNodes();
        } else {
            WorkflowManagerUtils
                    .logDebug2(
                            MsgHandler
                                    .getString("2265",
                                            "CheckTimeModule is relevant to use only in cluster environment."),
                            "");
        }
        return false;
    }

    /**
     * Like the method above, this goes to the "check_time" master in a cluster. Outside a cluster
     * it returns null, so callers must handle a null report.
     */
    public String getAllNodesTimeStatusReport()
            throws WFConnectivityException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper wrapper = getSpecificSessionForMaster(
                    "check_time",
                    9);
            return wrapper.session.getAllNodesTimeStatusReport();
        } else {
            WorkflowManagerUtils
                    .logDebug2(
                            MsgHandler
                                    .getString("2265",
                                            "CheckTimeModule is relevant to use only in cluster environment."),
                            "");
        }
        return null;
    }

    /**
     * Returns null outside a cluster, not an empty descriptor.
     */
    public CheckTimeResponseDescriptor getAllNodesTimeStatus()
            throws WFConnectivityException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper wrapper = getSpecificSessionForMaster(
                    "check_time",
                    9);
            return wrapper.session.getAllNodesTimeStatus();
        } else {
            WorkflowManagerUtils
                    .logDebug2(
                            MsgHandler
                                    .getString("2265",
                                            "CheckTimeModule is relevant to use only in cluster environment."),
                            "");
        }
        return null;
    }

    /**
     * The deleteDBMsg* methods always go to the local session, whether or not the node runs in a
     * cluster.
     */
    public int deleteDBMsgByMessageId(long messageId)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByMessageId(messageId));
    }

    public int deleteDBMsgByMessageId(DatabaseMessagesDescriptor[] descriptors)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByMessageId(descriptors));
    }

    public int deleteDBMsgByIdentifier(String identifier)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByIdentifier(identifier));
    }

    public int deleteDBMsgByJobId(long jobId)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByJobId(jobId));
    }

    public int deleteDBMsgByHostName(String hostName)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByHostName(hostName));
    }

    public int deleteDBMsgByModuleName(String moduleName)
            throws WFConnectivityException, WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByModuleName(moduleName));
    }

    public void changePriority(long jobId, int newPriority)
            throws WFNoSuchJobException, WFNotAuthorizedException,
            RemoteException, WFConnectivityException, WFSuspendedException,
            WFDBException, WFAlreadyKilledException,
            WFPriorityChangeInProgressException, WFWorkflowException,
            WFInvalidAttributeTypeException, WFInvalidPriorityException {
        // In a cluster the change is sent through the session that getSpecificSession picks for
        // this job id, not through the local session.
        if (distModule != null && distModule.isRunningInCluster()) {
            WFManagerSessionWrapper roundRobinWrapper = getSpecificSession(
                    jobId, true);

            roundRobinWrapper.session.changePriority(jobId, newPriority);
        } else {
            localSession.session.changePriority(jobId, newPriority);
        }
    }

    /**
     * Static getters, so the values are shared by all instances in the JVM.
     */
    static public int getUserCount() {
        return userCount;
    }

    static public int getMaxUserCount() {
        return maxUserCount;
    }

    /**
     * The RMI service method will be called by the cluster node through a remote reference
     * in order to configure the same cluster node as master for let us say
     * CHECK_TIME management operations
     *
     * @param hostName
     *            host name of caller
     * @param moduleName
     *            name of module for which the caller wants to become the master
     */
    public boolean becomeMasterNode(String hostName, String moduleName)
            throws WFIllegalStateChangeException,
            WFNotAuthorizedException, WFConnectivityException,
            WFMasterSlaveException, RemoteException {
        WorkflowManagerUtils.logDebug(MsgHandler
                .getString("2729", "DistributedWFmanagerImp becomeMasterNode() entry"),
                "DistributedWFmanagerImp");

        boolean result = false;
        // The optional pause below runs only in a cluster and comes before the node lookup, so
        // even a request for an unknown host waits the full interval.
        if (distModule != null && distModule.isRunningInCluster()) {
            // Sleep if time interval is configured
            if (com.hp.ov.activator.mwfm.engine.WFManager
                    .getModuleManager().getWfmConfig()
                    .getMoveMasterNodeOfflineSleepInterval() > 0) {
                WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler
                        .getString("2730", "Attempting to make {0} as master for module {1}"), hostName,
                        moduleName), "DistributedWFmanagerImp");
                // The lock object is local and nothing else can notify it. The wait is therefore a
                // plain timed pause of the configured interval.
                Object obj = new Object();
                try {
                    synchronized (obj) {
                        obj.wait(com.hp.ov.activator.mwfm.engine.WFManager
                                .getModuleManager().getWfmConfig()
                                .getMoveMasterNodeOfflineSleepInterval());
                    }
                } catch (InterruptedException ie) {
                }
            }

            ClusterNodeBean clusterNode = distModule
                    .getClusterNodeBean(hostName);

            // An unknown host is not an error here. No remote call is made and the method returns
            // false.
            if (clusterNode != null) {
                int onlineState = clusterNode.getOnlineState();

                // An online state of 0 counts as offline, and such a node is refused as master.
                if (onlineState == 0) {
                    throw new WFIllegalStateChangeException(MessageFormat
                            .format(MsgHandler
                                    .getString("2731",
                                            "Cannot make the cluster node {0} as master for {1} since it is in offline state"),
                                    clusterNode.getHostName(), moduleName));
                }

                // Get session from round robin list to node for master operations
                WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
                // The request is run on a session bound to the target node, so the change is
                // applied there rather than on this node.
                result = sessionWrapper.session.becomeMasterNode(hostName,
                        moduleName);
            }
        } else {
            // Outside a cluster the local session decides alone.
            result = localSession.session.becomeMasterNode(hostName, moduleName);
        }
        WorkflowManagerUtils.logDebug(MsgHandler
                .getString("2732", "DistributedWFmanagerImp becomeMasterNode() exit"),
                "DistributedWFmanagerImp");
        return result;
    }

    /**
     * Forwards the request to change the connected master node to the
     * given cluster node.
     *
     * @param failedModule
     * @param failedHostName
     * @param operationName
     */
    public void becomeSlave(String failedModule, String failedHostName,
            String operationName) throws RemoteException,
            WFConnectivityException, WFNotAuthorizedException,
            WFMasterSlaveException {
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2733", "DistributedWFmanagerImp becomeSlave() entry"),
                "DistributedWFmanagerImp");
        // There is no cluster check in this method. distModule must already be set, and an unknown
        // host name makes the call do nothing.
        ClusterNodeBean clusterNode = distModule
                .getClusterNodeBean(failedHostName);

        if (clusterNode != null) {
            // Get session from round robin list to node for master operations
            WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
            sessionWrapper.session.becomeSlave(failedModule, failedHostName,
                    operationName);
        }
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2734", "DistributedWFmanagerImp becomeSlave() exit"),
                "DistributedWFmanagerImp");
    }

    public JobResponseDescriptor getRunningJobs(HashMap<String, String> hashMap,
            int count) throws RemoteException, WFQueryException {
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2735", "DistributedWFmanagerImp getRunningJobs(HashMap queryParams) entry"),
                "DistributedWFmanagerImp");
        new JobResponseDescriptor(comparators);
        // In a cluster the query goes through a helper. The two arrays describe the call as
        // parameter types and values, element for element. They must match the signature (HashMap,
        // int), with the primitive int.class for count, which is boxed into the values array.
        if (distModule != null && distModule.isRunningInCluster()) {
            Class[] cl = new Class[2];
            cl[0] = HashMap.class;
            cl[1] = int.class;
            Object[] ol = new Object[2];
            ol[0] = hashMap;
            ol[1] = count;
            WorkflowManagerUtils.logDebug(MsgHandler
                    .getString("1985", "Calling RunningJobs()."),
                    "DistributedWFManager");
            return (getRunningJobsHelper(cl, ol));
        } else {
            return (localSession.session.getRunningJobs(hashMap, count));
        }
    }

    /**
     * Return the scheduled jobs meeting the given criteria.
     *
     * @param filters
     *            a map of attributes and values, that must be met.
     * @param count
     *            the number of scheduled jobs to return.
     */
    public ScheduledJobDescriptor[] getScheduledJobs(
            HashMap<String, String> filters, int count)
            throws RemoteException, WFQueryException,
            WFModuleNotDefinedException, WFDBException,
            WFConnectivityException {
        // Scheduled jobs are always read from the local session, even in a cluster.
        WorkflowManagerUtils.logDebug2(MsgHandler
                .getString("2735", "DistributedWFmanagerImp getRunningJobs(HashMap queryParams) entry"),
                "DistributedWFmanagerImp");
        return localSession.session.getScheduledJobs(filters, count);
    }

    public ListQueuesResponseDescriptor listQueues(HashMap<String, String> hm)
            throws WFQueryException, RemoteException {
        // Same pattern as getRunningJobs. The method name is passed along with the types and
        // values, and the arrays must stay in step with listQueues(HashMap).
        if (distModule != null && distModule.isRunningInCluster()) {
            Class[] cl = new Class[1];
            cl[0] = HashMap.class;
            Object[] ol = new Object[1];
            ol[0] = hm;
            WorkflowManagerUtils.logDebug(
                    MsgHandler.getString("1976", "Calling listQueues()."),
                    "DistributedWFManager");
            return (listQueuesHelper("listQueues", cl, ol));
        } else {
            return (localSession.session.listQueues(hm));
        }
    }

    public QueueResponseDescriptor getQueue(String qname,
            HashMap<String, String> filters, int maxCount)
            throws WFQueryException, WFNoSuchQueueException, RemoteException {
        // The types must follow getQueue(String, HashMap, int) in order. maxCount is boxed into
        // the values array but declared as int.class.
        if (distModule != null && distModule.isRunningInCluster()) {
            Class[] cl = new Class[3];
            cl[0] = String.class;
            cl[1] = HashMap.class;
            cl[2] = int.class;
            Object[] ol = new Object[3];
            ol[0] = qname;
            ol[1] = filters;
            ol[2] = maxCount;
            return (getQueueHelper("getQueue", cl, ol));
        } else {
            return (localSession.session.getQueue(qname, filters, maxCount));
        }
    }

    /**
     * The message and database-message reads always use the local session.
     */
    @SuppressWarnings("deprecation")
    public MessageDescriptor[] getMessages(HashMap<String, String> hm,
            int count) throws RemoteException, WFConnectivityException,
            WFDBException {
        return (localSession.session.getMessages(hm, count));
    }

    @SuppressWarnings("deprecation")
    public DatabaseMessagesDescriptor[] getDBMsgsByMessageId(long[] jobId,
            String messageState) throws WFConnectivityException, WFDBException,
            RemoteException, ClassNotFoundException, IOException {
        return (localSession.session.getDBMsgsByMessageId(jobId, messageState));
    }

    @SuppressWarnings("deprecation")
    public DatabaseMessagesDescriptor[] getDBMsgAndTimestampByIdentifier(
            String identifiers) throws WFConnectivityException,
            WFDBException, RemoteException {
        return (localSession.session
                .getDBMsgAndTimestampByIdentifier(identifiers));
    }

    public int deleteDBMsgByHostNameAndTimestamp(Date fromDate, Date toDate,
            String hostName) throws WFConnectivityException,
            WFDBException, RemoteException {
        return (localSession.session.deleteDBMsgByHostNameAndTimestamp(
                fromDate, toDate, hostName));
    }

    /**
     * All business-calendar methods go to the local session only. There is no cluster routing for
     * them.
     */
    public void cleanupCalendar(String name, List<Integer> types)
            throws WFConnectivityException,
            WFBusinessCalendarException,
            WFModuleNotDefinedException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {

        localSession.session.cleanupCalendar(name, types);

    }

    public void cleanupCalendar(List<Integer> types)
            throws WFConnectivityException,
            WFBusinessCalendarException,
            WFModuleNotDefinedException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {
        localSession.session.cleanupCalendar(types);

    }

    public void deleteCalendar(String name) throws WFConnectivityException,
            WFBusinessCalendarException, WFModuleNotDefinedException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {
        localSession.session.deleteCalendar(name);

    }

    public CalendarData retrieveBusinessCalendar(String calendarName,
            List<Integer> dayFilter) throws WFConnectivityException,
            WFBusinessCalendarException, WFModuleNotDefinedException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, RemoteException {

        return localSession.session.retrieveBusinessCalendar(
                calendarName, dayFilter);
    }

    public void updateBusinessCalendar(CalendarData data)
            throws WFConnectivityException,
            WFBusinessCalendarException, RemoteException,
            WFModuleNotDefinedException, WFDBException,
            WFSuspendedException, WFLockedException,
            WFNotAuthorizedException {

        localSession.session.updateBusinessCalendar(data);
    }

    public Calendar getBusinessHourAfterDuration(String calendarName, Calendar startTime,
            int duration, int timeUnit)
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        Calendar time = null;

        time = localSession.session.getBusinessHourAfterDuration(calendarName,
                startTime, duration, timeUnit);

        return time;
    }

    public Calendar getNextIncludedTime(String calendarName, Calendar startTime)
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        return localSession.session.getNextIncludedTime(calendarName, startTime);
    }

    public boolean isTimeInBusinessHour(String calendarName, Calendar time)
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        boolean includedTime = false;
        includedTime = localSession.session.isTimeInBusinessHour(calendarName, time);

        return includedTime;
    }

    public List<String> getCalendarNames()
            throws WFBusinessCalendarException, WFConnectivityException,
            WFDBException, WFSuspendedException, WFLockedException,
            WFNotAuthorizedException, WFModuleNotDefinedException,
            RemoteException {
        List<String> names = null;

        names = localSession.session.getCalendarNames();
        return names;
    }

    public void moveVirtualIP(String failedhostname,
            String virtualIPTakeoverHostname, String virtualIP,
            String virtualIPOption) throws RemoteException,
            WFIllegalOperationException, WFConnectivityException,
            WFDBException, WFNotAuthorizedException {
        WorkflowManagerUtils.logDebug(MsgHandler
                .getString("3435", "DistributedWFmanagerImp moveVirtualIP() entry"),
                "DistributedWFmanagerImp");
        // In a cluster the call runs on the node taking over the virtual IP, not on the failed
        // node.
        if (distModule != null && distModule.isRunningInCluster()) {
            ClusterNodeBean clusterNode = distModule
                    .getClusterNodeBean(virtualIPTakeoverHostname);

            // An unknown takeover host is skipped without error or remote call. Only the exit is
            // logged.
            if (clusterNode != null) {
                int onlineState = clusterNode.getOnlineState();

                // A takeover node with online state 0 (offline) is refused before any remote call.
                if (onlineState == 0) {
                    throw new WFIllegalOperationException(MessageFormat
                            .format(MsgHandler
                                    .getString("3436",
                                            "Cannot move the virtual IP {0} from cluster node {1} to {2} since it is in offline state"),
                                    virtualIP, failedhostname,
                                    virtualIPTakeoverHostname));
                }

                WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
                sessionWrapper.session.moveVirtualIP(failedhostname,
                        virtualIPTakeoverHostname, virtualIP, virtualIPOption);
            }
        } else {
            localSession.session.moveVirtualIP(failedhostname,
                    virtualIPTakeoverHostname, virtualIP, virtualIPOption);
        }
        WorkflowManagerUtils.logDebug(MsgHandler.getString("3437", "DistributedWFmanagerImp moveVirtualIP() exit"),
                "DistributedWFmanagerImp");
    }

    /**
     * Cluster-node lists and the primary-site switch always use the local session.
     */
    public Vector<ClusterNodeBean> getPrimaryClusterNodes()
            throws RemoteException {

        return localSession.session.getPrimaryClusterNodes();
    }

    public Vector<ClusterNodeBean> getStandbyClusterNodes()
            throws RemoteException, WFConnectivityException,
            WFDBException {

        return localSession.session.getStandbyClusterNodes();
    }

    public boolean makePrimarySite(String hostName) throws RemoteException,
            WFConnectivityException, WFDBException {

        return localSession.session.makePrimarySite(hostName);
    }

    public boolean isConfiguredForAutoVirtualIPTakeover(String hostName)
            throws WFConnectivityException, WFNotAuthorizedException,
            WFNoSuchHostException, RemoteException {
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("3438", "DistributedWFmanagerImp isConfiguredForAutoVirtualIPTakeover() entry"),
                "DistributedWFmanagerImp");
        boolean isConfigured = false;
        // Unlike moveVirtualIP, an unknown host here raises WFNoSuchHostException rather than
        // being skipped. The node's online state is not checked.
        if (distModule != null && distModule.isRunningInCluster()) {
            ClusterNodeBean clusterNode = distModule.getClusterNodeBean(hostName);

            if (clusterNode == null) {
                throw new WFNoSuchHostException(MessageFormat.format(
                        MsgHandler.getString("3439", "cluster node {0} does not exist"),
                        hostName));
            }

            // The question is answered by a session on the named node itself.
            WFManagerSessionWrapper sessionWrapper = getSpecificSession(clusterNode);
            isConfigured = sessionWrapper.session
                    .isConfiguredForAutoVirtualIPTakeover(hostName);
        } else {
            isConfigured = localSession.session
                    .isConfiguredForAutoVirtualIPTakeover(hostName);
        }
        WorkflowManagerUtils.logDebug(
                MsgHandler.getString("3440", "DistributedWFmanagerImp isConfiguredForAutoVirtualIPTakeover() exit"),
                "DistributedWFmanagerImp");
        return isConfigured;
    }
	
	@Override
	public List<String> getNAListDeviceId(String listName, String namespace, String filter)
			throws NAException, WFModuleNotDefinedException, RemoteException
	{
		return localSession.session.getNAListDeviceId(listName, namespace, filter);
	}

	@Override
	public void setPoolConfiguration(PoolConfigurationDescriptor cfg)
			throws RemoteException, WFException
	{
		localSession.session.setPoolConfiguration(cfg);
	}
	
	@Override
	public void createPool(final PoolConfigurationDescriptor config)
			throws RemoteException, WFException
	{
		// Before the pool is created, the plug-in must resolve in the GLOBAL namespace. A lookup
		// returning -1 stops the call before the session creates anything.
		new DBTransaction(MsgHandler.getString("3693", "Could search for pool plugin {0}: {1}"),
				1, config.getPlugInName(), null)
		{

			@Override
			protected Object runTransaction(Connection conn)
					throws SQLException, WFException
			{
				int namefound = -1;
				try
				{
					namefound = PARDescriptor.getIDFromName(
							conn, config.getPlugInName(), "GLOBAL");
				}
				catch (Exception e)
				{
					// Any lookup failure surfaces as a WFException carrying only the original
					// message.
					throw new WFException(e.getMessage());
				}
				// can't configure a pool with an unknown pluginName. Throw an exception
				if (namefound == -1)
				{
					throw
					new WFException(
							MessageFormat.format(
									MsgHandler.getString("3694", "Unable to find task {0} with namespace {1}"),
									config.getPlugInName(),
									"GLOBAL"));
				}
				return null;
			}


		}.run();
		// This point is reached only after the plug-in check transaction has returned.
		localSession.session.createPool(config);
	}
	
	@Override
	public ResponseDescriptor updatePool(final PoolConfigurationDescriptor config) throws RemoteException, WFException
	{
		ResponseDescriptor ret = localSession.session.updatePool(config);
		
		// Remote nodes are updated only when the local update reported no exception for this host.
		// In that case the broadcast's response replaces the local one.
		if (ret.getExceptionMap().get(getHostName())==null)
			ret = 					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}
	
			}.run("setPoolConfiguration", new Class[]{PoolConfigurationDescriptor.class}, new Object[]{config}, new Class[]{PoolNotFoundException.class});
		return ret;
	}
	
	@Override
	public void deletePool(String plugInName, String poolName) throws RemoteException, WFException
	{
		localSession.session.deletePool(plugInName, poolName);
	}
	
	@Override
	public void enablePool(String plugInName, String poolName) throws RemoteException, WFException
	{
		localSession.session.enablePool(plugInName, poolName);
	}
	
	@Override
	public void disablePool(String plugInName, String poolName) throws RemoteException, WFException
	{
		localSession.session.disablePool(plugInName, poolName);
	}
	
	/**
	 * This runs only on the session of the named node, not as a broadcast.
	 */
	@Override
	public ResponseDescriptor registerPool(final PoolConfigurationDescriptor config, final String nodeName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{	
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return Arrays.asList(getSpecificSession(nodeName));
				}

			}.run("registerPool", new Class[]{PoolConfigurationDescriptor.class, String.class}, new Object[]{config, nodeName}, null);
	}
	
	@Override
	public ResponseDescriptor unregisterPool(final String plugInName, final String poolName, final String nodeName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return Arrays.asList(getSpecificSession(nodeName));
				}
			}.run("unregisterPool", new Class[]{String.class, String.class, String.class}, new Object[]{plugInName, poolName, nodeName}, null);
	}
	
	@Override
	public ResponseDescriptor resumePool(final String plugInName, final String poolName, String reason)
					throws WFConnectivityException, WFDBException, WFNotAuthorizedException,
					RemoteException, WFSuspendedException, WFException
	{
		final PoolStateBeanFactory stateFact = new PoolStateBeanFactory(new WFSimpleLogger());
		final PoolStateBean state = stateFact.createBean();
		state.setPlugInName(plugInName);
		state.setPoolName(poolName);
		// The state is set to SUSPENDED because the row being deleted is the one suspendPool
		// inserted with this state.
		state.setState(PoolState.SUSPENDED.name());
		state.setReason(reason);
		
		// The suspension row is removed from the database before the nodes are told to resume. Its
		// key is built from plug-in name, pool name and SUSPENDED state. The count 3 equals the
		// values given before the trailing null and fills {0} to {2}.
		new DBTransaction(MsgHandler.getString("3695", "Could not delete suspension {0} for pool {1}.{2}: {3}"), 3, reason, plugInName, poolName, null)
		{

			@Override
			protected Object runTransaction(Connection conn)
					throws SQLException
			{
				stateFact.deleteBeanByDefaultKey(conn, state);
				return null;
			}
			
		}.run();
		
		return 					
		new RemotePoolRun(){

			@Override
			protected Collection<WFManagerSessionWrapper> getRunOn()
					throws RemoteException, WFNotAuthorizedException,
					WFConnectivityException
			{
				return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
			}

		}.run("resumePool", new Class[]{String.class, String.class, String.class}, new Object[]{plugInName, poolName, reason}, new Class[]{PoolNotFoundException.class});
	}

	@Override
	public ResponseDescriptor stopPool(final String plugInName, final String poolName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}

			}.run("stopPool", new Class[]{String.class, String.class}, new Object[]{plugInName, poolName}, new Class[]{PoolNotFoundException.class});
	}
	
	@Override
	public ResponseDescriptor killPool(final String plugInName, final String poolName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException
	{
		return					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}

			}.run("killPool", new Class[]{String.class, String.class}, new Object[]{plugInName, poolName}, new Class[]{PoolNotFoundException.class});
	}
	
	@Override
	public ResponseDescriptor suspendPool(final String plugInName, final String poolName, String reason)
					throws WFConnectivityException, WFDBException, WFNotAuthorizedException,
					WFSuspendedException, RemoteException, WFException
	{
		final PoolStateBeanFactory stateFact = new PoolStateBeanFactory(new WFSimpleLogger());
		final PoolStateBean state = stateFact.createBean();
		state.setPlugInName(plugInName);
		state.setPoolName(poolName);
		state.setState(PoolState.SUSPENDED.name());
		state.setReason(reason);
		
		// The suspension is persisted first, then suspendPool is broadcast to all remote sessions.
		new DBTransaction(MsgHandler.getString("3696", "Could not add the suspension {0} for pool {1}.{2}: {3}"), 3, reason, plugInName, poolName, null)
		{

			@Override
			protected Object runTransaction(Connection conn)
					throws SQLException
			{
				stateFact.insertBeans(conn, Arrays.asList(state));
				return null;
			}
			
		}.run();
		
		return 					
		new RemotePoolRun(){

			@Override
			protected Collection<WFManagerSessionWrapper> getRunOn()
					throws RemoteException, WFNotAuthorizedException,
					WFConnectivityException
			{
				return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
			}

		}.run("suspendPool", new Class[]{String.class, String.class, String.class}, new Object[]{plugInName, poolName, reason}, new Class[]{PoolNotFoundException.class});
	}

	@Override
	public List<PoolInstanceInfo> getRunningPoolsInfo(List<PoolID> poolIDs)
			throws RemoteException, WFException
	{
		return localSession.session.getRunningPoolsInfo(poolIDs);
	}
	
	@Override
	public Map<Object, CommonWFManager.PoolGlobalInfo> getPools(int startIndex, int endIndex, String uiField, boolean isAscending, Map<String, String> filters)
			throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{	
		return getPools(startIndex, endIndex, uiField, isAscending, filters, true);
	}
	
	@Override 
	public int getPoolsCount(Map<String, String> filters)
			throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		return getPoolsCount(filters, true);
	}
	@Override
	public CommonWFManager.PoolGlobalInfo getPool(String plugInName, String poolName) throws WFConnectivityException, WFDBException,
	WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		Map<String, String> filter = new HashMap<String, String>();
		filter.put("PlugInName", plugInName);
		filter.put("PoolName", poolName);
		// The exact-match query asks for the first row only.
		Map<Object, CommonWFManager.PoolGlobalInfo> ret = getPools(0, 1, null, false, filter, false);
		// This returns null when no configured or registered pool has this plug-in and pool name.
		return ret.isEmpty() ? null : ret.values().iterator().next();
	}

	/**
	 * These are the bind types in placeholder order: plug-in name, pool name, upper ROWNUM bound
	 * and lower RNUM bound.
	 */
	private static final List<Class<?>> UI_SELECT_TYPES = Arrays.asList(String.class, String.class, Integer.class, Integer.class); 
	private static final List<Class<?>> UI_SELECT_COUNT_TYPES = Arrays.asList(String.class, String.class); 

	private static String getUISelectOrderByClause(String sortField, boolean isAscending)
	{
		String sql = " order by ";
		// A null, empty or unknown sort field sorts by PoolName. The known names match case-insensitively
		// and map onto fixed column names, so caller text never enters the SQL.
		if (sortField == null || sortField.equals("")){
			sql = sql + "PoolName";
		}
		else if (sortField.equalsIgnoreCase("PoolName"))
		{
			sql = sql + "PoolName";
		}
		else if (sortField.equalsIgnoreCase("BorrowingTimeout"))
		{
			sql = sql + "BorrowingTimeout";
		}
		else if (sortField.equalsIgnoreCase("PlugInName"))
		{
			sql = sql + "PlugInName";
		}
		else if (sortField.equalsIgnoreCase("PoolTimeout"))
		{
			sql = sql + "PoolTimeout";
		}
		else
		{
			sql = sql + "PoolName";
		}
		sql = sql + (isAscending == true ? " asc" : " desc");
		return sql;
	}

	private static List<Object> getUISelectParameterValues(int startIndex, int endIndex, Map<String, String> filters)
	{
		//col order is : PlugInName, PoolName
		String pname = (filters == null) ? null : filters.get("PoolName");
		if (pname == null)
			pname = "";	
		String plugName = (filters == null) ? null : filters.get("PlugInName");
		if (plugName == null)
			plugName = "";	
		// The upper ROWNUM bound is startIndex + endIndex and the lower RNUM bound is startIndex +
		// 1, so endIndex acts as a page size, not an end position. For example, startIndex 10 and
		// endIndex 10 select rows 11 to 20, and getPool's (0, 1) selects row 1 only. The list
		// order must match the four placeholders and UI_SELECT_TYPES.
		return Arrays.asList(plugName, pname, startIndex + endIndex, startIndex + 1); 
	}
	
	private static List<Object> getUISelectCountParameterValues(Map<String, String> filters)
	{
		//col order is : PlugInName, PoolName
		String pname = (filters == null) ? null : filters.get("PoolName");
		if (pname == null)
			pname = "";			
		String plugName = (filters == null) ? null : filters.get("PlugInName");
		if (plugName == null)
			plugName = "";	
		return Arrays.asList(plugName, pname);
	}
	
	/**
	 * With like, each filter is a prefix match, and a missing filter is passed as an empty string.
	 * Without like, both names must match exactly, which is how getPool looks up one pool.
	 */
	private static String getUISelectWhereClause(boolean like)
	{
		if(like)
			return "where PlugInName like ?||'%' and PoolName like ?||'%' ";
		else
			return "where PlugInName =? and PoolName =? ";
	}
	
	private static String getUISelectFromToWhereClause()
	{
		// This closes the two subqueries opened in getPools. The first bind value caps ROWNUM
		// before RNUM is assigned, and the second drops rows below the page start, so the page is
		// cut after sorting.
		return ") IB_HELPER_TABLE WHERE ROWNUM <=? )WHERE RNUM >=? ";
	}
	
	private static String getUISelectCountWhereClause(boolean like)
	{
		if(like)
			return "where PlugInName like ?||'%' and PoolName like ?||'%'";
		else
			return "where PlugInName =? and PoolName =?";
	}	
	/**
	 * With like set, the filters are prefix matches. Otherwise both names must be equal.
	 */
	public int getPoolsCount(Map<String, String> filters, boolean like)
	throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		final PoolConfigurationBeanFactory confFact = new PoolConfigurationBeanFactory(new WFSimpleLogger());

		int ret = ((Integer)(
				new DBTransaction(MsgHandler.getString("3697", "Could not retrieve total number of pools ({0}, {1}): {2}"),
						2, 0, 0, null){
					@Override
					protected Object runTransaction(Connection conn) throws SQLException
					{
						// This count uses the same union and filter as the page query in getPools,
						// so the total matches the rows that paging can reach.
						return confFact.findBeansCount(conn, "SELECT COUNT (1) from (SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description from PoolConfig plcnf "+
								"where not exists (SELECT 1 from PoolRegistration plrgs where plrgs.PlugInName=plcnf.PlugInName and plrgs.PoolName=plcnf.PoolName) UNION "+
								"SELECT PlugInName, PoolName, 0, 0, '' from PoolRegistration) "+
								getUISelectCountWhereClause(like), UI_SELECT_COUNT_TYPES, getUISelectCountParameterValues(filters));
					}

				}
				).run());
		return ret;
	}
	

	/**
	 * Results are keyed by each pool's default key. Each value holds the persisted configuration
	 * plus running instances per host name.
	 */
	private Map<Object, CommonWFManager.PoolGlobalInfo> getPools(int startIndex, int endIndex, String uiField, boolean isAscending, Map<String, String> filters, boolean like)
			throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException
	{
		final PoolConfigurationBeanFactory confFact = new PoolConfigurationBeanFactory(new WFSimpleLogger());
		final List<PoolConfigurationBean> resPools = (List<PoolConfigurationBean>)(
				new DBTransaction(MsgHandler.getString("3698", "Could not retrieve the list for pool info ({0}, {1}, {2}, {3}): {4}"),
						4, startIndex, endIndex, uiField, isAscending, null){
					@Override
					protected Object runTransaction(Connection conn) throws SQLException
					{
						// Registered pools come from PoolRegistration with timeouts 0 and an empty
						// description. Configured pools appear only when no registration row
						// exists, so each pool is listed once. Filtering and sorting happen before
						// ROWNUM is applied.
						return confFact.findBeans(conn, "SELECT * FROM ( " + "SELECT IB_HELPER_TABLE.*, ROWNUM RNUM FROM (SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description, rownum from "+
								"(SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description from PoolConfig plcnf where not exists (SELECT 1 "+
								"from PoolRegistration plrgs where plrgs.PlugInName=plcnf.PlugInName and plrgs.PoolName=plcnf.PoolName) UNION "+
								"SELECT PlugInName, PoolName, 0, 0, '' from PoolRegistration) " + 
								getUISelectWhereClause(like) + getUISelectOrderByClause(uiField, isAscending) + getUISelectFromToWhereClause() , UI_SELECT_TYPES, getUISelectParameterValues(startIndex, endIndex, filters));
					}

				}
				).run();
		// A LinkedHashMap keeps the sort order of the page query.
		final Map<Object, CommonWFManager.PoolGlobalInfo> ret = new LinkedHashMap<Object, CommonWFManager.PoolGlobalInfo>();
		final PoolConnectionProviderConfigurationBeanFactory confConnProvFact = new PoolConnectionProviderConfigurationBeanFactory(new WFSimpleLogger());
		final PoolStateBeanFactory stateFact = new PoolStateBeanFactory(new WFSimpleLogger());

		// The second transaction loads the full persisted configuration, connection providers and
		// states for each pool on the page. A pool known only from registration keeps
		// persistedConfig as null.
		new DBTransaction(MsgHandler.getString("3699", "Could not retrieve providers for pool info ({0}, {1}, {2}, {3}): {4}"),
				4, startIndex, endIndex, uiField, isAscending, null){
			@Override
			protected Object runTransaction(Connection conn) throws SQLException
			{
				for (PoolConfigurationBean bean : resPools)
				{
					CommonWFManager.PoolGlobalInfo info = new CommonWFManager.PoolGlobalInfo();
					info.persistedConfig = null;
					info.instancesInfo = new HashMap<Object, PoolInstanceInfo>();
					ret.put(bean.getDefaultKeyValue(), info);
					List<PoolConfigurationBean> configs = confFact.findBeanByDefaultKey(conn, bean.getPlugInName(),
							bean.getPoolName());
					if (!configs.isEmpty())
					{ 
						info.persistedConfig = configs.get(0).getWrapped(); 
						confConnProvFact.unwrap(info.persistedConfig.getConnectionProviderConfigurations(),
								confConnProvFact.findBeanByParentDefaultKey(conn, configs.get(0)));
						stateFact.unwrap(info.persistedConfig.getStates(),
								stateFact.findBeanByParentDefaultKey(conn, configs.get(0)));
					}
				}
				return null;
			}

		}.run();

		// The running state of the same pools is collected from every remote node. These ids are
		// the reflective argument matching the List.class signature.
		List<PoolID> ids = new Vector<PoolID>();
		for (PoolConfigurationBean bean : resPools)
			ids.add(new PoolID(bean.getPlugInName(), bean.getPoolName()));
		Map<?, ?> vals = 					
			new RemotePoolRun(){

				@Override
				protected Collection<WFManagerSessionWrapper> getRunOn()
						throws RemoteException, WFNotAuthorizedException,
						WFConnectivityException
				{
					return DistributedWFManagerImp.this.getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
				}

			}.run("getRunningPoolsInfo", new Class[]{List.class}, new Object[]{ids}, new Class[]{PoolNotFoundException.class}).getReturnValues();
		for (Map.Entry<?, ?> entry : vals.entrySet())
			for (PoolInstanceInfo info : (List<PoolInstanceInfo>) entry.getValue())
			{
				// Each remote result is keyed by host and matched to a page entry by rebuilding
				// the default key from info.config. That key must be computed the same way as
				// bean.getDefaultKeyValue() when the page was built.
				CommonWFManager.PoolGlobalInfo global = ret.get(confFact.createBean(info.config).getDefaultKeyValue());
				String host = (String) entry.getKey();
				global.instancesInfo.put(host, info);
			}
		return ret;
	}
	
	/**
	 * Bean factory messages are routed to the workflow manager log under the fixed name
	 * DistributedWFManager.
	 */
	public static class WFSimpleLogger implements SimpleLogger
	{
		private static final String Name ="DistributedWFManager";
			
		@Override
		public void debug(String msg)
		{
			WorkflowManagerUtils.logDebug(msg, Name);
		}
	
		@Override
		public void debug2(String msg)
		{
			WorkflowManagerUtils.logDebug2(msg, Name);
		}
	
		@Override
		public void error(String msg)
		{
			WorkflowManagerUtils.logError(msg, Name);
		}
		@Override
		public void info(String msg)
		{
			
			WorkflowManagerUtils.logInfo(msg, Name);
		}
		
		@Override
		public void warning(String msg)
		{
			WorkflowManagerUtils.logWarning(msg, Name);
		}
	}
    
    private abstract class RemotePoolRun<T> {
        /**
         * This key replaces the host name for results produced by the local session.
         */
        private static final String localsession = "localsession";

        /**
         * @param aMethodName name of the method to call remotely
         * @param paramTypArr list of parameter types in the order as they appear in the method
         * @param paramValArr list of parameter values in the order as they appear in the method
         * @param exceptionFilterArr exception cause classes that are not reported as failures
         * @return GenericResponseDescriptor 
         * @throws WFConnectivityException
         * @throws WFNotAuthorizedException
         * @throws RemoteException
         */
        public GenericResponseDescriptor run(String aMethodName, Class<?>[] paramTypArr, Object[] paramValArr, Class<?>[] exceptionFilterArr) throws WFConnectivityException, WFNotAuthorizedException, RemoteException {
            GenericResponseDescriptor lRsp = null;
            // Outside a cluster the call is made by reflection on the local session. In that case
            // getRunOn() is never consulted and exceptionFilterArr has no effect.
            if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
                WorkflowManagerUtils.logDebug("Calling " + aMethodName + "().", "DistributedWFManager");
                Set<Class<?>> exceptionFilter = new HashSet<Class<?>>();
                if (exceptionFilterArr != null) {
                    for (Class<?> exceptionClass : exceptionFilterArr) {
                        exceptionFilter.add(exceptionClass);
                    }
                }
                try {
                    // Do a remote chain execution if this node is a member of a cluster
                    lRsp = remoteRun(aMethodName, paramTypArr, paramValArr, getRunOn(), exceptionFilter);
                } catch (WFQueryException e) {
                    e.printStackTrace();
                }
            } else {
                // Execute the query locally if there is no cluster active
                lRsp = new GenericResponseDescriptor();
                try {
                    // getMethod needs the exact declared parameter types, so primitive parameters
                    // must be given as int.class and similar. The result is stored under the
                    // localsession key instead of a host name.
                    lRsp.putReturnValue(localsession,
                            localSession.session.getClass().getMethod(aMethodName, paramTypArr).invoke(localSession.session, paramValArr)
                            );
                    lRsp.setSuccess(localsession);
                } catch (IllegalArgumentException e) {
                    WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3700", "IllegalArgumentException during remote call to method {0} on local session : {1}"),
                            new Object[] { aMethodName, e.getMessage() }), "DistributedWFManager");
                    lRsp.setException(localsession, e);
                    // Status 1 marks failure, the same as in the remote path.
                    lRsp.setStatus(1);
                } catch (IllegalAccessException e) {
                    WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3701", "IllegalAccessException during remote call to method {0} on local session : {1}"),
                            new Object[] { aMethodName, e.getMessage() }), "DistributedWFManager");
                    lRsp.setException(localsession, e);
                    lRsp.setStatus(1);
                } catch (SecurityException e) {
                    WorkflowManagerUtils.logDebug(MessageFormat.format(MsgHandler.getString("3702", "SecurityException during remote call to method {0} on local session : {1}"),
                            new Object[] { aMethodName, e.getMessage() }), "DistributedWFManager");
                    lRsp.setException(localsession, e);
                    lRsp.setStatus(1);
                } catch (NoSuchMethodException e) {
                    WorkflowManagerUtils.logDebug(MessageFormat.format(MsgHandler.getString("3703", "NoSuchMethodException during remote call to method {0} on local session : {1}"),
                            new Object[] { aMethodName, e.getMessage() }), "DistributedWFManager");
                    lRsp.setException(localsession, e);
                    lRsp.setStatus(1);
                } catch (InvocationTargetException e) {
                    // The target's own exception is recorded, not the reflective wrapper, so
                    // callers see what the session method threw.
                    WorkflowManagerUtils.logDebug(MessageFormat.format(MsgHandler.getString("3704", "InvocationTargetException during remote call to method {0} on local session : {1}"),
                            new Object[] { aMethodName, e.getCause().getMessage() }), "DistributedWFManager");
                    lRsp.setException(localsession, (Exception) e.getCause());
                    lRsp.setStatus(1);
                }
            }
            return lRsp;
        }

        /**
         * These are the sessions the remote call is sent to. It is only called when running in a
         * cluster.
         */
        protected abstract Collection<WFManagerSessionWrapper> getRunOn() throws RemoteException, WFNotAuthorizedException,
                WFConnectivityException;

        /**
         * @throws WFQueryException 
         */
        private GenericResponseDescriptor remoteRun(String methodName, Class<?>[] paramTypArr, Object[] paramValArr, Collection<WFManagerSessionWrapper> getRunOn, Set<Class<?>> exceptionFilter) throws WFQueryException {
            // This list starts as every primary cluster node. Each host that answers is removed in
            // the loop below, so whatever remains afterwards is a primary node that gave no
            // response. The loop removes entries from this Vector.
            Vector<ClusterNodeBean> nodesMissing = distModule.getPrimaryClusterNodes();
            GenericResponseDescriptor lAggregatedResp = new GenericResponseDescriptor();
            try {
                Method lMethod = wfManagerClassInstance.getMethod(methodName, paramTypArr);
                Enumeration<DistributedResponseContainer> lRemoteResponses = distModule.invokeOnAll(lMethod, paramValArr, null, getRunOn).elements();
                while (lRemoteResponses.hasMoreElements()) {
                    DistributedResponseContainer lRemoteResp = lRemoteResponses.nextElement();
                    if (lRemoteResp == null) {
                        // Host not active
                        continue;
                    }
                    // A remote exception counts as a failure unless its cause's class is in
                    // exceptionFilter. The match is on the exact class, so a subclass of a
                    // filtered class is still reported. A filtered exception falls through to the
                    // branches below, so that host is recorded as a success.
                    if (lRemoteResp.exception != null
                            && !(lRemoteResp.exception.getCause() != null && exceptionFilter != null && exceptionFilter.contains(lRemoteResp.exception.getCause().getClass()))) {
                        // Some exception occurred
                        if (lRemoteResp.exception instanceof WFQueryException) {
                            // A WFQueryException aborts the whole aggregation, and responses not
                            // yet processed are dropped. run() catches it and prints it, so run()
                            // then returns null rather than a descriptor.
                            throw (WFQueryException) lRemoteResp.exception;
                        } else {
                            lAggregatedResp.setException(lRemoteResp.hostName, lRemoteResp.exception);
                            lAggregatedResp.setStatus(1);
                        }
                    } else if (lRemoteResp.response instanceof ResponseDescriptor) {
                        // Request was successfully executed
                        ResponseDescriptor _resp = (ResponseDescriptor)lRemoteResp.response; 
                        // Only the first value the exception map's iterator yields is examined.
                        // Further exceptions reported by the same remote descriptor are not looked
                        // at.
                        Exception foundException = (_resp.getExceptionMap().values().size() > 0) ? _resp.getExceptionMap().values().iterator().next() : null;
                        // Status 1 is the failure code used throughout this class. A remote
                        // descriptor with status 1 is still treated as success when its exception
                        // is absent or its cause class is filtered.
                        if (_resp.getStatus() == 1 && foundException != null && !(foundException.getCause() != null && exceptionFilter != null && exceptionFilter.contains(foundException.getCause().getClass()))) {
                            // Filter non recoverable exceptions from ResponseDescriptor.Exception messages
                            lAggregatedResp.setException(lRemoteResp.hostName, foundException);
                            lAggregatedResp.setStatus(1);
                        } else {
                            // ResponseDescriptor report succes
                            lAggregatedResp.setSuccess(lRemoteResp.hostName);
                            // The whole remote ResponseDescriptor is stored as the return value,
                            // not an unwrapped result. Callers read it per host through
                            // getReturnValues().
                            lAggregatedResp.putReturnValue(lRemoteResp.hostName, lRemoteResp.response);
                        }
                    } else {
                        // No so far known exception occurred, formally success 
                        lAggregatedResp.setSuccess(lRemoteResp.hostName);
                        lAggregatedResp.putReturnValue(lRemoteResp.hostName, lRemoteResp.response);
                    }
                    // Eliminate hosts from the list of all hosts in cluster
                    // that have been contacted
                    if (nodesMissing != null) {
                        Iterator<ClusterNodeBean> it = nodesMissing.iterator();
                        while (it.hasNext()) {
                            // Host names are compared case-insensitively. Only the first matching
                            // node is removed per response.
                            if (it.next().getHostName().equalsIgnoreCase(lRemoteResp.hostName)) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                // Every primary node still in the list gets a message-less Exception and status 1.
                // So a single silent node marks the whole aggregated response as failed, even if
                // every other host succeeded.
                if (nodesMissing != null) {
                    // Nodes that could not be reached make the query fail
                    for (ClusterNodeBean nodesToCheck : nodesMissing) {
                        // Collect all hosts that could not be reached and signal them back
                        lAggregatedResp.setException(nodesToCheck.getHostName(), new Exception());
                        lAggregatedResp.setStatus(1);
                    }
                }
            } catch (NoSuchMethodException e) {
                // Should never happen
                WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), new Object[]{e.getClass().getName(), methodName}), "DistributedWFManager");
            }
            return lAggregatedResp;
        }
        
    }

    /**
     * Collects per-host return values alongside the inherited per-host status and exceptions. It
     * is Serializable so it can be returned over RMI.
     */
    public static class GenericResponseDescriptor extends ResponseDescriptor implements Serializable {

        private static final long serialVersionUID = -7174621348821368428L;

        /**
         * Keyed by host name, or by the localsession key for a local call. A later put for the
         * same key replaces the earlier value.
         */
        private Map<String, Object> returnValues = new HashMap<String, Object>();
        
        /**
         * Adds a return value for a remote session identified by its hostname.
         * May override previously set return values.
         * @param hostname
         * @param value
         * @return the old value if a mapping for hostname has already been set, else null
         */
        public Object putReturnValue(String hostname, Object value) {
            return returnValues.put(hostname, value);
        }

        public Map<String, Object> getReturnValues() {
            return returnValues;
        }
    }

    
    /**
     * This is a template for one unit of work on the system database. The subclass supplies
     * runTransaction, and run() handles the suspend check, commit, rollback and release. The
     * description pattern is a MessageFormat pattern used for every error message.
     */
    public static abstract class DBTransaction {

        private String descriptionPattern;
        private Object[] descriptionArguments;
        private int exceptionArgumentIdx;

        public DBTransaction(String aDescriptionPattern, int anExceptionArgumentIdx, Object... aDescriptionArguments) {
            descriptionPattern = aDescriptionPattern;
            descriptionArguments = aDescriptionArguments;
            exceptionArgumentIdx = anExceptionArgumentIdx;
        }

        /**
         * @return the result of runTransaction
         * @throws WFConnectivityException
         * @throws WFDBException
         */
        public Object run() throws WFConnectivityException, WFDBException,
                WFSuspendedException, WFException {
            Connection connection = null;
            Object lRet;
            try {
                
                // Suspend state 1 rejects the transaction before any connection is taken. Because
                // of this, the finally block sees a null connection and releases nothing.
                if (KeepAliveModule.getSuspendState() == ObjectConstants.SUSPEND_STATE) {
                    throw new WFSuspendedException(
                            MsgHandler.getString("2033",
                                    "Node Suspended! Please retry after sometime") );
                }
                connection = DBUtils.getSystemDBConnection(false);
                lRet = runTransaction(connection);
                // The commit happens only after runTransaction returns normally. Only an
                // SQLException leads to the rollback path. A WFException from runTransaction
                // propagates, and the connection is released without a commit or an explicit
                // rollback.
                connection.commit();
                
            } catch (SQLException sqle) {
                // The slot at exceptionArgumentIdx is overwritten with the SQL message before
                // formatting. The index must lie within the description arguments, or an
                // ArrayIndexOutOfBoundsException replaces the SQL error. When the caller passes an
                // array rather than separate varargs, the caller's own array is changed.
                descriptionArguments[exceptionArgumentIdx] = sqle.getMessage();
                // A connection failure is reported as WFConnectivityException without attempting a
                // rollback. Other SQL errors roll back first and are reported as WFDBException.
                if (DBUtils.isDBConnectionFailure(sqle)) {
                    throw new WFConnectivityException(MessageFormat.format(
                            descriptionPattern, descriptionArguments));
                } else {
                    String errorMsg = MessageFormat.format(descriptionPattern,
                            descriptionArguments);
                    
                    try {
                        connection.rollback();
                    } catch (SQLException e2) {
                        descriptionArguments[exceptionArgumentIdx] = sqle.getMessage();
                        if (DBUtils.isDBConnectionFailure(e2)) {
                            errorMsg = MessageFormat.format(
                                    descriptionPattern, descriptionArguments);
                            throw new WFConnectivityException(
                                    errorMsg);
                        }
                        errorMsg = MessageFormat.format(
                                descriptionPattern, descriptionArguments);
                        throw new WFDBException(errorMsg);
                    }
                    throw new WFDBException(errorMsg);
                }
            } finally {
                // The connection is always released once obtained, whether the transaction
                // committed, rolled back or threw.
                if (connection != null) {
                    DBUtils.releaseSystemDBConnection(connection);
                }
            }
            return lRet;
        }

        protected abstract Object runTransaction(Connection con) throws SQLException, WFException;

    };

    @Override
    public SystemDataResponseDescriptor getSystemData(String hostname) throws java.rmi.RemoteException, WFException {
        boolean isLocal = true;
        SystemDataResponseDescriptor systemDataResponseDescriptor = null;
        String host = hostname;
        // A null host or "localhost" is resolved to this node's own name. The error message still
        // shows the name as passed in.
        if (null == hostname || "localhost".equalsIgnoreCase(hostname)) {
            host = WorkflowManagerUtils.getHostName();
        }
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
            Collection<WFManagerSessionWrapper> shortSessionList = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
            // The loop does not stop at a match. If several sessions share the host name, the last
            // one answers.
            for (WFManagerSessionWrapper wrapper : shortSessionList) {
                if (wrapper.hostname.equalsIgnoreCase(host)) {
                    isLocal = false;
                    systemDataResponseDescriptor = wrapper.session.getSystemData(host);
                }
            }
        } else {
            // Without a cluster, any host name is handed to the local session unchecked.
            isLocal = false;
            systemDataResponseDescriptor = this.localSession.session.getSystemData(host);
        }
        // isLocal stays true only when no session matched the host, and in that case it means
        // "host not found".
        if (isLocal) {
            WorkflowManagerUtils.logError(MessageFormat.format(
                    MsgHandler.getString("3887", "Host {0} not found"),
                    new Object[] { hostname }), "DistributedWFManager");
            throw new WFException(MessageFormat.format(MsgHandler.getString("3887", "Host {0} not found"), new Object[] { hostname }));
        }
        // The node files its data under the resolved name; the caller looks it up under the name it gave.
        systemDataResponseDescriptor.addClusterNodeSystemData(hostname, systemDataResponseDescriptor.getClusterNodeSystemData(host));
        return systemDataResponseDescriptor;
    }
    
    @Override
    public SystemDataResponseDescriptor getHistoricalSystemData(String hostname, long timestamp) throws RemoteException, WFException {
        boolean isLocal = true;
        SystemDataResponseDescriptor systemDataResponseDescriptor = null;
        String host = hostname;
        if (null == hostname || "localhost".equalsIgnoreCase(hostname)) {
            host = WorkflowManagerUtils.getHostName();
        }
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
            Collection<WFManagerSessionWrapper> shortSessionList = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
            for (WFManagerSessionWrapper wrapper : shortSessionList) {
                if (wrapper.hostname.equalsIgnoreCase(host)) {
                    isLocal = false;
                    systemDataResponseDescriptor = wrapper.session.getHistoricalSystemData(host, timestamp);
                }
            }
        } else {
            isLocal = false;
            systemDataResponseDescriptor = this.localSession.session.getHistoricalSystemData(host, timestamp);
        }
        if (isLocal) {
            WorkflowManagerUtils.logError(MessageFormat.format(
                    MsgHandler.getString("3887", "Host {0} not found"),
                    new Object[] { hostname }), "DistributedWFManager");
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("3887", "Host {0} not found"),
                    new Object[] { hostname }));
        }
        // The node files its data under the resolved name; the caller looks it up under the name it gave.
        systemDataResponseDescriptor.addClusterNodeSystemData(hostname, systemDataResponseDescriptor.getClusterNodeSystemData(host));
        return systemDataResponseDescriptor;
    }
    
    @Override
    public String getFullThreadDump(String hostname) throws RemoteException, WFException {
        String host = hostname;
        if (null == hostname || "localhost".equalsIgnoreCase(hostname)) {
            host = WorkflowManagerUtils.getHostName();
        }
        // A null session means no known session for the host, which is reported as "host not
        // found". Outside a cluster the local session answers.
        WFManagerSessionWrapper s = (distModule != null && DistributedWFManagerModule.isRunningInCluster()) ? this.getSpecificSession(host) : localSession;
        String threadDump = null;
        if (s!=null) {
            threadDump = s.session.getFullThreadDump(host);
        } else {
            //If the session is not found, then throw an Exception.
            WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3887", "Host {0} not found"), new Object[] { hostname }), "DistributedWFManager");
            throw new WFException(MessageFormat.format(MsgHandler.getString("3887", "Host {0} not found"), new Object[] { hostname }));
        }
        return threadDump;
    }    
    
    @Override
    public long[] getGranularities(String hostname) throws RemoteException, WFException {
        boolean isLocal = true;
        long[] granularity = null;
        String host = hostname;
        if (null == hostname || "localhost".equalsIgnoreCase(hostname)) {
            host = WorkflowManagerUtils.getHostName();
        }
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
            Collection<WFManagerSessionWrapper> shortSessionList = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
            for (WFManagerSessionWrapper wrapper : shortSessionList) {
                if (wrapper.hostname.equalsIgnoreCase(host)) {
                    isLocal = false;
                    granularity = wrapper.session.getGranularities(host);
                }
            }
        } else {
            isLocal = false;
            granularity = this.localSession.session.getGranularities(host);
        }
        if (isLocal) {
            WorkflowManagerUtils.logError(MessageFormat.format(
                    MsgHandler.getString("3887", "Host {0} not found"),
                    new Object[] { hostname }), "DistributedWFManager");
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("3887", "Host {0} not found"), new Object[] { hostname }));
        }
        return granularity;
    }
 
    @Override
    public boolean isModuleConfigured(String hostname, String module) throws RemoteException, WFException {
        boolean isLocal = true;
        boolean configured = false;
        String host = hostname;
        if (null == hostname || "localhost".equalsIgnoreCase(hostname)) {
            host = WorkflowManagerUtils.getHostName();
        }
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster()) {
            Collection<WFManagerSessionWrapper> shortSessionList = getAllRemoteSessions(true, ObjectConstants.ALL_FILTER);
            for (WFManagerSessionWrapper wrapper : shortSessionList) {
                if (wrapper.hostname.equalsIgnoreCase(host)) {
                    isLocal = false;
                    configured = wrapper.session.isModuleConfigured(host, module);
                }
            }
        } else {
            isLocal = false;
            configured = this.localSession.session.isModuleConfigured(host, module);
        }
        if (isLocal) {
            WorkflowManagerUtils.logError(MessageFormat
                    .format(MsgHandler.getString("3887","Host {0} not found"), new Object[] { hostname }), "DistributedWFManager");
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("3887", "Host {0} not found"),new Object[] { hostname }));
        }
        return configured;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public LogSearchPage searchLog(
            final String query,
            final int pageSize,
            final boolean isReverseSorting,
            final LogPagingInfo logPagingInfo) throws WFException, RemoteException {

        LogSearchPage accumulatedResult = new LogSearchPage();
        accumulatedResult.setTotalResultsCount(0L);
        // pageSize is used as the initial capacity, so a negative value throws
        // IllegalArgumentException before any search is made.
        accumulatedResult.setPage(new ArrayList<LogSearchEntry>(pageSize));
        // Both clocks are read before the search runs. They are recorded only for a first query,
        // when logPagingInfo is null.
        long pageSearchTim = System.currentTimeMillis();
        long pageSearchTimNano = System.nanoTime();

        if (null != distModule && DistributedWFManagerModule.isRunningInCluster()) {
            
            final Class<?>[] paramTypArr = { String.class, int.class, boolean.class, LogPagingInfo.class};
            final Object[] paramValArr = { query, pageSize, isReverseSorting, logPagingInfo};

            WorkflowManagerUtils.logDebug(
                    MsgHandler.getString("3888", "Calling searchLog()."),
                    "DistributedWFManager");
            try {
                Method lMethod = wfManagerClassInstance.getMethod("searchLog", paramTypArr);
                for (DistributedResponseContainer lRemResponse : distModule.invokeOnAll(lMethod, paramValArr, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER))) {
                    // Hosts that fail are skipped silently, so their hits are missing from both
                    // the page and the total.
                    if (lRemResponse.exception != null) {
                        // Host not active or some exception occurred, just ignore it
                        continue;
                    }
                    // Each node's hit count is added to the total, its page is merged in sort
                    // order, and the result is truncated back to pageSize. Only the best pageSize
                    // entries across all nodes survive. For example, with pageSize 20 and nodes
                    // returning 40, 25 and 10 hits, the total is 75 and the page holds 20 entries.
                    LogSearchPage currentRemotePage = (LogSearchPage)(lRemResponse.response);
                    accumulatedResult.addToTotalResultsCount(currentRemotePage.getTotalResultsCount());
                    accumulatedResult.mergePage(currentRemotePage.getPage(), isReverseSorting);
                    accumulatedResult.truncate(pageSize);
                    // the nodes answer the same page number
                    accumulatedResult.setCurrentPageNumber(currentRemotePage.getCurrentPageNumber());
                }
            } catch (NoSuchMethodException e) {
                // Should never happen
                String errorMsg = MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), new Object[]{e.getClass().getName(), "searchLog"});
                WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
                throw new WFException(errorMsg, e);
            }            

        } else {
            // No cluster
            accumulatedResult =  localSession.session.searchLog(
                    query, pageSize, isReverseSorting, logPagingInfo);
        }
        accumulatedResult.setReverseSorting(isReverseSorting);
        accumulatedResult.setMaxEntriesPerPage(pageSize);
        List<LogSearchEntry> page = accumulatedResult.getPage();
        // An empty page gets neither a time interval nor search times.
        if (page.size() > 0) {
            // The interval spans the first and last entries of the page as returned. With
            // reverse sorting, timeFrom is therefore the later timestamp.
            long timeFrom = page.get(0).getTimestamp();
            long timeFromNano = page.get(0).getNanoTime();
            long timeTo = page.get(page.size() - 1).getTimestamp();
            long timeToNano = page.get(page.size() - 1).getNanoTime();
            LogPageTimeInterval timeInterval = new LogPageTimeInterval(timeFrom, timeFromNano, timeTo, timeToNano);
            if (logPagingInfo == null) {
                HashMap<Integer, LogPageTimeInterval> timeInterValMap = new HashMap<Integer, LogPageTimeInterval>();
                // The interval is keyed by the page number the search reports as current.
                timeInterValMap.put(accumulatedResult.getCurrentPageNumber(), timeInterval);
                accumulatedResult.setLogPageTimeIntervals(timeInterValMap);
                accumulatedResult.setPageSearchTimeMillis(pageSearchTim);
                accumulatedResult.setPageSearchTimeNanos(pageSearchTimNano);
            } else {
                // The search time of the first query is carried along
                // through the paging info of the following queries, and so are the intervals
                accumulatedResult.setPageSearchTimeMillis(logPagingInfo.getPageSearchTimeMillis());
                accumulatedResult.setPageSearchTimeNanos(logPagingInfo.getPageSearchTimeNanos());
                accumulatedResult.setLogPageTimeIntervals(logPagingInfo.getLogPageTimeIntervals());
                accumulatedResult.addLogPageTimeIntervals(accumulatedResult.getCurrentPageNumber(), timeInterval);
            }
        }
        return accumulatedResult;
    }
    
    @Override
    public LogFileHostInfo getLogFileHostInfo(String aHost)
            throws java.rmi.RemoteException, WFException {

        if (null != distModule && DistributedWFManagerModule.isRunningInCluster()) {
            final Class<?>[] paramTypArr = { String.class };
            final Object[] paramValArr = { aHost };

            WorkflowManagerUtils.logDebug(MsgHandler.getString("3889", "Calling getLogFileHostInfo()."), "DistributedWFManager");
            try {
                Method lMethod = wfManagerClassInstance.getMethod("getLogFileHostInfo", paramTypArr);
                for (DistributedResponseContainer lRemResponse : distModule.invokeOnAll(lMethod, paramValArr, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER))) {
                    if (lRemResponse.exception != null) {
                        // Host not active or some exception occurred, just ignore it
                        continue;
                    }
                    // The first non-null answer wins, in the order invokeOnAll returns responses.
                    // The method returns null when no node answered with one.
                    LogFileHostInfo nodeInfo = (LogFileHostInfo)(lRemResponse.response);
                    if (nodeInfo != null) {
                        return nodeInfo;
                    }
                }
            } catch (NoSuchMethodException e) {
                // Should never happen
                String errorMsg = MessageFormat.format(
                        MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                        new Object[]{e.getClass().getName(), "getLogFileHostInfo"});
                WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
                throw new WFException(errorMsg, e);
            }            
            return null;
        } else {
            return localSession.session.getLogFileHostInfo(aHost);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public TreeMap<String, TreeSet<String>> getUniqueFieldTerms() throws java.rmi.RemoteException, WFException{
       
        if (null != distModule && DistributedWFManagerModule.isRunningInCluster()) {
            
            TreeMap<String, TreeSet<String>> accumulatedResult = null;
            final Class<?>[] paramTypArr = {};
            final Object[] paramValArr = {};

            WorkflowManagerUtils.logDebug(MsgHandler.getString("4048", "Calling getUniqueFieldTerms()."), "DistributedWFManager");
            try {
                Method lMethod = wfManagerClassInstance.getMethod("getUniqueFieldTerms", paramTypArr);
                for (DistributedResponseContainer lRemResponse : distModule.invokeOnAll(lMethod, paramValArr, localSession, getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER))) {
                    // Failed hosts are not checked for an exception here. Their response is
                    // expected to be null and is skipped by the null test.
                    TreeMap<String, TreeSet<String>> singleRemoteResponse = (TreeMap<String, TreeSet<String>>)(lRemResponse.response);
                    if (null != singleRemoteResponse) {
                        if (null == accumulatedResult) {
                            // The first non-null map is adopted as is, and later answers are
                            // merged into that same object.
                            accumulatedResult = singleRemoteResponse;
                        } else {
                            for (String keyName : singleRemoteResponse.keySet()) {
                                // A key known to both sides gets a fresh TreeSet holding the union
                                // of both. For example, {level=[INFO]} merged with {level=[WARN],
                                // host=[b]} gives {host=[b], level=[INFO, WARN]}. The method
                                // returns null when no node returned a map.
                                if (accumulatedResult.containsKey(keyName)) {
                                    TreeSet<String> set = new TreeSet<String>();
                                    set.addAll(accumulatedResult.get(keyName));
                                    set.addAll(singleRemoteResponse.get(keyName));
                                    accumulatedResult.put(keyName, set);
                                } else {
                                    accumulatedResult.put(keyName, singleRemoteResponse.get(keyName));
                                }
                            }
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                // Should never happen
                String errorMsg = MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), new Object[]{e.getClass().getName(), "getUniqueFieldTerms"});
                WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
                throw new WFException(errorMsg, e);
            }            

            return accumulatedResult;
            
        } else {
            
            // No cluster
            
            return localSession.session.getUniqueFieldTerms();
        }
    }
    
    @Override
    public TreeMap<String, Object> getLogSearchConfig()
            throws RemoteException, WFException {

        // This is always served by the local session, even when running in a cluster.
        return localSession.session.getLogSearchConfig();
    }

    @Override
    public Map<String, Object> getPaygData() throws RemoteException, WFException {
        if (null != distModule && DistributedWFManagerModule.isRunningInCluster()) {
            // Ask the node acting as usage monitoring master
            return getSpecificSessionForMaster("usage_monitoring_module", 9).session.getPaygData();
        } else {
            return localSession.session.getPaygData();
        }
    }


  /**
   * In a cluster, the data comes from the session chosen by getSpecificSessionForMaster for the
   * usage monitoring module, not from this node.
   */
  public Map<String, Object> getCachedPaygData()
      throws RemoteException, WFException
  {
    if(this.distModule != null &&
        DistributedWFManagerModule.isRunningInCluster())
    {
      return this.getSpecificSessionForMaster("usage_monitoring_module",
          9).session.getCachedPaygData();
    }
    else
    {
      return this.localSession.session.getCachedPaygData();
    }
  }
  /**
   * Always answered by the local session, even in a cluster.
   */
  public java.lang.String getUsageReport(int type)
      throws RemoteException, WFException
  {
    return this.localSession.session.getUsageReport(type);
  }

  /**
   * In a cluster, the reset is done through the master session for the usage monitoring module,
   * and otherwise on the local session.
   */
  public void resetUsageThresholdViolations()
      throws RemoteException, WFException
  {
    if(this.distModule != null &&
        DistributedWFManagerModule.isRunningInCluster())
    {
      this.getSpecificSessionForMaster("usage_monitoring_module",
          9).session.resetUsageThresholdViolations();
    }
    else
    {
      this.localSession.session.resetUsageThresholdViolations();
    }
  }

  public void resetConsolidatedCounters()
      throws RemoteException, WFException
  {
    if(this.distModule != null &&
        DistributedWFManagerModule.isRunningInCluster())
    {
      this.getSpecificSessionForMaster("usage_monitoring_module",
          9).session.resetConsolidatedCounters();
    }
    else
    {
      this.localSession.session.resetConsolidatedCounters();
    }
  }

  public void annotate(String annotation, long jobID)
      throws RemoteException, WFNoSuchJobException,
      WFAlreadyKilledException, WFSuspendedException,
      WFOfflineException, WFShutdownInProgressException,
      WFException
  {
    // In a cluster, the call goes to the session that getSpecificSession picks for this job.
    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
    {
      try
      {
        getSpecificSession(jobID).session.annotate(annotation, jobID);
      }
      catch (WFConnectivityException e)
      {
        throw new WFException(e.getMessage(), e);
      }
      catch (WFNotAuthorizedException e)
      {
        throw new WFException(e.getMessage(), e);
      }
      catch (WFDBException e)
      {
        throw new WFException(e.getMessage(), e);
      }
    }
    else
    {
      localSession.session.annotate(annotation, jobID);
    }
  }

  // ***************************************
  // Map Reduce helpers
  // ***************************************

  private List<DistributedResponseContainer> invokeOnAll(String methodName, Class[] paramTypes, Object ... objects)
      throws WFException
  {
    WorkflowManagerUtils.logDebug(java.text.MessageFormat.format("Calling {0}({1}) with arguments {2}", methodName, Arrays.toString(paramTypes), Arrays.toString(objects)),
        "DistributedWFManager");

    List<DistributedResponseContainer> result;
    try {
      Method method = wfManagerClassInstance.getMethod(methodName, paramTypes);
      if(distModule != null &&
          DistributedWFManagerModule.isRunningInCluster())
      {
        // In a cluster, the local session and the remote sessions from getAllRemoteSessions(true,
        // 7) are handed to the module. How their responses are gathered is up to
        // distModule.invokeOnAll.
        result = distModule.invokeOnAll(method,
            objects,
            localSession,
            getAllRemoteSessions(true, ObjectConstants.ONLINE_FILTER));
      }
      else
      {
        result = new Vector<DistributedResponseContainer>();
        // With no local session outside a cluster, the result is an empty list, so callers that
        // only look for exceptions report success.
        if(localSession != null)
        {
          DistributedResponseContainer response = invoke(localSession,
              method, objects);

          result.add(response);
          // Only the local path stamps lastInvokation here.
          localSession.lastInvokation = new Date();
        }
      }
    } catch(NoSuchMethodException e) {
      String msg = MessageFormat.format("ERROR calling {0}({1}) with arguments {2}", methodName, Arrays.toString(paramTypes), Arrays.toString(objects));
      WorkflowManagerUtils.logError(msg, "DistributedWFManager");
      throw new WFException(msg, e);
    }
    return result;
  }

  /**
   * Never throws for a failed call. Reflection errors and the target's own exception are stored in
   * the container, and hostName is always set.
   */
  private DistributedResponseContainer invoke(WFManagerSessionWrapper session, Method method, Object[] args)
  {
    DistributedResponseContainer vo = new DistributedResponseContainer();
    try {
      vo.response = method.invoke(session.session, args);
    } catch (IllegalArgumentException e) {
      WorkflowManagerUtils.logError(java.text.MessageFormat.format(MsgHandler.getString("1198",
          "IllegalArgumentException during remote call to method {0} on host {1} : {2}"), method.getName(), session.hostname, e.getMessage()),
          "DistributedWFManager");
      vo.exception = e;
    } catch (IllegalAccessException e) {
      WorkflowManagerUtils.logError(java.text.MessageFormat.format(MsgHandler.getString("1199",
          "IllegalAccessException during remote call to method {0} on host {1} : {2}"), method.getName(), session.hostname, e.getMessage()),
          "DistributedWFManager");
      vo.exception = e;
    } catch (InvocationTargetException e) {
      // The target's own failures are logged at debug level only, while reflection failures above
      // are logged as errors.
      WorkflowManagerUtils.logDebug(java.text.MessageFormat.format(MsgHandler.getString("1200",
          "InvocationTargetException during remote call to method {0} on host {1} : {2}"), method.getName(), session.hostname, e.getCause().getMessage()),
          "DistributedWFManager");
      // Stores the unwrapped cause, so callers see the remote method's own exception rather than
      // the reflection wrapper.
      vo.exception = (Exception)e.getCause();
    }
    WorkflowManagerUtils.logDebug2(java.text.MessageFormat.format(MsgHandler.getString("1201",
        "Method {0} correctly invoked on host {1} from host {2}"), method.getName(), session.hostname,
        WorkflowManagerUtils.getHostName()),
        "DistributedWFManager");
    vo.hostName = session.hostname;
    return vo;
  }

  /**
   * Must match the parameter list of addQueue and setQueueConf in order and type. If either
   * signature changes, this array must change with it. Arguments are autoboxed by the varargs call
   * and unboxed again by Method.invoke.
   */
  private static final Class[] QueueBeanMethodsParams =
      {
          long.class,
          String.class,
          String.class,
          String.class,
          int.class,
          int.class,
          String.class,
          long.class,
          long.class,
          boolean.class,
          boolean.class
      };
  private static final Class[] QueueMethodsParams = { String.class, String.class };
  /**
   * Parameter types for startQueueJob: solution, queue and workflow names, then the attribute map.
   */
  private static final Class[] QueueNewItemMethodsParams = { String.class, String.class, String.class, HashMap.class };

  /**
   * Inserts the given queue configuration into the database.
   *
   * @param sName	queue solution name
   * @param qName	queue name
   * @param descr	queue description
   * @return                    the unique ID of the queue
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public long insertQueueConf(String sName, String qName, String descr, int activationsMax, int totalMax, String maintenanceWindow, long newStartTime, long newTimeOut, boolean istatus, boolean autostart) throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
    // The configuration is written through the local session first. The ID it returns is then
    // pushed to all nodes.
    long res = localSession.session.insertQueueConf(sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);

    // If any node rejects the new queue, a WFException is thrown, but the row inserted above
    // stays. istatus and autostart fill the isInputEnabled and isOutputEnabled positions.
    addQueue(res, sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);
    return res;
  }

  /**
   * Updates the given queue configuration.
   *
   * @param queueID             the unique identifier of the queue to update
   * @param sName	queue solution name
   * @param qName	queue name
   * @param descr	queue description
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public void updateQueueConf(int queueID, String sName, String qName, String descr, int activationsMax, int totalMax, String maintenanceWindow, long newStartTime, long newTimeOut, boolean istatus, boolean autostart) throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
    localSession.session.updateQueueConf(queueID, sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);

    // The int queueID is widened to long for the broadcast. As with insert, the stored update
    // remains if a node fails.
    setQueueConf(queueID, sName, qName, descr, activationsMax, totalMax, maintenanceWindow, newStartTime, newTimeOut, istatus, autostart);
  }

  /**
   * Deletes the given queue configuration.
   *
   * @param sName	queue solution name
   * @param qName	queue name
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public void deleteQueueConf(String sName, String qName) throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException {
    localSession.session.deleteQueueConf(sName, qName);
    // The queue is removed from all nodes only after the local delete succeeds. If the delete
    // throws, no node is touched.
    removeQueue(sName, qName);
  }

  public void addQueue(long queueId, String solName, String name, String description, int activationsMax,
                       int totalMax, String maintenanceWindow, long newStartTime,
                       long newTimeOut, boolean isInputEnabled, boolean isOutputEnabled)
      throws WFSuspendedException,
      WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("addQueue", QueueBeanMethodsParams, queueId, solName,
        name, description,
            activationsMax, totalMax, maintenanceWindow,
            newStartTime, newTimeOut, isInputEnabled, isOutputEnabled);

    // Failures from all nodes are joined as "host:exception;" per node, e.g. "n1:X;n2:Y;". One
    // failing node makes the whole call throw even if the others applied the change, and nothing
    // is undone.
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public void setQueueConf(long queueId, String solName, String name, String description,
                           int activationsMax, int totalMax, String maintenanceWindow, long newStartTime,
                           long newTimeOut, boolean isInputEnabled, boolean isOutputEnabled) throws WFSuspendedException,
      WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("setQueueConf", QueueBeanMethodsParams, queueId, solName,
            name, description,
            activationsMax, totalMax, maintenanceWindow,
            newStartTime, newTimeOut, isInputEnabled, isOutputEnabled);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public void removeQueue(String solName, String name)
      throws WFSuspendedException, WFLockedException,
      WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("removeQueue", QueueMethodsParams, solName, name);

    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  /**
   * Reloads the queues configuration on all nodes.
   *
   * @throws RemoteException
   * @throws WFSuspendedException
   * @throws WFLockedException
   * @throws WFShutdownInProgressException
   * @throws WFConnectivityException
   * @throws WFException
   */
  public void reloadQueuesConf() throws RemoteException,
                                        WFSuspendedException,
                                        WFLockedException,
                                        WFShutdownInProgressException,
                                        WFConnectivityException,
                                        WFException
  {
    List<DistributedResponseContainer> responses =
        invokeOnAll("reloadQueuesConf", new Class[0]);

    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  /**
   * Merges the queueing info from all nodes into one descriptor, keyed by solution name and queue
   * name via QueueBean.getFQN.
   */
  public QueueingInfoDescriptor getQueueingInfo()
      throws RemoteException,
      WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    Map<String, QueueInfo> resultsMap = new HashMap<String, QueueInfo>();
    Map<String, List<QueueRuntimeInfo>> resultsQRIMap = new HashMap<String, List<QueueRuntimeInfo>>();
    List<QueueRuntimeInfo> errorResults = new ArrayList<QueueRuntimeInfo>(16);

    // A null parameter array finds the no-argument method, just as an empty array does.
    List<DistributedResponseContainer> responses = invokeOnAll("getQueueingInfo", null);

    String fqnName;
    List<QueueRuntimeInfo> sublist;
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception == null)
      {
        QueueingInfoDescriptor qid = (QueueingInfoDescriptor) response.response;
        for (int idx = 0; idx < qid.queuesInfo.length; idx++)
        {
          fqnName = QueueBean.getFQN(qid.queuesInfo[idx].solutionName, qid.queuesInfo[idx].name);
          // When several nodes report the same queue, the QueueInfo from the last response
          // processed is kept, and its runtimeInfo is replaced below.
          resultsMap.put(fqnName, qid.queuesInfo[idx]);
          // Each responding node contributes only runtimeInfo[0] of each queue, so every node must
          // report at least one runtime entry per queue.
          sublist = resultsQRIMap.containsKey(fqnName) ?
              resultsQRIMap.get(fqnName) : new ArrayList<QueueRuntimeInfo>(16);
          resultsQRIMap.put(fqnName, sublist);
          sublist.add(qid.queuesInfo[idx].runtimeInfo[0]);
        }
      }
      else
      {
        // this affects potentially up to [<list-length>] queues
        QueueRuntimeInfo errorResult = new QueueRuntimeInfo();
        errorResult.hostname = response.hostName;
        errorResult.throwable = response.exception;
        errorResults.add(errorResult);
      }
    }
    // Only when no node returned any queue is the first failure thrown: a WFException as is,
    // anything else wrapped. With no queues and no errors, an empty descriptor is returned.
    if (resultsMap.isEmpty() && !errorResults.isEmpty())
    {
      if (errorResults.get(0).throwable instanceof WFException)
      {
        throw (WFException)errorResults.get(0).throwable;
      }
      else
      {
        throw new WFException(errorResults.get(0).throwable);
      }
    }

    QueueingInfoDescriptor queueingInfoDescriptor = new QueueingInfoDescriptor();
    QueueRuntimeInfo[] errResultsArray = new QueueRuntimeInfo[errorResults.size()];
    errorResults.toArray(errResultsArray);

    queueingInfoDescriptor.queuesInfo = new QueueInfo[resultsMap.size()];
    int idx = 0;
    // Queue order in the result follows HashMap iteration, not node or configuration order.
    for (String qkey : resultsMap.keySet())
    {
      queueingInfoDescriptor.queuesInfo[idx] = resultsMap.get(qkey);
      // The array is sized for the node entries plus the error entries. toArray fills the first
      // part, and arraycopy fills the rest.
      queueingInfoDescriptor.queuesInfo[idx].runtimeInfo = resultsQRIMap.get(qkey).toArray(
          new QueueRuntimeInfo[resultsQRIMap.get(qkey).size() + errResultsArray.length]);
      // Failed-node entries are appended after that node list in every queue. Example: two nodes
      // answer and one fails, so each runtimeInfo has length 3, and index 2 holds the error entry.
      System.arraycopy(
          errResultsArray, 		// source
          0, 													// source offset
          queueingInfoDescriptor.queuesInfo[idx].runtimeInfo, 		// target
          resultsQRIMap.get(qkey).size(), 		// target offset
          errResultsArray.length);							// length
      idx++;
    }

    return queueingInfoDescriptor;
  }

  /**
   * Broadcast to every node, and it fails if any node reports an exception. The same rule applies
   * to the other operator queue methods below.
   */
  public void operatorQueueInputLock(String solName, String queueName)
      throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueInputLock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public void operatorQueueInputUnlock(String solName, String queueName)
      throws WFSuspendedException, WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueInputUnlock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }
  public void operatorQueueOutputLock(String solName, String queueName) throws WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueOutputLock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }
  public void operatorQueueOutputUnlock(String solName, String queueName)
      throws WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueOutputUnlock", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }
  public void operatorQueueKill(String solName, String queueName)
      throws WFSuspendedException,
      WFLockedException,
      WFShutdownInProgressException,
      WFConnectivityException,
      WFException
  {
    List<DistributedResponseContainer> responses = invokeOnAll("operatorQueueKill", QueueMethodsParams, solName, queueName);
    String err = "";
    for (DistributedResponseContainer response : responses)
    {
      if (response.exception != null)
      {
        err += (response.hostName + ":" + response.exception.toString() + ";");
      }
    }
    if (!err.isEmpty())
    {
      throw new WFException(err);
    }
  }

  public long startQueueJob(String solName, String queueName, String workflowName,
                            HashMap<String,Object> attrs)
      throws WFWorkflowException, WFUniqueWorkflowException, WFSuspendedException,
      WFShutdownInProgressException, WFOfflineException, WFModuleNotDefinedException,
      WFNotAuthorizedException, WFNoSuchAttributeException, WFMaxWorkListLengthException,
      WFLockedException, WFJobNotStartedException, WFInvalidAttributeTypeException,
      WFDBException, WFConnectivityException, WFConfigException, UnknownQueueException, StoppedQueueException,
      RemoteException, NonSchedulingQueueException {

    // -1 is overwritten on both paths before it is returned.
    long retVal = -1;
    Object[] params = {solName, queueName, workflowName, attrs};

    if ((distModule != null) && DistributedWFManagerModule.isRunningInCluster()) {
      // In a cluster, the job is placed through startJobHelper, and its result is unboxed from
      // Long to the job ID.
      retVal = (Long)startJobHelper(workflowName, QueueNewItemMethodsParams, params, "startQueueJob", false);
    }
    else {
      WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("4354", "Queueing workflow {0} (Running local mode!)."),
          params), "DistributedWFManager");
      // Outside a cluster, the job is queued on the local session, and its exceptions reach the
      // caller unchanged.
      retVal = localSession.session.startQueueJob(solName, queueName, workflowName, attrs);
    }

    return retVal;
  }

  /**
   * Audit records and filters are always read and changed through the local session, even in a
   * cluster.
   */
  @Override
  public Audit[] getAllAuditRecordsFiltered(int firstRecord, int maxRecords,
      String orderByAttrName, boolean ascending, AuditFilterContent filter)
      throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAllAuditRecordsFiltered(firstRecord,
        maxRecords, orderByAttrName, ascending, filter);
  }

  @Override
  public int countAllAuditRecordsFiltered(AuditFilterContent filter)
      throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.countAllAuditRecordsFiltered(filter);
  }

  @Override
  public Audit getAuditRecord(long auditId) throws RemoteException,
  SQLException, WFConnectivityException {
    return localSession.session.getAuditRecord(auditId);
  }

  @Override
  public void deleteAuditRecords(AuditFilterContent filter)
  throws RemoteException, SQLException, WFConnectivityException {
    localSession.session.deleteAuditRecords(filter);
  }

  @Override
  public Map<String, String> getAuditRecordParameters(long auditId)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAuditRecordParameters(auditId);
  }

  @Override
  public AuditFilter[] getAuditFiltersByRole(String[] roleIds)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAuditFiltersByRole(roleIds);
  }

  @Override
  public AuditFilter getAuditFilter(String roleId, String name)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.getAuditFilter(roleId, name);
  }

  @Override
  public void deleteAuditFilter(String roleId, String name)
  throws RemoteException, SQLException, WFConnectivityException {
    localSession.session.deleteAuditFilter(roleId, name);
  }

  @Override
  public boolean existsAuditFilter(String roleId, String name)
  throws RemoteException, SQLException, WFConnectivityException {
    return localSession.session.existsAuditFilter(roleId, name);
  }

  @Override
  public void createAuditFilter(String roleId, String name, String type,
      String action, String source, String destination, long duration,
      Date start, String comment) throws RemoteException, SQLException,
      WFConnectivityException, AuditValidationException {
    localSession.session.createAuditFilter(roleId, name, type, action, source, destination, duration, start, comment);
  }

  @Override
  public void updateAuditFilter(String roleId, String name, String type,
      String action, String source, String destination, long duration,
      Date start, String comment) throws RemoteException, SQLException,
      WFConnectivityException, AuditValidationException {
    localSession.session.updateAuditFilter(roleId, name, type, action, source, destination, duration, start, comment);
  }


  /**
   * Ongoing activations are always read from the local session, with no cluster routing.
   */
  @Override
  public List<ActivationQueueBean> getOngoingActivations(Map<String, String> filters) throws RemoteException, WFDBException, WFConnectivityException
  {
    return localSession.session.getOngoingActivations(filters);
  }

  @Override
  public List<ActivationQueueBean> getOngoingActivations(String typeID, boolean isAfterUpgrade) throws RemoteException, WFDBException, WFConnectivityException
  {
    return localSession.session.getOngoingActivations(typeID, isAfterUpgrade);
  }
}
