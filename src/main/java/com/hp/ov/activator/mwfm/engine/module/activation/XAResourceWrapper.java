package com.hp.ov.activator.mwfm.engine.module.activation;

import com.hp.ov.activator.deployment.repository.ParameterDescriptor;
import com.hp.ov.activator.deployment.repository.ServiceCallDescriptor;
import com.hp.ov.activator.deployment.repository.ServiceDescriptor;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.ActivationResult;
import com.hp.ov.activator.resmgr.ConcreteActivationResult;
import com.hp.ov.activator.resmgr.ConcreteImmutableExecutionDescriptor;
import com.hp.ov.activator.resmgr.ImmutableExecutionDescriptor;
import com.hp.ov.activator.resmgr.XidSerial;
import com.hp.ov.activator.util.ServiceParams;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.resource.ResourceException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * This class will behave like an XAResource so that the XA specs are
 * guarranteed when a transaction is active. This class will invoke methods
 * in HPIA's RM (via HPIA's RMManager) to ensure the expected behaviors.
 */
public class XAResourceWrapper
{

    /**
     * Prefix for every message that reports a failed RM call.
     */
    private String ERROR_RM_COMMUNICATIONS = MsgHandler.getString("3852", "Error communicating RM: ");

    private String serviceName;

    private ModuleContext context;

    private Logger logger;

    /**
     * Transaction id of the work in progress. doWork replaces it and a successful commit or
     * rollback clears it, so an instance runs one doWork at a time.
     */
    private XidSerial xidSer;

    /**
     * Timestamps printed by _writeTimes; -1 means the step has not been reached in the current
     * transaction.
     */
    long startTime, endTime;

    long prepareTime, commitTime, rollbackTime;

    /**
     * Set around each executeAtomicTask call.
     */
    long startServiceTime, endServiceTime;

    /**
     * Constructs a XAResource specialized in HPIA
     * @param context the context for use
     * @param log the log for use
     */
    public XAResourceWrapper(ModuleContext context, Logger log)
    {
        // Either context or log must be non-null: the log methods use context when present and
        // fall back to log otherwise.
        this.context = context;
        this.logger = log;
    }

    /**
     * Maps each declared input name to the value at the same position; declared (host, port) with
     * values ("h1", "22") gives host=h1, port=22. A size mismatch throws an unchecked
     * RuntimeException before that service runs.
     */
    @SuppressWarnings("boxing")
    private HashMap<String, String> getParameterMap(ArrayList parameters, String[] definitionParameters)
    {
        HashMap<String, String> h = new HashMap<String, String>();
        if (parameters.size() != definitionParameters.length)
            throw new RuntimeException(
                                       MsgHandler.getString("3853",
                                                            "Size mismatch of provided input parameters and expected input parameters"));

        for (int i = 0; i < parameters.size(); i++)
        {
            h.put(((ParameterDescriptor) parameters.get(i)).name, definitionParameters[i]);
        }
        return h;
    }

    /**
     * Ends and rolls back the current transaction before doWork throws; RM errors here are
     * already logged by end and rollback, so the original exception is kept.
     */
    private void abortTransaction(int flags)
    {
        try
        {
            end(flags);
        }
        catch (XAException xe)
        {
            // logged by end
        }
        try
        {
            rollback();
        }
        catch (XAException xe)
        {
            // logged by rollback
        }
    }

    /**
     * Sends the reqest to activate the service to the RM.
     *
     * @param activations activation definition data
     * @param serviceDescriptions service descriptors matching the activations
     */
    public ActivationResult doWork(LinkedList<ActivationDefinition> activations,
                                   LinkedList<ServiceDescriptor> serviceDescriptions)
                                                                                     throws XAException,
                                                                                     TaskFactoryException,
                                                                                     ResourceException
    {
        int flags = 0;
        ActivationResult result = null;

        // A new Xid is built for every doWork call, from the current time in milliseconds and the
        // current thread name.
        byte[] gid = new Long(System.currentTimeMillis()).toString().getBytes();
        byte[] bid = Thread.currentThread().getName().getBytes();
        xidSer = new XidSerial(1, gid, bid);

        Accumulator accumulator = new Accumulator();

        // All calls of all activations run inside this single RM transaction, started once here
        // and ended before either commit or rollback.
        start(flags);
        // activations and serviceDescriptions are paired by index; the loop runs over
        // serviceDescriptions, so activations needs at least as many entries.
        for (int count = 0; count < serviceDescriptions.size(); count++)
        {
            ActivationDefinition actParms = activations.get(count);// Activation parms
            ServiceDescriptor serviceDescription = serviceDescriptions.get(count);// SD database stuff
            // hm lets service call parameters be resolved by the service's declared input names.
            HashMap<String, String> hm = getParameterMap(serviceDescription.inputParameters,
                                                         actParms.getParameters());

            // Without service calls the service itself is executed, with the activation's
            // parameters unchanged.
            if (serviceDescription.serviceCalls == null)
            {
                String callName = serviceDescription.namespace + "." + serviceDescription.name;
                try
                {
                    // Activate here
                    result = executeAtomicTask(callName,
                                               actParms.getParameters(),
                                               actParms.getIgnoreLockArg(),
                                               actParms.getJobId(),
                                               actParms.getWorkflowName(),
                                               actParms.getPriority(),
                                               actParms.getServiceId(),
                                               actParms.getWorkflowOrderId(),
                                               actParms.getWorkflowType(),
                                               actParms.getWorkflowState());

                    // Keep the outcome
                    ImmutableExecutionDescriptor ed = result.getImmutableExecutionDescriptor();
                    // Recorded before the code check; on failure the accumulated output is dropped
                    // and only this call's result is returned.
                    accumulator.add(callName, result);

                    // Bail out if eligible
                    if (ed.getMajorCode() != 0)
                    {
                        // A nonzero major code stops the remaining calls: the branch is ended and
                        // the whole transaction rolled back, undoing earlier successful calls too.
                        end(flags);
                        rollback();

                        // Keeps the failing call's major code and output but sets the exception
                        // code to 0.
                        ConcreteImmutableExecutionDescriptor cied = new ConcreteImmutableExecutionDescriptor(ed.getMajorCode(),
                                                                                                             0,
                                                                                                             ed.getStdout(),
                                                                                                             ed.getStderr(),
                                                                                                             ed.getDescription());
                        result = new ConcreteActivationResult(cied, result.getUploadedData(), result.getUID());
                        return result;
                    }
                }
                catch (ResourceException e)
                {
                    abortTransaction(flags);
                    // RM communication failures propagate to the caller unchanged.
                    throw e;
                }
            }
            else
            // There are service call
            {
                // Service calls run in list order, each with its own resolved parameter array.
                for (int j = 0; j < serviceDescription.serviceCalls.size(); j++)
                {
                    // Get the service calls per service descriptor
                    ServiceCallDescriptor scd = (ServiceCallDescriptor) serviceDescription.serviceCalls.get(j);
                    // Get the parameters per service calls
                    String[] parameters = new String[scd.callParameters.size()];
                    for (int k = 0; k < scd.callParameters.size(); k++)
                    {
                        // Get parameters if exist in table ServicesParms
                        String parmName = ((ParameterDescriptor) scd.callParameters.get(k)).name;
                        // Check to see if it's a special provided system parm or Java defined
                        String parmValue = ServiceParams.getParamValue(parmName);
                        // Resolution order: a value from ServiceParams.getParamValue wins, then
                        // the input named by getCTparamName, then an input with the call
                        // parameter's own name. A call parameter "port" without a system value
                        // takes hm's "port".
                        String ctParmName = ServiceParams.getCTparamName(parmName);
                        String actualVal = null;
                        if (parmValue != null) actualVal = parmValue;
                        else if (ctParmName != null && hm.containsKey(ctParmName))
                            actualVal = hm.get(ctParmName);
                        else if (hm.containsKey(parmName)) actualVal = hm.get(parmName);

                        // A parameter found nowhere aborts doWork with TaskFactoryException.
                        if (actualVal == null)
                        {
                            abortTransaction(flags);
                            throw new TaskFactoryException(
                                                           MessageFormat.format(MsgHandler.getString("3854",
                                                                                                     "Parameter name {0} not found."),
                                                                                parmName));
                        }

                        parameters[k] = actualVal;
                    }

                    // The name used for logging, the accumulator and the RM is the service call's
                    // "namespace.name", not the enclosing service's.
                    String callName = scd.namespace + "." + scd.name;
                    try
                    {
                        // Activate here
                        result = executeAtomicTask(callName,
                                                   parameters,
                                                   actParms.getIgnoreLockArg(),
                                                   actParms.getJobId(),
                                                   actParms.getWorkflowName(),
                                                   actParms.getPriority(),
                                                   actParms.getServiceId(),
                                                   actParms.getWorkflowOrderId(),
                                                   actParms.getWorkflowType(),
                                                   actParms.getWorkflowState());

                        // Keep the outcome
                        ImmutableExecutionDescriptor ed = result.getImmutableExecutionDescriptor();
                        accumulator.add(callName, result);

                        // Bail out if eligible
                        if (ed.getMajorCode() != 0)
                        {
                            // Same bail-out as for a service without calls: end, roll back, return
                            // the failing call's result.
                            end(flags);
                            rollback();

                            ConcreteImmutableExecutionDescriptor cied = new ConcreteImmutableExecutionDescriptor(ed.getMajorCode(),
                                                                                                                 0,
                                                                                                                 ed.getStdout(),
                                                                                                                 ed.getStderr(),
                                                                                                                 ed.getDescription());
                            // Build the final activation result
                            result = new ConcreteActivationResult(cied, result.getUploadedData(), result.getUID());
                            return result;
                        }
                    }
                    catch (ResourceException e)
                    {
                        abortTransaction(flags);
                        throw e;
                    }
                }
            }
        }// for number of Service Calls

        // Reached only when every call returned major code 0.
        end(flags);
        // Commits in one phase, so prepare is not called on this path.
        commit(true);

        // If we reach this point => all calls are successful, return an outcome
        return accumulator.getActivationResult();
    }

    /**
     * Work orders. This will forward the commit to HPIA's RM
     * via HPIA's RMManager singleton instance.
     * @param onePhase one-phase optimization hint
     * @throws XAException if an error occurs
     */
    private void commit(boolean onePhase) throws XAException
    {
        try
        {
            String onePhaseS = onePhase ? "onePhase" : "twoPhase";
            logDebug("commit: " + onePhaseS);
            // The times line is written before the RM commit, so it is logged even when the commit
            // fails.
            this.commitTime = System.currentTimeMillis();
            _writeTimes();
            WFManager.getHpiaRM().commit(this.xidSer, onePhase);
            logInfo(MessageFormat.format(MsgHandler.getString("3855", "transaction for XID {0}: committed."), this.xidSer));
        }
        catch (RemoteException e)
        {
            // On a RemoteException each RM method calls WFManager.recover, logs, and throws an
            // XAException that carries only the message text, not the RemoteException as cause.
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3856", "commit: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            String msg = this.ERROR_RM_COMMUNICATIONS + e;
            throw new XAException(msg);
        }
        // Cleared only after a successful commit; after a RemoteException the Xid stays set.
        this.xidSer = null;
    }

    /**
     * Work orders. This will forward the end to HPIA's RM
     * via HPIA's RMManager singleton instance.
     * @param flags one of {@link XAResource#TMSUCCESS},
     * {@link XAResource#TMFAIL} or {@link XAResource#TMSUSPEND} denoting
     * if this call rep resents a successfull work on reaching a safe point
     * or work end because of an error
     * @throws XAException if an error occurs
     */
    private void end(int flags) throws XAException
    {
        try
        {
            logDebug("end: " + flags);
            // endTime is recorded even if the RM end call then fails.
            this.endTime = System.currentTimeMillis();
            WFManager.getHpiaRM().end(this.xidSer, flags);
        }
        catch (RemoteException e)
        {
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3857", "end: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            String msg = this.ERROR_RM_COMMUNICATIONS + e;
            throw new XAException(msg);
        }
    }

    /**
     * Work orders. This will forward the forget to HPIA's RM
     * via HPIA's RMManager singleton instance.
     * @throws XAException if an error occurs
     */
    private void forget() throws XAException
    {
        try
        {
            logDebug("forget");
            WFManager.getHpiaRM().forget(this.xidSer);
            logInfo(MessageFormat.format(MsgHandler.getString("3858", "transaction for XID {0}: forgotten."), this.xidSer));
        }
        catch (RemoteException e)
        {
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3859", "forget: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            String msg = this.ERROR_RM_COMMUNICATIONS + e;
            throw new XAException(msg);
        }
    }

    /**
     * Work orders. This will forward the prepare to HPIA's RM
     * via HPIA's RMManager singleton instance.
     * @return the heuristics (postponing transaction completion)
     * reported by the RM
     * @throws XAException if an error occurs
     */
    private int prepare() throws XAException
    {
        try
        {
            logDebug("prepare");
            this.prepareTime = System.currentTimeMillis();
            int heuristics = WFManager.getHpiaRM().prepare(this.xidSer);
            logInfo(MessageFormat.format(MsgHandler.getString("3860", "transaction for XID {0}: prepared."), this.xidSer));
            return heuristics;
        }
        catch (RemoteException e)
        {
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3861", "prepare: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            String msg = this.ERROR_RM_COMMUNICATIONS + e;
            throw new XAException(msg);
        }
    }

    /**
     * Work orders. This will forward the recover to HPIA's RM
     * via HPIA's RMManager singleton instance.
     * @param flags one of {@link XAResource#TMSTARTRSCAN},
     * {@link XAResource#TMENDRSCAN}, {@link XAResource#TMNOFLAGS} or a
     * composed value
     * @return an array with the Xids the RM would like the transaction
     * manager to deal with (which usually are transactions which were
     * decided to be committed but whose commit was not completed or
     * transactions that were prepared but not committed or rolledback due to
     * a system crash
     * @throws XAException if an error occurs
     */
    private Xid[] recover(int flags) throws XAException
    {
        try
        {
            logDebug("recover: " + flags);
            // The cast through Object compiles whatever array type the RM returns; an array that
            // is not an Xid[] fails at run time with ClassCastException.
            return (Xid[]) (Object) WFManager.getHpiaRM().recover(flags);
        }
        catch (RemoteException e)
        {
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3862", "recover: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            String msg = this.ERROR_RM_COMMUNICATIONS + e;
            throw new XAException(msg);
        }
    }

    /**
     * Work orders. This will forward the rollback to HPIA's RM
     * via HPIA's RMManager singleton instance.
     * @throws XAException if an error occurs
     */
    private void rollback() throws XAException
    {
        try
        {
            logDebug("rollback");
            this.rollbackTime = System.currentTimeMillis();
            // As in commit, the times are logged before the RM call.
            _writeTimes();
            WFManager.getHpiaRM().rollback(this.xidSer);
            logInfo(MessageFormat.format(MsgHandler.getString("3863", "transaction for XID {0}: rolled back."),
                                         this.xidSer));
        }
        catch (RemoteException e)
        {
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3864", "rollback: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            String msg = this.ERROR_RM_COMMUNICATIONS + e;
            throw new XAException(msg);
        }
        // Cleared only after a successful rollback.
        this.xidSer = null;
    }

    /**
     * Starts a new work sequence. This will forward the start
     * to HPIA's RM via the appropriate HPIA's RMManager singleton instance.
     * @param flags one of {@link XAResource#TMNOFLAGS},
     * {@link XAResource#TMRESUME}, {@link XAResource#TMJOIN} or a bitwise
     * combination of the two first constants
     * @throws XAException if an error occurs
     */
    private void start(int flags) throws XAException
    {
        try
        {
            logDebug("start");

            // do a ping to determine connection viability
            try
            {
                // A failed ping does not abort: it logs a warning, calls WFManager.recover, and
                // start is still attempted; only a failing start throws.
                WFManager.getHpiaRM().ping();
            }
            catch (RemoteException re)
            {
                logWarning(MessageFormat.format(MsgHandler.getString("3865",
                                                                     "start: ping to RM failed.  either the RM is not running, or we have a stale connection.  will try to refresh. RemoteException: {0}"),
                                                re));
                WFManager.recover();
            }

            // Reset here so _writeTimes leaves out prepare, commit and rollback until they are
            // set.
            _initTimes();
            WFManager.getHpiaRM().start(this.xidSer, flags);
        }
        catch (RemoteException e)
        {
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3866", "start: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            String msg = this.ERROR_RM_COMMUNICATIONS + e;
            throw new XAException(msg);
        }
    }

    /**
     * executes an atomic task given a name and a variable amount of parameters.
     * Will forward the request through HPIA's RMManager
     * @param serviceName the full name of the task
     * @param parameters the task parameters
     * @return the activation results
     * @throws ResourceException error communicating with the RM
     */
    private ActivationResult executeAtomicTask(String serviceName,
                                               String[] parameters,
                                               boolean ignoreLockArg,
                                               String jobId,
                                               String workflowName,
                                               String priority,
                                               String serviceId,
                                               String workflowOrderId,
                                               String workflowType,
                                               String workflowState)
                                                                    throws ResourceException
    {
        logDebug("executeAtomicTask: before comparison ");
        try
        {
            StringBuffer buf = new StringBuffer();
            // Joins parameters for the debug log; {"a", "b"} gives "a, b".
            for (int i = 0; i < parameters.length; i++)
                buf.append((i > 0 ? ", " : "") + parameters[i]);

            logDebug("execute atomic task: " + serviceName + " with " + "parameters " + buf);
            // serviceName keeps the last executed call and is the name printed by _writeTimes.
            this.setStartService(serviceName);
            ActivationResult actResult = WFManager.getHpiaRM().executeAtomicTask(this.xidSer,
                                                                                 serviceName,
                                                                                 parameters,
                                                                                 ignoreLockArg,
                                                                                 jobId,
                                                                                 workflowName,
                                                                                 priority,
                                                                                 serviceId,
                                                                                 workflowOrderId,
                                                                                 workflowType,
                                                                                 workflowState);
            // Not reached on failure, so endServiceTime then keeps its previous value.
            this.setEndService();
            return actResult;
        }
        catch (RemoteException e)
        {
            WFManager.recover();
            logError(MessageFormat.format(MsgHandler.getString("3867", "execute atomic task: {0}"),
                                          this.ERROR_RM_COMMUNICATIONS + e));
            // doWork passes this ResourceException on unchanged.
            throw new ResourceException(this.ERROR_RM_COMMUNICATIONS + ": " + e);
        }
    }

    /**
     * Records the service being executed and its start time
     */
    private void setStartService(String serviceName)
    {
        this.startServiceTime = System.currentTimeMillis();
        this.serviceName = serviceName;
    }

    /**
     * Records the end time of the service being executed
     */
    private void setEndService()
    {
        this.endServiceTime = System.currentTimeMillis();
    }

    /**
     * Sets the start time and marks the other transaction times as unset
     */
    private void _initTimes()
    {
        this.startTime = System.currentTimeMillis();
        this.endTime = -1;
        this.prepareTime = -1;
        this.commitTime = -1;
        this.rollbackTime = -1;
    }

    @SuppressWarnings("boxing")
    private void _writeTimes()
    {
        Object[] args = new Object[6];
        args[0] = this.serviceName;
        args[1] = Long.toString(this.startTime);
        args[2] = Long.toString(this.endTime);
        // Negative times are unset and left out. After a rollback the line reads, for example,
        // 'ServiceName="ns.a"; StartTime=100; EndTime=105; RollbackTime=106;' with nothing for
        // prepare or commit.
        if (this.prepareTime >= 0) args[3] = MessageFormat.format(MsgHandler.getString("3869", "PrepareTime={0};"),
                                                                  Long.toString(this.prepareTime));
        else args[3] = "";
        if (this.commitTime >= 0) args[4] = MessageFormat.format(MsgHandler.getString("3870", "CommitTime={0};"),
                                                                 Long.toString(this.commitTime));
        else args[4] = "";
        if (this.rollbackTime >= 0) args[5] = MessageFormat.format(MsgHandler.getString("3871", "RollbackTime={0};"),
                                                                   Long.toString(this.rollbackTime));
        else args[5] = "";
        logInfo(MessageFormat.format(MsgHandler.getString("3868",
                                                          "ServiceName=\"{0}\"; StartTime={1}; EndTime={2}; {3}{4}{5}"),
                                     args));
    }

    /**
     * Each log method writes to context when present, otherwise to logger with that method's own
     * level code.
     */
    private void logError(String s)
    {
        if (this.context != null) this.context.logError(s);
        else this.logger.enqueue(0, 0, "XAResourceWrapper", -1, null, s);
    }

    private void logWarning(String s)
    {
        if (this.context != null) this.context.logWarning(s);
        else this.logger.enqueue(1, 0, "XAResourceWrapper", -1, null, s);
    }

    private void logInfo(String s)
    {
        if (this.context != null) this.context.logInfo(s);
        else this.logger.enqueue(2, 0, "XAResourceWrapper", -1, null, s);
    }

    private void logDebug(String s)
    {
        if (this.context != null) this.context.logDebug(s);
        else this.logger.enqueue(3, 0, "XAResourceWrapper", -1, null, s);
    }
}
