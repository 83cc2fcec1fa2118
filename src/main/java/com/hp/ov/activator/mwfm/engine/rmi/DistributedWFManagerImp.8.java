package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.InternalSuspendStateDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.SolutionDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFLogException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.LogFileFilterInfo;
import com.hp.ov.activator.util.LogFileInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Serves the manager interfaces either by fanning calls out to all cluster nodes through the
 * distributed module, merging their answers, or by passing them straight to the local session.
 * Unreferenced lets RMI tell it when no remote client holds a reference any more.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager,
 Unreferenced, com.hp.ov.activator.mwfm.engine.object.ObjectConstants {

    private boolean systemSession = false;
    private WFMEngine engine;
    private DistributedWFManagerModule distModule;
    private Class<?> wfManagerClassInstance;
    private WFManagerSessionWrapper localSession;
    private String username;
    private String password;
    private Comparators comparators;
    /**
     * Guards username and password, but only when systemSession is true.
     */
    Object syncObj = new Object();

    public String[] getLogFileList(String hostName) throws WFLogException, RemoteException {

        String hosts[] = null;
        boolean cluster = true;
        Collection<WFManagerSessionWrapper> wrappers = null;

        // cluster stays true until some node's host name matches hostName ignoring case; if none
        // does, the request fails with WFLogException rather than returning null. When several
        // nodes match, the last one's answer is returned.
        if ((distModule != null) && (distModule.isRunningInCluster())) {
            // get the wrappers to the remote home interfaces
            wrappers = getAllRemoteSessions(true, 10);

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
            wrappers = getAllRemoteSessions(true, 10);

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
            wrappers = getAllRemoteSessions(true, 10);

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

            wrappers = getAllRemoteSessions(true, 10);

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

            wrappers = getAllRemoteSessions(true, 10);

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
            allSessions = getAllRemoteSessions(true, 10);

            for (int i = 0; i < date.length; i++) {
                for (WFManagerSessionWrapper _wrapper : allSessions) {
                    if (_wrapper.hostname.equalsIgnoreCase(date[i])) {
                        // Vector.remove(Object) drops only the first equal entry, so a name listed
                        // twice is sent to its node twice and both copies leave the list. The
                        // match ignores case but remove does not, so a name whose case differs
                        // from the node's stays in the list and is reported unreachable even
                        // though that node was asked.
                        hostname.remove((String) date[i]);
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
                buff.append((String) hostname.get(i));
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
                allRemoteSessions = getAllRemoteSessions(true, 7);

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
                allRemoteSessions = getAllRemoteSessions(true, 7);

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
                allRemoteSessions = getAllRemoteSessions(true, 7);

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

    public JobResponseDescriptor getRunningJobs(String serviceId, String[] jobId)
            throws RemoteException {
        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2052",
                "DistributedWFmanagerImp getRunningJobs(String serviceId) entry"),
                "DistributedWFmanagerImp");
        Method method = null;
        JobResponseDescriptor jobResponseManager = new JobResponseDescriptor(comparators);

        if ((distModule != null) && (DistributedWFManagerModule.isRunningInCluster())) {
            Class[] parameters = new Class[] { String.class, String[].class };
            Object[] args = new Object[] { serviceId, jobId };

            Collection<WFManagerSessionWrapper> allRemoteSessions;

            try {
                method = wfManagerClassInstance.getMethod("getRunningJobs", parameters);

                // get the wrappers to the remote home interfaces
                allRemoteSessions = getAllRemoteSessions(true, 7);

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
        return localSession.session.getRunningJobs(serviceId, jobId);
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

    /**
     * Extends the engine's ObjectConstants, so it carries all of those constants plus ALL_FILTER.
     */
    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants {
        static final public int ALL_FILTER = 10;
    }
}
