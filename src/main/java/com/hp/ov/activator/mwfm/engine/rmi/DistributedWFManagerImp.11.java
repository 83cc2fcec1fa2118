package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.LogSearchEntry;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.LogFileHostInfo;
import com.hp.ov.activator.mwfm.LogPageTimeInterval;
import com.hp.ov.activator.mwfm.LogPagingInfo;
import com.hp.ov.activator.mwfm.LogSearchPage;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.SystemDataResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Routes WFManager calls either to cluster nodes through distModule, or to the local session when
 * no cluster is running.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager,
        Unreferenced, com.hp.ov.activator.mwfm.engine.object.ObjectConstants {

    private WFMEngine engine;
    private DistributedWFManagerModule distModule;
    private WFManagerSessionWrapper localSession;
    private Class<?> wfManagerClassInstance;
    
    /**
     * Inside this class, ObjectConstants.ALL_FILTER resolves to this nested interface, which
     * extends the implemented one.
     */
    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
        public final static int ALL_FILTER = 10; 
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
                        Exception foundException = (_resp.getExceptionMap().values().size() > 0) ? ((Exception)_resp.getExceptionMap().values().iterator().next()) : null;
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
                if (KeepAliveModule.getSuspendState() == 1) {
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
        return systemDataResponseDescriptor;
    }
    
    @Override
    public String getFullThreadDump(String hostname) throws RemoteException, WFException {
        String host = hostname;
        if (null == hostname || "localhost".equalsIgnoreCase(hostname)) {
            host = WorkflowManagerUtils.getHostName();
        }
        // A null session means no known session for the host, which is reported as "host not
        // found".
        WFManagerSessionWrapper s = this.getSpecificSession(host);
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

        if (null != distModule && DistributedWFManagerModule.isRunningInCluster()) {
            
            final Class<?>[] paramTypArr = { String.class, int.class, boolean.class, LogPagingInfo.class};
            final Object[] paramValArr = { query, pageSize, isReverseSorting, logPagingInfo};

            WorkflowManagerUtils.logDebug(
                    MsgHandler.getString("3888", "Calling searchLog()."),
                    "DistributedWFManager");
            try {
                Method lMethod = wfManagerClassInstance.getMethod("searchLog", paramTypArr);
                for (DistributedResponseContainer lRemResponse : distModule.invokeOnAll(lMethod, paramValArr, localSession, getAllRemoteSessions(true, 7))) {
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
                }
            } catch (NoSuchMethodException e) {
                // Should never happen
                String errorMsg = MessageFormat.format(MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"), new Object[]{e.getClass().getName(), "searchLog"});
                WorkflowManagerUtils.logError(errorMsg, "DistributedWFManager");
                throw new WFException(errorMsg, e);
            }            

        } else {
            
            // Both clocks are read before the local search runs. They are recorded only for a
            // first query, when logPagingInfo is null.
            long pageSearchTim = System.currentTimeMillis();
            long pageSearchTimNano = System.nanoTime();
            
            // No cluster
            LogSearchPage singleNodeResult =  localSession.session.searchLog(
                    query, pageSize, isReverseSorting, logPagingInfo);
            singleNodeResult.setReverseSorting(isReverseSorting);
            singleNodeResult.setMaxEntriesPerPage(pageSize);
            List<LogSearchEntry> page = singleNodeResult.getPage();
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
                    timeInterValMap.put(singleNodeResult.getCurrentPageNumber(), timeInterval);
                    singleNodeResult.setLogPageTimeIntervals(timeInterValMap);
                    singleNodeResult.setPageSearchTimeMillis(pageSearchTim);
                    singleNodeResult.setPageSearchTimeNanos(pageSearchTimNano);
                } else {
                    // The search time of the first query is carried along
                    // through the paging info of the following queries
                    singleNodeResult.setPageSearchTimeMillis(logPagingInfo.getPageSearchTimeMillis());
                    singleNodeResult.setPageSearchTimeNanos(logPagingInfo.getPageSearchTimeNanos());
                }
            }
            return singleNodeResult;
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
                for (DistributedResponseContainer lRemResponse : distModule.invokeOnAll(lMethod, paramValArr, localSession, getAllRemoteSessions(true, 7))) {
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
                for (DistributedResponseContainer lRemResponse : distModule.invokeOnAll(lMethod, paramValArr, localSession, getAllRemoteSessions(true, 7))) {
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
}
