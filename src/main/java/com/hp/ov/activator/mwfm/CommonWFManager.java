package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.audit.AuditFilter;
import com.hp.ov.activator.audit.AuditFilterContent;
import com.hp.ov.activator.audit.AuditValidationException;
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
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.queuing.NonSchedulingQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.StoppedQueueException;
import com.hp.ov.activator.mwfm.engine.module.queuing.UnknownQueueException;
import com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement;
import com.hp.ov.activator.mwfm.engine.object.CounterDescriptor;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;
import com.hp.ov.activator.pooling.data.PoolID;
import com.hp.ov.activator.pooling.data.PoolInstanceInfo;
import com.hp.ov.activator.resmgr.kernel.ActivationQueueBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.LogFileFilterInfo;
import com.hp.ov.activator.util.LogFileInfo;
import com.hp.ov.activator.util.businesscalendar.CalendarData;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Common workflow manager operations. The interface is Remote: a call through an RMI stub is
 * accepted only for methods declared on a Remote interface.
 */
public interface CommonWFManager extends java.rmi.Remote {

    public QueueDetailsResponseDescriptor getRequestQueueDetails(String queueName) throws RemoteException;

    /**
     * This adds WFQueryException over the unfiltered form, so only a supplied filter can make the
     * query itself fail. Filter values are Strings, so every criterion has to be passed as text.
     */
    public QueueDetailsResponseDescriptor getRequestQueueDetails(String queueName, HashMap<String, String> filter)
        throws WFQueryException, RemoteException;

    /**
     * An unknown message queue surfaces as WFNoSuchQueueException. The request-queue details calls
     * declare no such exception and return a response descriptor instead.
     */
    public QueueDetailsDescriptor getMessageQueueDetails(String queueName) throws WFConnectivityException, WFDBException,
        WFNoSuchQueueException, RemoteException;

    public ListQueuesResponseDescriptor listQueues() throws RemoteException;

    /**
     * Unlike listQueues, this returns plain names and declares database and connectivity
     * exceptions.
     */
    public String[] listMessageQueues() throws WFConnectivityException, RemoteException, WFDBException;

    public QueueResponseDescriptor getQueues() throws RemoteException;

    public QueueResponseDescriptor getQueues(String[] attributes) throws RemoteException;

    public QueueResponseDescriptor getQueue(String queueName) throws WFNoSuchQueueException, RemoteException;

    public QueueResponseDescriptor getQueue(String queueName, String[] attributes) throws WFNoSuchQueueException,
        RemoteException;

    public QueueResponseDescriptor getQueue(String queueName, String[] attributes, int count, Comparators comparator)
        throws WFNoSuchQueueException, RemoteException;

    /**
     * Both a job id and a queue name are needed. WFNoSuchJobException and WFNoSuchQueueException
     * are declared separately, so a wrong queue name fails differently from a wrong id.
     */
    public JobRequestDescriptor getJobDescriptor(long jobId, String queueName) throws RemoteException,
        WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFDBException, WFConnectivityException;

    public JobRequestDescriptor getJobDescriptor(long jobId, String queueName, String[] attributes)
        throws RemoteException, WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException,
        WFConnectivityException, WFDBException;

    public MessageQueueDescriptor[] getMessageQueues() throws WFConnectivityException, WFDBException, RemoteException;

    /**
     * startIndex and count select one page of a queue sorted by sortField. getMessageCountForQueue
     * takes the same queue name and can give the total for working out how many pages there are.
     */
    public MessageQueueDescriptor getMessageQueue(String queueName, int startIndex, int count,
                                                  String sortField, boolean isAscending) throws WFNoSuchQueueException,
        RemoteException, WFConnectivityException, WFDBException;

    public int getMessageCountForQueue(String queueName) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Scheduled-job calls declare WFModuleNotDefinedException. isScheduleModuleConfigured is the
     * matching query, and it declares no module exception.
     */
    public ScheduledJobDescriptor[] getScheduledJobs(String queueName, String workflowName) throws RemoteException,
        WFConnectivityException, WFDBException, WFModuleNotDefinedException;

    public ScheduledJobDescriptor[] getScheduledJobs(String queueName, String workflowName, int count)
        throws RemoteException, WFConnectivityException, WFDBException, WFModuleNotDefinedException;

    public ScheduledJobDescriptor getScheduledJobDescriptor(long jobId) throws WFModuleNotDefinedException,
        WFNoSuchJobException, WFNotAuthorizedException, WFDBException, WFConnectivityException, RemoteException;

    /**
     * Besides job errors, this declares WFMasterSlaveException, WFLockedException and
     * WFSuspendedException, so it can be refused because of the node's state and not only the
     * job's.
     */
    public void deleteScheduledJob(long jobId) throws WFModuleNotDefinedException, WFNoSuchJobException,
        WFNotAuthorizedException, WFConnectivityException, WFDBException, WFMasterSlaveException,
        WFLockedException, WFSuspendedException, RemoteException;

    /**
     * This has the same node-state exceptions as deleteScheduledJob, plus WFValidationException
     * and WFSchedulingException for the new ScheduleInfo.
     */
    public void modifyScheduledJob(long jobId, ScheduleInfo scheduleInfo) throws WFValidationException, WFNoSuchJobException,
        WFNotAuthorizedException, WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFMasterSlaveException,
        WFSchedulingException, WFLockedException, WFSuspendedException, RemoteException;

    /**
     * A message is addressed by both messageId and identifier, so the id alone is not enough for
     * this call.
     */
    public void deleteMessage(String messageId, long identifier) throws WFNoSuchMessageException,
        WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException;

    /**
     * The filter form returns nothing and can throw WFNoSuchMessageException or
     * WFNotAuthorizedException. The host-and-timestamp form below declares neither, and returns an
     * int count instead.
     */
    public void deleteAllMessages(HashMap<String, String> filter) throws WFNoSuchMessageException,
        WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException;

    /**
     * The int result is the only way to learn how many messages were removed, and it may be 0
     * without any exception.
     */
    public int deleteAllMessages(String hostname, Date timeStamp) throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Unknown attribute names and wrongly typed values surface as separate checked exceptions,
     * WFNoSuchAttributeException and WFInvalidAttributeTypeException.
     */
    public Object sendCasePacket(String queueName, long identifier, HashMap<String, Object> attributes)
        throws WFNoSuchQueueException, WFNoSuchJobException, WFNotAuthorizedException, WFNoSuchAttributeException,
        WFSuspendedException, RemoteException, WFConnectivityException, WFInvalidAttributeTypeException, WFDBException,
        WFTransactionException;

    /**
     * Only this form declares WFMultipleChildrenSameCPException and WFShutdownInProgressException.
     * Code moving from the short form must add handling for both. The result is a plain Object,
     * and callers cast it.
     */
    public Object sendCasePacket(String queueName, long identifier, long targetJobId, HashMap<String, Object> attributes,
        boolean separateJob, boolean checkForChildren) throws WFNoSuchQueueException, WFNoSuchJobException,
        WFNotAuthorizedException, WFNoSuchAttributeException, WFSuspendedException, RemoteException,
        WFConnectivityException, WFMultipleChildrenSameCPException, WFInvalidAttributeTypeException,
        WFDBException, WFShutdownInProgressException, WFTransactionException;

    public void killJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException, WFAlreadyKilledException,
        RemoteException, WFSuspendedException, WFConnectivityException, WFDBException;

    /**
     * Unlike killJob, this does not declare WFAlreadyKilledException, so a caller that forces a
     * kill gets no checked signal that the job was already killed.
     */
    public void forceKillJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException,
        WFSuspendedException, WFConnectivityException, WFDBException;

    /**
     * The answer comes from a separate call and can be out of date by the time killJob runs.
     * Callers still have to handle every exception killJob declares, including
     * WFAlreadyKilledException.
     */
    public boolean canKillJob(long jobId) throws WFNoSuchJobException, WFNotAuthorizedException,
        WFConnectivityException, WFSuspendedException, WFDBException, RemoteException;

    public long startJob(String workflowName) throws WFNotAuthorizedException, WFConfigException,
        WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException,
        WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException;

    /**
     * The Local and non-local starts declare identical exceptions, so choosing one or the other
     * does not change caller error handling.
     */
    public long startJobLocal(String workflowName) throws WFNotAuthorizedException, WFConfigException,
        WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException,
        WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException;

    public long startJob(String workflowName, HashMap parameters) throws WFNotAuthorizedException, WFConfigException,
        WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException,
        WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException;

    public long startJobLocal(String workflowName, HashMap parameters) throws WFNotAuthorizedException,
        WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFLockedException, WFSuspendedException,
        WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException;

    /**
     * The scheduled forms have a different exception set from the immediate forms. They add
     * WFModuleNotDefinedException, WFMasterSlaveException, WFValidationException and
     * WFSchedulingException. They drop WFConfigException, WFMaxWorkListLengthException,
     * WFInvalidAttributeTypeException, WFUniqueWorkflowException and WFNoSuchAttributeException.
     * Moving a call between the two families changes which catch blocks compile.
     */
    public long startJob(String workflowName, HashMap parameters, ScheduleInfo scheduleInfo)
        throws WFNotAuthorizedException, WFLockedException, WFModuleNotDefinedException, WFConnectivityException,
        WFMasterSlaveException, WFJobNotStartedException, WFDBException, WFWorkflowException, WFValidationException,
        WFSchedulingException, WFSuspendedException, RemoteException, WFShutdownInProgressException, WFOfflineException;

    /**
     * This adds the parent id and queue to the scheduled start and keeps the same exceptions as
     * the form above.
     */
    public long startJob(String workflowName, HashMap parameters, ScheduleInfo scheduleInfo, long parentId,
                         String parentQueue)
        throws WFNotAuthorizedException, WFLockedException, WFModuleNotDefinedException, WFConnectivityException,
        WFMasterSlaveException, WFJobNotStartedException, WFDBException, WFWorkflowException, WFValidationException,
        WFSchedulingException, WFSuspendedException, RemoteException, WFShutdownInProgressException, WFOfflineException;

    /**
     * parameters is a raw HashMap, so the compiler checks neither key nor value types. Values of
     * the wrong type can only show up at run time, for example as WFInvalidAttributeTypeException.
     */
    public long startJob(String workflowName, HashMap parameters, String role, long parentId,
                         String parentQueue, boolean synchronous)
        throws WFNotAuthorizedException, WFConfigException, WFMaxWorkListLengthException, WFWorkflowException,
        WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException,
        WFLockedException, WFSuspendedException, WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException,
        WFOfflineException, WFNoSuchAttributeException;

    /**
     * The exception set matches the form without checkRole exactly. WFNotAuthorizedException stays
     * declared even when checkRole is false, so callers keep handling it either way.
     */
    public long startJob(String workflowName, HashMap parameters, String role, long parentId, String parentQueue,
                         boolean synchronous, boolean checkRole)
        throws WFNotAuthorizedException, WFLockedException, WFSuspendedException, WFMaxWorkListLengthException,
        WFConfigException, WFConnectivityException, WFDBException, WFJobNotStartedException, WFInvalidAttributeTypeException,
        WFWorkflowException, WFUniqueWorkflowException, RemoteException, WFShutdownInProgressException, WFOfflineException, WFNoSuchAttributeException;

    /**
     * This is the only family that declares WFJobMovedException; no startJob form throws it. The
     * result is a raw HashMap, so its keys and values are unchecked and every read needs a cast.
     */
    public HashMap startAndWaitForJob(String workflowName) throws WFNotAuthorizedException, WFConfigException,
        WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
        WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException, WFNoSuchAttributeException, RemoteException;

    /**
     * This declares exactly the same exceptions as startAndWaitForJob, so switching to the local
     * form needs no change to caller error handling.
     */
    public HashMap startAndWaitForJobLocal(String workflowName) throws WFNotAuthorizedException, WFConfigException,
        WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
        WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException, WFNoSuchAttributeException, RemoteException;

    public HashMap startAndWaitForJob(String workflowName, HashMap parameters) throws WFNotAuthorizedException,
        WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
        WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException, WFNoSuchAttributeException, RemoteException;

    public HashMap startAndWaitForJobLocal(String workflowName, HashMap parameters) throws WFNotAuthorizedException,
        WFConfigException, WFMaxWorkListLengthException, WFWorkflowException, WFConnectivityException, WFDBException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFSuspendedException, WFLockedException,
        WFUniqueWorkflowException, WFShutdownInProgressException, WFOfflineException, WFJobMovedException, WFNoSuchAttributeException, RemoteException;

    /**
     * The asynchronous load does not declare WFSuspendedException, while loadWorkflows does.
     * testLoadWorkflows returns its result as a Vector instead of loading.
     */
    public void asyncDbLoadWorkflows() throws RemoteException, WFNotAuthorizedException, WFConnectivityException,
        WFInvalidAttributeTypeException, WFDBException;

    public Vector<WorkflowDescriptor> testLoadWorkflows() throws RemoteException, WFNotAuthorizedException,
        WFConnectivityException, WFDBException, WFSuspendedException;

    public void loadWorkflows() throws RemoteException, WFNotAuthorizedException, WFConnectivityException,
        WFInvalidAttributeTypeException, WFSuspendedException, WFDBException;

    /**
     * Only RemoteException is declared, so the outcome of the reload has to be read from the
     * returned descriptor.
     */
    public ResponseDescriptor reloadConfiguration() throws RemoteException;

    public WorkflowDescriptor[] getWorkflows() throws RemoteException;

    public WorkflowDescriptor getWorkflowInfo(final String workflowName) throws RemoteException, WFNotAuthorizedException;

    /**
     * jobRunsWhere declares no authorization exception, while getJobStatus does, so the two calls
     * do not fail the same way for the same id.
     */
    public String getJobStatus(long traceID) throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException,
        WFConnectivityException, WFDBException;

    public String jobRunsWhere(long traceID) throws WFNoSuchJobException, RemoteException;

    /**
     * Ten String and Date parameters sit side by side, so a transposed argument compiles without
     * warning. The two date ranges are fromDate/toDate and fromDate2/toDate2. Unlike
     * getMessageQueue, isAscending is a String here, not a boolean.
     */
    public JobResponseDescriptor getSOMRunningJobs(String activatorOrderId, String activatorOrderType, String serviceId,
        String serviceType, String hostForSorting, String jobName, Date
        fromDate, Date toDate, Date fromDate2, Date toDate2, String sortField, String isAscending) throws RemoteException;

    public JobResponseDescriptor getRunningJobs() throws RemoteException;

    public JobResponseDescriptor getRunningJobs(int count, Comparators comparator) throws RemoteException;

    public JobResponseDescriptor getRunningJobs(String[] attributes) throws RemoteException;

    public JobResponseDescriptor getRunningJobs(String[] attributes, int count, Comparators comparator) throws RemoteException;

    public RunningJobDescriptor getRunningJob(long jobId) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFConnectivityException, WFDBException;

    public RunningJobDescriptor getRunningJob(long jobId, String[] attributes) throws RemoteException,
        WFNoSuchJobException, WFNotAuthorizedException, WFConnectivityException, WFDBException;

    /**
     * The first date range is passed as Strings, while filterDate and filterDate2 are Dates, so
     * the two ranges cannot be given in the same form.
     */
    public JobResponseDescriptor getRunningJobsFiltered(String fromDate, String toDate, int count, Date filterDate, Date filterDate2,
        HashMap<String, Object> filter, String[] attributes) throws RemoteException;

    public CountResponseDescriptor getCurrentJobCount() throws RemoteException;

    public JobStatisticsResponseDescriptor getJobStatistics() throws RemoteException;

    public void resetJobStatistics() throws RemoteException;

    /**
     * A comparator is looked up by name, and ComparatorException is declared both for setting one
     * and for reading its descriptor.
     */
    public void setComparator(String comparatorName, String property, boolean isAscending) throws RemoteException,
        ComparatorException;

    public ComparatorDescriptor getComparatorDescriptor(String comparatorName) throws ComparatorException,
        RemoteException;

    public void setUseSorting(boolean enable) throws RemoteException;

    public boolean getUseSorting() throws RemoteException;

    /**
     * The role setters declare WFInvalidRoleException and WFTransactionException, and the matching
     * getters do not, so only writes can fail on role validity or the transaction.
     */
    public void setJobDefaultRole(long jobId, String role) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFInvalidRoleException, WFSuspendedException, WFConnectivityException,
        WFInvalidAttributeTypeException, WFTransactionException, WFDBException;

    public String getJobDefaultRole(long jobId) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFConnectivityException, WFDBException;

    public void setJobTraceRole(long jobId, String role) throws WFNoSuchJobException, WFNotAuthorizedException,
        WFInvalidRoleException, WFConnectivityException, WFDBException, WFTransactionException,
        WFInvalidAttributeTypeException, WFSuspendedException, RemoteException;

    public String getJobTraceRole(long jobId) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFConnectivityException, WFDBException;

    public void setJobKillRole(long jobId, String role) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFInvalidRoleException, WFSuspendedException, WFConnectivityException,
        WFTransactionException, WFInvalidAttributeTypeException, WFDBException;

    public String getJobKillRole(long jobId) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFConnectivityException, WFDBException;

    /**
     * The request role is kept per job and queue pair, so the queue name is needed for both
     * reading and setting it.
     */
    public void setJobRequestRole(long jobId, String queueName, String role) throws RemoteException,
        WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFInvalidRoleException,
        WFSuspendedException, WFConnectivityException, WFTransactionException, WFDBException;

    public String getJobRequestRole(long jobId, String queueName) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFNoSuchQueueException, WFConnectivityException, WFDBException;

    public boolean isInRole(String roleName) throws RemoteException;

    public boolean isInRoles(String[] roleName) throws RemoteException;

    public boolean isAdmin() throws RemoteException;

    public String[] getValidRoles() throws RemoteException;

    public CasePacket getCasePacketForJob(long traceID) throws RemoteException, WFNoSuchJobException,
        WFNotAuthorizedException, WFConnectivityException, WFDBException;

    /**
     * The boolean result and the declared exceptions are separate outcomes, so a call that returns
     * normally can still report false.
     */
    public boolean writeAuditRecord(AuditRecord message) throws RemoteException, WFModuleNotDefinedException,
        WFConnectivityException, WFDBException, WFAuditException;

    public boolean isAuditEnabled(String entryType) throws RemoteException;

    public long getNextProcessID() throws RemoteException;

    public String getVersion() throws RemoteException;

    public boolean isScheduleModuleConfigured() throws RemoteException;

    public CountResponseDescriptor getQueueCount(String queueName, boolean showZeroes) throws RemoteException;

    public CountResponseDescriptor getScheduledJobCount() throws RemoteException;

    public CountResponseDescriptor getRunningJobCount(boolean showZeroes) throws RemoteException;

    public WFManager getLocalInterface() throws RemoteException;

    public String getHostName() throws RemoteException;

    public void ping() throws RemoteException;

    public void refresh(String module, boolean force) throws RemoteException, WFConnectivityException;

    /**
     * reason is passed as an ordinary parameter, not thrown. Only this call declares
     * WFJobNotInQueueException.
     */
    public void wakeUpJob(long jobId, String role, boolean wakeFromEvents, Exception reason) throws RemoteException,
        WFNoSuchJobException, WFNoSuchQueueException, WFNotAuthorizedException, WFSuspendedException,
        WFConnectivityException, WFDBException, WFInvalidAttributeTypeException, WFTransactionException, WFShutdownInProgressException, WFJobNotInQueueException;

    /**
     * There are two failure channels: a false result and WFIllegalStateChangeException. Callers
     * need to check the boolean as well as catch the exception.
     */
    public boolean lock(String lockKey) throws WFIllegalStateChangeException, WFConnectivityException,
        WFNotAuthorizedException, WFDBException, RemoteException;

    /**
     * The parameter is lockID here but lockKey in lock. The two names are kept as they stand;
     * nothing in the signatures ties their values together.
     */
    public boolean unlock(String lockID) throws WFIllegalStateChangeException, WFConnectivityException,
        WFNotAuthorizedException, WFDBException, RemoteException;

    /**
     * The all-nodes forms declare only RemoteException and return a ResponseDescriptor. A
     * node-level failure therefore has to be read from the response, not caught as with the
     * single-node lock.
     */
    public ResponseDescriptor lockAllNodes() throws RemoteException;

    public ResponseDescriptor unlockAllNodes() throws RemoteException;

    /**
     * This follows the same pattern as lock: a boolean result plus WFIllegalStateChangeException.
     * The all-nodes counterpart reports through a ResponseDescriptor instead.
     */
    public boolean suspendNode(String lockKey) throws WFIllegalStateChangeException, WFConnectivityException,
        WFNotAuthorizedException, WFDBException, RemoteException;

    public boolean resumeNode(String lockID) throws WFIllegalStateChangeException, WFConnectivityException,
        WFNotAuthorizedException, WFDBException, RemoteException;

    public ResponseDescriptor suspendAllNodes() throws RemoteException;

    public ResponseDescriptor resumeAllNodes() throws RemoteException;

    public CounterDescriptor getCounters() throws RemoteException;

    /**
     * The raw HashSets let elements of any type compile, so wrongly typed names are not caught at
     * compile time.
     */
    public CounterDescriptor getCounters(HashSet counterNames, HashSet moduleNames) throws RemoteException;

    public EventDescriptor sendModuleEvent(String target, EventDescriptor event) throws RemoteException;

    public UserManagementManager getUMM() throws RemoteException;

    public ServiceOrderManagement getSOM() throws RemoteException;

    public String getMaster(String moduleName) throws WFConnectivityException, WFDBException,
        WFModuleNotDefinedException, RemoteException;

    /**
     * Vector is synchronized, so single element reads are thread safe. Iterating while another
     * thread modifies the Vector still needs outside locking.
     */
    public Vector<ClusterNodeBean> getAllClusterNodes() throws RemoteException;

    public StatusResponseDescriptor getStatus() throws RemoteException;

    public MutexResponseDescriptor getMutexStatus() throws RemoteException;

    public String[] getLogFileList(String sep) throws RemoteException, WFLogException;

    public LogFileFilterInfo[] getLogFilterList(String sep) throws RemoteException, WFLogException;

    public LogFileInfo[] getLogFilesInfo(String sep) throws RemoteException, WFLogException;

    public String getLogFile(String sep, String fileName, String filter) throws RemoteException, WFLogException;

    public String getLogFile(String sep, String fileName) throws RemoteException, WFLogException;

    /**
     * String fileNames[] is the same type as String[]. The timestamp overload takes the same names
     * plus a cut-off Date.
     */
    public String deleteLogFiles(String fileNames[], Date timeStamp) throws RemoteException, WFLogException;

    public String deleteLogFiles(String fileNames[]) throws RemoteException, WFLogException;

    public InternalSuspendStateDescriptor getInternalSuspendStates() throws RemoteException;

    public SolutionDescriptor retrieveServices() throws RemoteException;

    public SolutionDescriptor retrieveServices(int timeout) throws RemoteException;

    /**
     * The String[] here holds customer IDs, not attribute names. A call with a single array
     * argument resolves to the attributes overload.
     */
    public JobResponseDescriptor getRunningJobs(String serviceType, String[] customerIDs) throws RemoteException;

    public ScheduledJobDescriptor[] getScheduledJobsForService(String module, String customerID)
        throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, RemoteException;

    /**
     * The lookups that take a String responseMessage also declare ClassNotFoundException and
     * IOException. The overloads that take timeForServer and index declare neither. Callers
     * switching between them must add or drop handling for both.
     */
    public DatabaseMessagesDescriptor getDBMsgByMessageId(long jobId, String responseMessage) throws WFConnectivityException,
        WFDBException, RemoteException, ClassNotFoundException, IOException;

    /**
     * This overload has no responseMessage and none of the class-loading or I/O exceptions. It is
     * keyed by job id, a long time value and an int index instead.
     */
    public DatabaseMessagesDescriptor getDBMsgByMessageId(long jobId, long timeForServer, int index)
        throws WFConnectivityException, WFDBException, RemoteException;

    public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String transactionID, String responseMessage)
        throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException;

    public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String transactionID, long timeForServer, int index)
        throws WFConnectivityException, WFDBException, RemoteException;

    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long identifier, String responseMessage)
        throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException;

    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long identifier, long timeForServer, int index)
        throws WFConnectivityException, WFDBException, RemoteException;

    public DatabaseMessagesDescriptor[] getDBMsgByHostName(String adapterType, String responseMessage)
        throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException;

    public DatabaseMessagesDescriptor[] getDBMsgByModuleName(String adapterName, String responseMessage)
        throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException;

    public DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(String hostName, String adapterType,
        String responseMessage) throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException;

    public DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(String hostName, String adapterType,
        String responseMessage) throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException;

    /**
     * The three all-nodes time calls declare the same exceptions and return a boolean, a text
     * report and a descriptor respectively.
     */
    public long getSystemTimeOnHost(String host) throws WFConnectivityException, WFNotAuthorizedException, RemoteException;

    public boolean isThereAnyTimeDifferenceBetweenNodes() throws WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, RemoteException;

    public String getAllNodesTimeStatusReport() throws WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, RemoteException;

    public CheckTimeResponseDescriptor getAllNodesTimeStatus() throws WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, RemoteException;

    public int deleteDBMsgByMessageId(long messageID) throws WFConnectivityException, WFDBException, RemoteException;

    /**
     * A literal null argument selects this array overload, because a long cannot be null. The int
     * result is a count, so callers must compare it with the array length to see whether every
     * entry was removed.
     */
    public int deleteDBMsgByMessageId(DatabaseMessagesDescriptor[] messagesToDelete) throws WFConnectivityException,
        WFDBException, RemoteException;

    public int deleteDBMsgByIdentifier(String transactionID) throws WFConnectivityException, WFDBException,
        RemoteException;

    public int deleteDBMsgByJobId(long jobId) throws WFConnectivityException, WFDBException, RemoteException;

    public int deleteDBMsgByHostName(String hostName) throws WFConnectivityException, WFDBException, RemoteException;

    public int deleteDBMsgByModuleName(String moduleName) throws WFConnectivityException, WFDBException, RemoteException;

    /**
     * An invalid priority value and a change that is still in progress have their own exceptions,
     * so callers can tell them apart from the general workflow errors.
     */
    public void changePriority(long traceId, int newPriority) throws WFNoSuchJobException, WFNotAuthorizedException,
        RemoteException, WFSuspendedException, WFConnectivityException, WFDBException, WFAlreadyKilledException,
        WFPriorityChangeInProgressException, WFWorkflowException, WFInvalidAttributeTypeException, WFInvalidPriorityException;

    public boolean becomeMasterNode(String siteName, String pluginIdentifier) throws WFIllegalStateChangeException,
        WFNotAuthorizedException, WFConnectivityException, WFMasterSlaveException, RemoteException;

    public void becomeSlave(String nodeName, String nodeIP, String siteName) throws RemoteException,
        WFConnectivityException, WFNotAuthorizedException, WFMasterSlaveException;

    public JobResponseDescriptor getRunningJobs(HashMap<String, String> filter, int count) throws RemoteException, WFQueryException;

    public ScheduledJobDescriptor[] getScheduledJobs(HashMap<String, String> filter, int count)
        throws RemoteException, WFQueryException, WFModuleNotDefinedException, WFDBException, WFConnectivityException;
    
    public MessageDescriptor[] getMessages(HashMap<String, String> filter, int count) throws WFConnectivityException, WFDBException,
    RemoteException;

    public QueueResponseDescriptor getQueue(String queueName, HashMap<String, String> filter, int count)
        throws WFQueryException, WFNoSuchQueueException, RemoteException;

    public ListQueuesResponseDescriptor listQueues(HashMap<String, String> filter) throws WFQueryException, RemoteException;

    /**
     * long messageId[] is the same type as long[], so a single id still has to be wrapped in an
     * array.
     */
    public DatabaseMessagesDescriptor[] getDBMsgsByMessageId(long messageId[], String message) throws
        WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException;

    public DatabaseMessagesDescriptor[] getDBMsgAndTimestampByIdentifier(String responseMessage) throws
        WFConnectivityException, WFDBException, RemoteException;

    /**
     * Both ends of the range and the host name are passed together, and the int result is the
     * number of entries removed.
     */
    public int deleteDBMsgByHostNameAndTimestamp(Date fromDate, Date toDate, String hostName) throws
        WFConnectivityException, WFDBException, RemoteException;

    public void updateBusinessCalendar(CalendarData calendarData) throws WFConnectivityException,
        WFBusinessCalendarException, RemoteException, WFModuleNotDefinedException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException;

    /**
     * timepoints is a List<Integer>, and the calendar calls share one exception set, including
     * WFModuleNotDefinedException.
     */
    public CalendarData retrieveBusinessCalendar(String calendarName, List<Integer> timepoints)
        throws WFConnectivityException, WFBusinessCalendarException, WFModuleNotDefinedException,
        WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, RemoteException;

    public void deleteCalendar(String calendarName) throws WFConnectivityException, WFBusinessCalendarException,
        WFModuleNotDefinedException,
        WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, RemoteException;

    public void cleanupCalendar(String calendarName, List<Integer> timepoints) throws WFConnectivityException,
        WFBusinessCalendarException, WFModuleNotDefinedException, WFDBException, WFSuspendedException,
        WFLockedException, WFNotAuthorizedException, RemoteException;

    public void cleanupCalendar(List<Integer> timepoints) throws WFConnectivityException,
        WFBusinessCalendarException, WFModuleNotDefinedException, WFDBException, WFSuspendedException,
        WFLockedException, WFNotAuthorizedException, RemoteException;

    public Calendar getBusinessHourAfterDuration(String calendarName, Calendar start, int granularityAmount,
        int durationInGranularity) throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
        WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, RemoteException;

    public Calendar getNextIncludedTime(String calendarName, Calendar start) throws WFBusinessCalendarException,
        WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException;

    public boolean isTimeInBusinessHour(String calendarName, Calendar calendar) throws WFBusinessCalendarException,
        WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException,
        WFModuleNotDefinedException, RemoteException;

    public List<String> getCalendarNames() throws WFBusinessCalendarException, WFConnectivityException, WFDBException,
    WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException,
    RemoteException;

    /**
     * Four adjacent Strings mean a swapped source and destination host still compiles.
     */
    public void moveVirtualIP(String virtualIP, String sourceHost, String destHost,
        String nodeName) throws RemoteException,
        WFIllegalOperationException, WFConnectivityException, WFDBException, WFNotAuthorizedException;

    public Vector<ClusterNodeBean> getPrimaryClusterNodes() throws RemoteException;

    /**
     * Unlike getAllClusterNodes and getPrimaryClusterNodes, this also declares database and
     * connectivity exceptions.
     */
    public Vector<ClusterNodeBean> getStandbyClusterNodes() throws RemoteException, WFConnectivityException, WFDBException;

    /**
     * Failure can show up as a false result or as a database or connectivity exception.
     */
    public boolean makePrimarySite(String siteName) throws RemoteException, WFConnectivityException, WFDBException;

    public boolean isConfiguredForAutoVirtualIPTakeover(String plugin) throws WFConnectivityException, WFNotAuthorizedException,
        WFNoSuchHostException, RemoteException;

    /**
     * NAException is declared alongside WFModuleNotDefinedException, so both need handling.
     */
    public List<String> getNAListDeviceId(String networkPluginType, String ipAddress, String cmdFileType)
        throws NAException, WFModuleNotDefinedException, RemoteException;
    
    /**
     * Sets specific pool configurations.
     * @param poolConfig A pool configuration descriptor containing the new configurations.
     */
    public void setPoolConfiguration(PoolConfigurationDescriptor poolConfig) throws WFException, RemoteException;

    /**
     * Creates a pool of the given type.
     * @param poolConfig A pool configuration descriptor containing the initial configurations of the new pool.
     */
    public void createPool(PoolConfigurationDescriptor poolConfig) throws WFException, WFConnectivityException, RemoteException;

    /**
     * Updates configurations for the given pool.
     * @param poolConfig A pool configuration descriptor containing the updated configurations of the pool.
     * @return Response to the update order.
     */
    public ResponseDescriptor updatePool(PoolConfigurationDescriptor poolConfig) throws WFException, WFConnectivityException, WFNotAuthorizedException, RemoteException,
                                                                                        WFException;

    /**
     * Deletes the pool identified by type and name.
     * @param poolType Type of the pool to delete.
     * @param poolName Name of the pool to delete.
     */
    public void deletePool(String poolType, String poolName) throws WFException, WFConnectivityException, RemoteException;

    /**
     * Enables the pool identified by type and name.
     * @param poolType Type of the pool to enable.
     * @param poolName Name of the pool to enable.
     */
    public void enablePool(String poolType, String poolName) throws WFException, WFConnectivityException, RemoteException;

    /**
     * Disables the pool identified by type and name.
     * @param poolType Type of the pool to disable.
     * @param poolName Name of the pool to disable.
     */
    public void disablePool(String poolType, String poolName) throws WFException, WFConnectivityException, RemoteException;

    /**
     * Registers a host for the given pool.
     * @param poolConfig Configuration of the pool that the host is registering for.
     * @param hostName Name of the host that is registering for the pool.
     * @return Response to the register order.
     */
    public ResponseDescriptor registerPool(PoolConfigurationDescriptor poolConfig, String hostName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException,
                                                                                                            WFException;

    /**
     * Unregisters a host from the given pool.
     * @param poolType Type of the pool that the host is unregistering from.
     * @param poolName Name of the pool that the host is unregistering from.
     * @param hostName Name of the host that is unregistering from the pool.
     * @return Response to the unregister order.
     */
    public ResponseDescriptor unregisterPool(String poolType, String poolName, String hostName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException,
                                                                                                        WFException;

    /**
     * Resumes the given pool on the given host.
     * @param poolType Type of the pool to resume.
     * @param poolName Name of the pool to resume.
     * @param hostName Name of the host to resume the pool at.
     * @return Response to the resume order.
     */
    public ResponseDescriptor resumePool(String poolType, String poolName, String hostName) throws WFConnectivityException, WFDBException, WFNotAuthorizedException,
                                                                                                   WFSuspendedException, RemoteException, WFException;

    /**
     * Stops the given pool.
     * @param poolType Type of the pool to stop.
     * @param poolName Name of the pool to stop.
     * @return Response to the stop order.
     */
    public ResponseDescriptor stopPool(String poolType, String poolName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException, WFException;

    /**
     * Kills the given pool.
     * @param poolType Type of the pool to kill.
     * @param poolName Name of the pool to kill.
     * @return Response to the kill order.
     */
    public ResponseDescriptor killPool(String poolType, String poolName) throws WFConnectivityException, WFNotAuthorizedException, RemoteException, WFException;

    /**
     * Suspends the given pool on the given host.
     * @param poolType Type of the pool to suspend.
     * @param poolName Name of the pool to suspend.
     * @param hostName Name of the host to suspend the pool at.
     * @return Response to the suspension order.
     */
    public ResponseDescriptor suspendPool(String poolType, String poolName, String hostName) throws WFConnectivityException, WFDBException, WFNotAuthorizedException,
                                                                                                    WFSuspendedException, RemoteException, WFException;

    /**
     * Returns the instance information for the given pool instance ids.
     * @param poolIds Pool instance ids to retrieve information for.
     * @return Information of the pool instances.
     */
    public List<PoolInstanceInfo> getRunningPoolsInfo(List<PoolID> poolIds) throws RemoteException, WFException;

    /**
     * Returns a list of pools and pool attributes.
     */
    public Map<Object, PoolGlobalInfo> getPools(int startIndex, int noOfPools, String sortBy, boolean isAscending, Map<String, String> poolFilter) throws WFConnectivityException,
                                                                                                                                                         WFDBException,
                                                                                                                                                         WFNotAuthorizedException,
                                                                                                                                                         RemoteException,
                                                                                                                                                         WFSuspendedException,
                                                                                                                                                         WFException;

    /**
     * Returns the number of pools whose attributes correspond to the given filter.
     */
    public int getPoolsCount(Map<String, String> poolFilter) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException, WFSuspendedException, WFException;

    /**
     * Returns pool attributes registered in all nodes.
     */
    public PoolGlobalInfo getPool(String poolType, String poolName) throws WFConnectivityException, WFDBException, WFNotAuthorizedException, RemoteException,
                                                                           WFSuspendedException, WFException;

    /**
     * Every per-host diagnostic call below declares only RemoteException and the broad
     * WFException.
     */
    public SystemDataResponseDescriptor getHistoricalSystemData(String hostName, long timestamp) throws
                                                                                                 RemoteException, WFException;


    public SystemDataResponseDescriptor getSystemData(String hostName) throws RemoteException, WFException;

    public String getFullThreadDump(String hostName) throws RemoteException, WFException;

    public long[] getGranularities(String hostName) throws RemoteException, WFException;

    public boolean isModuleConfigured(String type, String module) throws
                                                                  RemoteException, WFException;

    /**
     * max, forward and pagingInfo together choose the page returned by searchLog.
     */
    public LogSearchPage searchLog(String hostName, int max, boolean forward,
                                         LogPagingInfo pagingInfo) throws RemoteException, WFException;

    public LogFileHostInfo getLogFileHostInfo(String hostName) throws RemoteException, WFException;

    public TreeMap<String, TreeSet<String>> getUniqueFieldTerms() throws RemoteException, WFException;

    public TreeMap<String, Object> getLogSearchConfig() throws RemoteException, WFException;

    /**
     * Returns data required for PAYG licensing.
     */
    public Map<String,Object> getPaygData() throws RemoteException, WFException;

    /**
     * Returns cached data required for PAYG licensing.
     */
    public Map<String,Object> getCachedPaygData() throws RemoteException, WFException;

    /**
     * Returns an usage report over the specified period
     * @param period length in days for requested report
     * @return usage report as a string
     */
    public String getUsageReport(int period) throws RemoteException, WFException;

    /**
     * Resets usage threshold violations for the node.
     */
    public void resetUsageThresholdViolations() throws RemoteException, WFException;

    /**
     * Resets the licensing consolidated counters.
     */
    public void resetConsolidatedCounters() throws RemoteException, WFException;

    /**
     * Unlike most job calls here, the message comes first and the trace id second.
     */
    public void annotate(String message, long traceID) throws WFNoSuchJobException, RemoteException,
        WFAlreadyKilledException, WFSuspendedException, WFOfflineException, WFShutdownInProgressException, WFException;

    /**
     * Insert a new queue configuration
     *
     * @param name the name of the queue
     * @param description a description for the queue
     * @param ownerRole the owner of the queue
     * @param maxConcurrent the maximum number of concurrent running activations from this queue
     * @param priority the priority for the queue
     * @param workflowName the workflow that is called by a request, removed from the specified queue
     * @param minDelay the initial delay for a request if no delay is provided at start job
     * @param maxDelay the maximum delay for a request in the queue
     * @return the queue id
     */
    public long insertQueueConf(String name, String description, String ownerRole,
        int maxConcurrent, int priority, String workflowName, long minDelay, long maxDelay, boolean addActivationsNumber, boolean priceCut)
        throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException,
        WFConnectivityException, WFException;

    /**
     * Update queue and its attributes
     * @param id the id of the queue that will be updated
     * @param name the name of the queue
     * @param description a description for the queue
     * @param ownerRole the owner of the queue
     * @param maxConcurrent the maximum number of concurrent running activations from this queue
     * @param priority the priority for the queue
     * @param workflowName the workflow that is called by a request, removed from the specified queue
     * @param minDelay the initial delay for a request if no delay is provided at start job
     * @param maxDelay the maximum delay for an activation in the queue
     */
    public void updateQueueConf(int id, String name, String description, String ownerRole, int maxConcurrent,
        int priority, String workflowName, long minDelay, long maxDelay, boolean addActivationsNumber, boolean priceCut)
        throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException,
        WFConnectivityException, WFException;

    /**
     * Delete queue from configuration.
     * @param name the name of the queue
     * @param ownerRole the owner role
     */
    public void deleteQueueConf(String name, String ownerRole) throws RemoteException, WFSuspendedException,
        WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Returns the queueing information.
     */
    public QueueingInfoDescriptor getQueueingInfo() throws RemoteException, WFSuspendedException, WFLockedException,
        WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Add a new queue at run time
     * @param parentQueueId the id of the parent queue
     * @param name queue name
     * @param description queue description
     * @param ownerRole the owner role
     * @param maxConcurrent how many jobs can be executed by the queue in the same time
     * @param priority the queue priority
     * @param workflowName how the job should be started
     * @param minDelay the activation will be run at least minDelay after it is in queue
     * @param maxDelay the maximum amount of time spent by a job in queue
     */
    public void addQueue(long parentQueueId, String name, String description, String ownerRole, int maxConcurrent,
        int priority, String workflowName, long minDelay, long maxDelay, boolean addActivationsNumber, boolean priceCut)
        throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException,
        WFConnectivityException, WFException;

    /**
     * sets or modifies queue attributes
     * @param queueId the id of the queue which will be updated
     * @param name queue name
     * @param description queue description
     * @param ownerRole the owner role
     * @param maxConcurrent how many jobs can be executed by the queue in the same time
     * @param priority the queue priority
     * @param workflowName how the job should be started
     * @param minDelay the initial delay for a request if no delay is provided at start job
     * @param maxDelay the maximum amount of time spent by a job in queue
     */
    public void setQueueConf(long queueId, String name, String description, String ownerRole, int maxConcurrent,
        int priority, String workflowName, long minDelay, long maxDelay, boolean addActivationsNumber, boolean priceCut)
        throws RemoteException, WFSuspendedException, WFLockedException, WFShutdownInProgressException,
        WFConnectivityException, WFException;

    /**
     * Removes a queue from the active state
     * @param name the name of the queue
     * @param ownerRole the owner role
     */
    public void removeQueue(String name, String ownerRole) throws RemoteException, WFSuspendedException,
        WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Reload the queue configuration from database.
     */
    public void reloadQueuesConf() throws RemoteException, WFSuspendedException, WFLockedException,
        WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Stops the activation insert into queue
     * @param name queue name
     * @param ownerRole the owner role
     */
    public void operatorQueueInputLock(String name, String ownerRole) throws RemoteException, WFSuspendedException,
        WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Starts the activation insert into queue
     * @param name queue name
     * @param ownerRole the owner role
     */
    public void operatorQueueInputUnlock(String name, String ownerRole) throws RemoteException, WFSuspendedException,
        WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Stops the queue from delivering activations
     * @param name queue name
     * @param ownerRole the owner role
     */
    public void operatorQueueOutputLock(String name, String ownerRole) throws RemoteException, WFSuspendedException,
        WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Lets the queue deliver activations again
     * @param name queue name
     * @param ownerRole the owner role
     */
    public void operatorQueueOutputUnlock(String name, String ownerRole) throws RemoteException, WFSuspendedException,
        WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Kills the specified queue.
     * @param name queue name
     * @param ownerRole the owner role
     */
    public void operatorQueueKill(String name, String ownerRole) throws RemoteException, WFSuspendedException,
        WFLockedException, WFShutdownInProgressException, WFConnectivityException, WFException;

    /**
     * Starts a job for the given queue.
     * @param name queue name
     * @param workflowName the workflow that will be executed
     * @param ownerRole the owner role
     * @param casePacket the case packet of the job
     */
    public long startQueueJob(String name, String workflowName, String ownerRole, HashMap<String, Object> casePacket)
        throws WFWorkflowException, WFUniqueWorkflowException,
        WFSuspendedException, WFShutdownInProgressException, WFOfflineException, WFModuleNotDefinedException,
        WFNotAuthorizedException, WFNoSuchAttributeException, WFMaxWorkListLengthException, WFLockedException,
        WFJobNotStartedException, WFInvalidAttributeTypeException, WFDBException, WFConnectivityException,
        WFConfigException, UnknownQueueException, StoppedQueueException, RemoteException,
        NonSchedulingQueueException;

    /**
     * final on interface method parameters binds no implementation. These audit calls declare
     * SQLException directly instead of WFDBException.
     */
    public Audit[] getAllAuditRecordsFiltered(final int count, final int startIndex, final String sortField, final boolean ascending, final AuditFilterContent filterContent) throws RemoteException, SQLException, WFConnectivityException;

    /**
     * This takes the same AuditFilterContent as the filtered list, so it can give the total when
     * paging with count and startIndex.
     */
    public int countAllAuditRecordsFiltered(final AuditFilterContent filterContent) throws RemoteException, SQLException, WFConnectivityException;

    public Audit getAuditRecord(final long id) throws RemoteException, SQLException, WFConnectivityException;

    public void deleteAuditRecords(final AuditFilterContent filterContent) throws RemoteException, SQLException, WFConnectivityException;

    public Map<String, String> getAuditRecordParameters(final long id) throws RemoteException, SQLException, WFConnectivityException;

    public AuditFilter[] getAuditFiltersByRole(final String[] roles) throws RemoteException, SQLException, WFConnectivityException;

    /**
     * An audit filter is identified by the pair of name and role, not by the name alone.
     */
    public AuditFilter getAuditFilter(final String name, final String role) throws RemoteException, SQLException, WFConnectivityException;

    public void deleteAuditFilter(final String name, final String role) throws RemoteException, SQLException, WFConnectivityException;

    public boolean existsAuditFilter(final String name, final String role) throws RemoteException, SQLException, WFConnectivityException;

    /**
     * This takes nine parameters, most of them Strings next to each other, and the first one is
     * the role. Swapping name and roleName, or filter and contentType, still compiles. The update
     * form below starts with the name and takes no role at all, so argument lists cannot be copied
     * from one call to the other.
     */
    public void createAuditFilter(final String roleName, final String name, final String filter, final String contentType, final String processType, final String machineName, final long repeatTimeout, final Date expiryTime, final String emails) throws RemoteException, SQLException, WFConnectivityException, AuditValidationException;

    /**
     * The filter is found by its current name, and newName replaces it. The role is not a
     * parameter here, while getAuditFilter, deleteAuditFilter and existsAuditFilter all need both
     * name and role. Validation failures arrive as AuditValidationException, separate from
     * SQLException.
     */
    public void updateAuditFilter(final String name, final String newName, final String filter, final String contentType, final String processType, final String machineName, final long repeatTimeout, final Date expiryTime, final String emails) throws RemoteException, SQLException, WFConnectivityException, AuditValidationException;

    /**
     * A single null argument selects this Map overload, because the other form takes two
     * parameters.
     */
    public List<ActivationQueueBean> getOngoingActivations(final Map<String, String> inQueuejobsFilter) throws RemoteException, WFDBException, WFConnectivityException;
    
    public List<ActivationQueueBean> getOngoingActivations(final String queueSiteName, final boolean includeAllLevels) throws RemoteException, WFDBException, WFConnectivityException;
    
    /**
     * Auxiliary class used in returning global pool information.
     */
    public class PoolGlobalInfo implements Serializable {

        /**
         * This value is fixed so that a serialized PoolGlobalInfo written on one side is still
         * accepted on the other. If it changes, Java deserialization rejects instances that carry
         * the old value with InvalidClassException. Both public fields are serialized along with
         * the object, so whatever they hold must be serializable, or null, for the object to be
         * written at all.
         */
        private static final long serialVersionUID = -2876455214458521460L;

        /** The persisted configuration of the pool. */
        public PoolConfigurationDescriptor persistedConfig;

        /**
         * A map of the information of the pool defined for each instance id.
         */
        public Map<Object, PoolInstanceInfo> instancesInfo;

        /**
         * Returns string representation.
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Null fields come out as the text "null" instead of failing. With no config and an
            // empty standard map, the result is "Pool Global Info: persistedConfig= {null};
            // instancesInfo = {{}}". Each map entry is printed through the toString of its key and
            // of its PoolInstanceInfo, so the output grows with the number of instances.
            return "Pool Global Info: " + "persistedConfig= {" + persistedConfig + "}; " + "instancesInfo = {" + instancesInfo + "}";
        }
    }

}
