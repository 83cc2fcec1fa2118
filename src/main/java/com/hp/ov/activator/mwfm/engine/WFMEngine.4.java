package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.WorkflowsBean;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFArrayIndexOutOfBoundsException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNullAttributeException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.TransactionModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinitionFactory;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class WFMEngine implements WFManagerConstants {
  /**
   * Maps a workflow name to its loaded definitions, keyed by version:
   * <workflowName, <versionId, workflowDefinition>>
   */
  private final HashMap<String, HashMap<Long, WorkflowDefinition>> hashVersionWorkflows;
  private HashMap hashJobs; // keyed by jobId
  private HashMap hashWorkers; // maps jobIds to workers
  /**
   * Written by notifyThread and read by the thread it wakes.
   */
  private ConcurrentHashMap<Long, HashMap> hashCasePackets; // key: Long(JobId), value: output variables of the case packet
  private ConcurrentHashMap<Long, Boolean> hashDiscarded; //key: LongJobId, value: discarded (true/false)
  private WFManagerConfiguration wfmConfig;
  private WorkflowManagerModuleManager modMgr;
  private Logger logger;
  private WorkflowDefinitionFactory wfdFactory;

  private void persistJobWithChangedRole(Connection con, WorkflowDefinition wfDef, String roleName, String roleValue) throws WFConnectivityException, WFDBException, WFTransactionException {
    TransactionModule transactionModule = (TransactionModule)modMgr.getModule("transaction_manager");
    if (transactionModule != null) {
      // Locking the job's current case packet keeps concurrent role changes on the same job from
      // interleaving their fetch, update and store. When no transaction manager module is loaded,
      // nothing is persisted and no error is raised.
      synchronized (wfDef.currentCasePacket) {
        com.hp.ov.activator.mwfm.engine.object.CasePacket casePacket = null;
        try {
          casePacket = transactionModule.getCasePacket(wfDef.currentCasePacket.getJobId());
          casePacket.setDirtyPersistence(true);
        }
        catch (WFException wfe) {
          String errMessage = "";
          if (wfe instanceof WFConnectivityException) {
            errMessage = MessageFormat.format(MsgHandler.getString("982", "DB Connection Lost while getting case packet for specified job #{0} from persistent storage: {1}"),
                                              new Object[] {wfDef.currentCasePacket.getLongJobId().toString(), wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFConnectivityException(errMessage);
          }
          else if (wfe instanceof WFDBException) {
            errMessage = MessageFormat.format(MsgHandler.getString("983", "Got SQLException while getting case packet for specified job #{0} from persistent storage: {1}"),
                                              new Object[] {wfDef.currentCasePacket.getLongJobId().toString(), wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFDBException(errMessage);
          }
          errMessage = MessageFormat.format(MsgHandler.getString("984", "Got Transaction Exception while getting case packet for specified job #{0} from persistent storage: {1}"),
                                            new Object[] {wfDef.currentCasePacket.getLongJobId().toString(), wfe.toString()});
          logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
          throw new WFTransactionException(errMessage);
        }
        try {
          if (casePacket != null) {
            casePacket.setCPVariableValue(roleName, roleValue);
            // The variable is still updated in memory when persistence is disabled for this
            // workflow; only the store is skipped.
            if (!wfDef.bPersistenceDisabled) {
              transactionModule.store(casePacket, false, con);
            }
            logger.enqueue(3, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), "synchronized with persistent storage.");
          }
        }
        catch (WFException wfe) {
          String errMessage = "";
          if (wfe instanceof WFConnectivityException) {
            errMessage = MessageFormat.format(MsgHandler.getString("985", "DB Connection Lost while synchronizing with persistent storage: {0}"), new Object[] {wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFConnectivityException(errMessage);
          }
          else if (wfe instanceof WFDBException) {
            errMessage = MessageFormat.format(MsgHandler.getString("986", "Got SQLException while synchronizing with persistent storage: {0}"), new Object[] {wfe.toString()});
            logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
            throw new WFDBException(errMessage);
          }
          errMessage = MessageFormat.format(MsgHandler.getString("987", "Got Transaction Exception while synchronizing with persistent storage: {0}"), new Object[] {wfe.toString()});
          logger.enqueue(0, 0, "WFMEngine", -1, wfDef.currentCasePacket.getLongJobId().toString(), errMessage);
          throw new WFTransactionException(errMessage);
        }
      }
    }
  }

  public void setJobDefaultRole(long jobId, String role, String userId, AuthModule authModule) throws WFNoSuchJobException, WFInvalidRoleException, WFConnectivityException, WFDBException, WFInvalidAttributeTypeException, WFTransactionException {
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    WFMEngineWorker worker = getWorker(jobId);
    Connection con = null;
    // The old role is read before the change so the audit text records both the previous and the
    // new value.
    String defaultRole = wfDef.getDefaultRole();
    String auditStr = MessageFormat.format(MsgHandler.getString("2487", "Default Role changed from {0} to {1} for user {2}"),
                      new Object[] {defaultRole, role, userId});
    // The role is validated before any connection is opened, so an invalid role leaves the job and
    // the database untouched.
    checkRoleIsValid(role, authModule);
    try {
      con = DBUtils.getSystemDBConnection(false);
      // Persisting comes before the in-memory update: if storing the case packet throws, the
      // definition and worker keep their old role.
      persistJobWithChangedRole(con, wfDef, "DEFAULT_ROLE", role);
      wfDef.setDefaultRole(role);
      worker.setDefaultRole(role);
      // The case packet store and the audit record share this connection and are committed
      // together.
      writeAuditForRoleChange(jobId, userId, auditStr, con);
      con.commit();
    }
    catch (WFInvalidAttributeTypeException e) {
      logger.enqueue(0, 0, "WFMEngine", -1, null, e.getMessage());
      throw e;
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      // Only failures classed as lost connections suspend the engine through the keep-alive
      // module; other SQL errors surface as WFDBException.
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(con != null) {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
  }

  /**
   * Worker lookup holds the hashWorkers lock, matching how that map is guarded elsewhere.
   */
  private void writeAuditForRoleChange(long jobId, String userId, String action, Connection con) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException {
    WFMEngineWorker worker;
    synchronized (hashWorkers) {
      worker = (WFMEngineWorker)hashWorkers.get(new Long(jobId));
    }
    String serviceId = null;
    String workflowOrderId = null;
    String workflowName = null;
    String workflowState = null;

    // Each optional attribute is probed on its own, so a missing one stays null without preventing
    // the others from being read.
    try {
      Object tempValue = worker.getAttribute("SERVICE_ID");
      if (tempValue != null)
        serviceId = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore
    }
    try {
      Object tempValue = worker.getAttribute("WORKFLOW_ORDER_ID");
      if (tempValue != null)
        workflowOrderId = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore
    }
    try {
      Object tempValue = worker.getAttribute("WORKFLOW_TYPE");
      if (tempValue != null)
        workflowName = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore
    }
    try {
      Object tempValue = worker.getAttribute("WORKFLOW_STATE");
      if (tempValue != null)
        workflowState = tempValue.toString();
    }
    catch (WFNoSuchAttributeException wfnsae) {
      // ignore

    }
    try {
      writeAuditRecord(new AuditRecord("USER_ROLE_CHANGE",
                                       Long.valueOf(jobId),
                                       userId, worker.getWorkflowName(), Long.valueOf(System.currentTimeMillis()),
                                       (String)worker.getAttribute("STEP_NAME"), action, serviceId,
                                       workflowOrderId, workflowName, workflowState, null), con);
    }
    catch (WFNullAttributeException nae) {
    }
    catch (WFIllegalOperationException ioe) {
    }
    catch (WFArrayIndexOutOfBoundsException oobe) {
    }
    catch (WFNoSuchAttributeException nsae) {
    }
  }

  public String getJobDefaultRole(long jobId, String userId, AuthModule authModule) throws WFNoSuchJobException {
    return getJobAndCheckExists(jobId).getDefaultRole();
  }

  public void setJobTraceRole(long jobId, String role, String userId, AuthModule authModule) throws WFNoSuchJobException, WFInvalidRoleException, WFInvalidAttributeTypeException, WFConnectivityException, WFDBException, WFTransactionException {
    Connection con = null;
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    WFMEngineWorker worker = getWorker(jobId);
    checkRoleIsValid(role, authModule);
    String traceRole = wfDef.getTraceRole();
    String auditStr = MessageFormat.format(MsgHandler.getString("2488", "Trace Role changed from {0} to {1} for user {2}"),
                      new Object[]{traceRole, role, userId});
    try {
      con = DBUtils.getSystemDBConnection(false);
      persistJobWithChangedRole(con, wfDef, "TRACE_ROLE", role);
      wfDef.setTraceRole(role);
      worker.setTraceRole(role);
      writeAuditForRoleChange(jobId, userId, auditStr, con);
      con.commit();
    }
    catch (WFInvalidAttributeTypeException e) {
      logger.enqueue(0, 0, "WFMEngine", -1, null, e.getMessage());
      throw e;
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(con != null) {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
  }

  public String getJobTraceRole(long jobId, String userId, AuthModule authModule) throws WFNoSuchJobException {
    return getJobAndCheckExists(jobId).getTraceRole();
  }

  public void setJobKillRole(long jobId, String role, String userId, AuthModule authModule) throws WFNoSuchJobException, WFInvalidRoleException, WFInvalidAttributeTypeException, WFConnectivityException, WFDBException, WFTransactionException {
    Connection con = null;
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    WFMEngineWorker worker = getWorker(jobId);
    checkRoleIsValid(role, authModule);
    String killRole = wfDef.getKillRole();
    String auditStr = MessageFormat.format(MsgHandler.getString("2489", "Kill Role changed from {0} to {1} for user {2}"),
                      new Object[]{killRole, role, userId});
    try {
      con = DBUtils.getSystemDBConnection(false);
      persistJobWithChangedRole(con, wfDef, "KILL_ROLE", role);
      wfDef.setKillRole(role);
      worker.setKillRole(role);
      writeAuditForRoleChange(jobId, userId, auditStr, con);
      con.commit();
    }
    catch (WFInvalidAttributeTypeException e) {
      logger.enqueue(0, 0, "WFMEngine", -1, null, e.getMessage());
      throw e;
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(con != null) {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
  }

  public String getJobKillRole(long jobId, String userId, AuthModule authModule) throws WFNoSuchJobException {
    return getJobAndCheckExists(jobId).getKillRole();
  }

  /**
   * Unlike the other setters, the request role is not validated and is kept only as a per-job case
   * packet variable, with no in-memory field on the definition or worker.
   */
  public void setJobRequestRole(long jobId, String role) throws WFNoSuchJobException, WFConnectivityException, WFDBException, WFTransactionException {
    Connection dbCon = null;
    WorkflowDefinition wfDef = getJobAndCheckExists(jobId);
    String requestRolePersistenceKey = makeRequestRolePersistenceKey(jobId);
    String auditStr = MessageFormat.format(MsgHandler.getString("2490", "Job Request Role changed to {0} for job {1}"),new Object[]{role, Long.valueOf(jobId)});
    try {
      dbCon = DBUtils.getSystemDBConnection(false);
      persistJobWithChangedRole(dbCon, wfDef, requestRolePersistenceKey, role);
      // No user is attached to this audit record.
      writeAuditForRoleChange(jobId, null, auditStr, dbCon);
      dbCon.commit();
    }
    catch (WFConnectivityException e) {
      // Handle DB Connectivity issues
      KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
      kaModule.performSuspend();
      throw e;
    }
    catch (WFAuditException e) {
      // ignore
    }
    catch (WFModuleNotDefinedException e) {
      // ignore
    }
    catch (SQLException sqle) {
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        // Handle DB Connectivity issues
        KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
        kaModule.performSuspend();
        throw new WFConnectivityException(sqle.getMessage());
      }
      throw new WFDBException(sqle.getMessage());
    }
    finally {
      if(dbCon != null) {
        DBUtils.releaseSystemDBConnection(dbCon);
      }
    }
  }

  /**
   * Builds a case packet variable name unique to the job, e.g. job 42 gives
   * "###_42_RequestRolePersistence_###".
   */
  public String makeRequestRolePersistenceKey(long jobId) {
    return "###_"+String.valueOf(jobId)+"_RequestRolePersistence_###";
  }

  public String jobRunsWhere(long jobId) throws WFNoSuchJobException {
    synchronized(hashJobs) {
      if (hashJobs.get(jobId) == null) {
        // The pattern has no grouping separator, so job 1234567 is printed as "1234567", not
        // "1,234,567".
        throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[] { new Long(jobId) } ));
      }

      // Any job present in this engine's table is reported as running on the local host.
      return WorkflowManagerUtils.getHostName();
    }
  }

  /**
   * Turns a null result from getJob into WFNoSuchJobException, so callers never receive null.
   */
  private WorkflowDefinition getJobAndCheckExists(long jobId) throws WFNoSuchJobException {
    WorkflowDefinition job = getJob(jobId);
    if(null == job) {
      throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"), new Object[]{new Long(jobId)}));
    }
    return job;
  }
  public WorkflowDefinition getWorkflowDefinition(String wfName, Long version)
      throws WFConnectivityException, WFDBException {
    // A null name or version yields null rather than an exception, as does a version absent from
    // the database or one that fails to parse.
    if(null == wfName || null == version) {
      return null;
    }
    WorkflowDefinition wfDef = getWorkflowDefinition(wfName);
    // The fast path serves the current definition for this name only when its version matches
    // exactly; any other version goes through the per-version cache and then the database.
    if(null == wfDef || wfDef.version != version.longValue()) {
      Connection con = null;
      // The version cache is guarded by the hashJobs lock, not by its own monitor; every read and
      // write of hashVersionWorkflows must hold it.
      synchronized(hashJobs) {
        HashMap hmWfd = hashVersionWorkflows.get(wfName);
        if (hmWfd != null) {
          wfDef = (WorkflowDefinition)hmWfd.get(version);
          if(wfDef != null) {
            return wfDef;
          }
        }
      }
      // The definition is loaded and parsed outside the lock so a slow database read does not
      // block other job lookups.
      try {
        con = DBUtils.getSystemDBConnection(true);
        WorkflowsBean workflowsBean = WorkflowsBean.findByPk(con, wfName, version);
        if (workflowsBean == null) {
          return null;
        }
        try {
          WorkflowDefinition newWFD = wfdFactory.getConfiguration(new ByteArrayInputStream(workflowsBean.getWfData()));
          // The version comes from the database row, not from the parsed definition, and is also
          // exposed to the job as WORKFLOW_VERSION.
          newWFD.version = workflowsBean.getVersion();
          newWFD.currentCasePacket.setCPVariableValue("WORKFLOW_VERSION", workflowsBean.getVersion());
          newWFD.setWorkflowData(workflowsBean.getWfData());
          synchronized(hashJobs) {
            //If someone else put a definition into place while we were
            //loading, use theirs instead!
            HashMap hmWfd = hashVersionWorkflows.get(wfName);
            if (hmWfd != null) {
              wfDef = (WorkflowDefinition)hmWfd.get(version);
              if (wfDef != null) {
                return wfDef;
              }
            }

            //New definition: cache it.
            if (hmWfd == null) {
              hmWfd = new HashMap();
              hashVersionWorkflows.put(wfName, hmWfd);
            }
            hmWfd.put(version, newWFD);
            wfDef = newWFD;
          }
        }
        catch (Exception e) {
          logger.enqueueAll(0,0,"WFMEngine",-1,null,MessageFormat.format(MsgHandler.
              getString("988",
                        "Error loading workflow definition {0} with version {1}: {2}"),
                        new Object[] {wfName,version,e}));
          return null;
        }
      }
      catch (SQLException sqle) {
        String errMessage= "";
        if(DBUtils.isDBConnectionFailure(sqle))
        {
          // Handle DB Connectivity issues
          KeepAliveModule kaModule = (KeepAliveModule)modMgr.getModule("keep_alive");
          kaModule.performSuspend();
          errMessage = MessageFormat.format(MsgHandler.getString("989", "Lost DB Connection while fetching the persisted workflow {0} with version {1}: {2}"), new Object[] {wfName, version, sqle.getMessage()});
          logger.enqueue(0, 0, "WFMEngine", -1, null, errMessage);
          throw new WFConnectivityException(errMessage);
        }
        else
        {
          errMessage = MessageFormat.format(MsgHandler.getString("990", "SQL Exception while fetching the persisted workflow {0} with version {1}: {2}"), new Object[] {wfName, version, sqle.getMessage()});
          logger.enqueue(0, 0, "WFMEngine", -1, null, errMessage);
          throw new WFDBException(errMessage);
        }
      }finally {
        DBUtils.releaseSystemDBConnection(con);
      }
    }
    return wfDef;
  }

  public void notifyThread(com.hp.ov.activator.mwfm.engine.object.CasePacket cpkt,
                           WorkflowDefinition definition, boolean cpktDiscarded) {
    Long keyL = cpkt.getLongJobId();
    Thread t = getWaitingThread(keyL);
    if(t != null) {
      synchronized(t) {
        try {
          HashMap hmOutVariables = cpkt.cloneVariables();
          // A null or empty output variable list means every case packet variable is handed back
          // unfiltered.
          if(null != definition.outputVariables && definition.outputVariables.size() > 0) {
            // Keys are copied to an array first because removing from the map while iterating its
            // key set would throw ConcurrentModificationException.
            Object arrName[] = hmOutVariables.keySet().toArray(new Object[0]);
            for(int i = 0; i < arrName.length; i++) {
              if(!definition.outputVariables.contains((String)arrName[i])) {
                hmOutVariables.remove(arrName[i]);
              }
            }
          }
          // The result and discarded flag must be stored before notify so the woken thread finds
          // them when it resumes.
          hashCasePackets.put(keyL, hmOutVariables);
          hashDiscarded.put(keyL, new Boolean(cpktDiscarded));
          t.notify();
        }catch(Exception ex) {
          //ignore
        }
      }
    }
    else {
      // With no waiting thread, any earlier result kept for this job is dropped so it cannot be
      // mistaken for a new one.
      hashCasePackets.remove(keyL);
    }
  }

  public String getAdminRole() {
    return wfmConfig.getAdminRole();
  }
}
