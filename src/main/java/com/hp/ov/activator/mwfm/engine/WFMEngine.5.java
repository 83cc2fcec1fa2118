package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.WorkflowDescriptor;
import com.hp.ov.activator.mwfm.WorkflowsBean;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinitionFactory;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Represents the core engine of the MWFM.
 */
public class WFMEngine implements WFManagerConstants {
    /**
     * Hashtable of workflowDefinitions - uses the name of the
     * workflow as the key.
     */
    private final HashMap<String, WorkflowDefinition> hashWorkflows;
    /**
     * Maps workflow name to its error message and is filled together with hashWorkflows under the
     * same monitor.
     */
    private HashMap workflowsWithErrors;
    private InternalWFManager adapter;
    private WorkflowManagerModuleManager modMgr;
    private Logger logger;
    private WorkflowDefinitionFactory wfdFactory;
    /**
     * Stays 0 until the first asyncDbLoadWorkflows call.
     */
    private long workflowLoadTime = 0;

    /**
     * Loads the workflows from the DB and tests the content.
     * @throws WFConnectivityException
     * @throws WFDBException
     */
    public Vector<WorkflowDescriptor> testLoadWorkflows() throws WFConnectivityException, WFDBException {
      // Parses and class-loads every current workflow without touching hashWorkflows, returning
      // one descriptor per non-null row. A failing workflow yields an error descriptor instead of
      // ending the run. A null result from findAllCurrentWorkflows gives null, not an empty
      // vector.
      Connection con = null;
      Vector descriptors = null;
      try {
        // obtain one connection
        con = DBUtils.getSystemDBConnection(false);
        Vector rows = WorkflowsBean.findAllCurrentWorkflows(con);
        if ( rows == null )
          return null;
        Enumeration enumeration;
        descriptors = new Vector<WorkflowDescriptor>();
        WorkflowsBean ob;
        for (enumeration=rows.elements(); enumeration.hasMoreElements(); ) {
          ob  = (WorkflowsBean) enumeration.nextElement();
          if( ob == null )
            continue;
          Object oinfo = null;

          WorkflowDefinition definition;
          try {
            definition = wfdFactory.getConfiguration(new ByteArrayInputStream(ob.getWfData()));
            // Make sure referenced classes can be loaded
            _loadWorkflowClasses(definition);
          }
          catch (ConfigException e) {
              String message = MessageFormat.format(MsgHandler.getString("991", "Error in workflow definition for workflow: {0} : {1}"), new Object[] {ob.getName(), e});
              _logStartupError(message);
              message = MessageFormat.format(MsgHandler.getString("992", "Error in workflow : {0}. Please see MWFM log for more information."), new Object[] { ob.getName() });
              descriptors.add( new WorkflowDescriptor(ob.getName() , message));
              continue;
          }
          catch (IOException e) {
              String message = MessageFormat.format(MsgHandler.getString("993", "Error reading workflow definition for workflow: {0}: {1}"), new Object[] {ob.getName(), e});
              _logStartupError(message);
              message = MessageFormat.format(MsgHandler.getString("994", "Error in workflow: {0}. Please see MWFM log for more information."), new Object[] { ob.getName() });
              descriptors.add( new WorkflowDescriptor(ob.getName(), message) );
              continue;
          }
          catch (ClassNotFoundException e) {
              String message = MessageFormat.format(MsgHandler.getString("995", "Unable to load class for workflow {0} : {1}"), new Object[] {ob.getName(), e.getMessage()});
              _logStartupError(message);
              message = MessageFormat.format(MsgHandler.getString("996", "Unable to load class : {0}"), new Object[] { e.getMessage() });
              // Unlike the parse and read failures, this descriptor keeps the workflow
              // description.
              descriptors.add( new WorkflowDescriptor(ob.getName(),ob.getDescription(), message) );
              continue;
          }

          // Each warning is logged on its own, but the descriptor carries one summary message.
          if(definition.warnings != null) {
            for (int i = 0; i < definition.warnings.length; i++) {
              String msg = MessageFormat.format(MsgHandler.getString("997", "Workflow ''{0}'': WARNING... {1}"), new Object[] { definition.name, definition.warnings[i] });
              _logStartupWarning(msg);
            }
            String message = MessageFormat.format(MsgHandler.getString("998", "Workflow ''{0}'' has warning(s), please the log file."), definition.name);
            descriptors.add( new WorkflowDescriptor(ob.getName() ,ob.getDescription(), message) );
          }
          else
            descriptors.add( new WorkflowDescriptor(ob.getName() ,ob.getDescription(), null) );
        }

        return descriptors;
      }
      catch (SQLException e) {
        // The keep-alive module is flagged before the connectivity exception is thrown.
        if (DBUtils.isDBConnectionFailure(e)) {
          ((KeepAliveModule)modMgr.getModule("keep_alive")).setStateNotificationFailure(true);
          String message = MessageFormat.format( MsgHandler.getString("999","DB Connection Lost while loading workflows: {0}"), new Object[] { e.getMessage()});
          logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
          throw new WFConnectivityException(message);
        }
        else {
          // unknown error, so we send back contents of failure in exception
          String message = MessageFormat.format( MsgHandler.getString("1000","Error loading workflows: {0}"), new Object[] { e.getMessage() });
          logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
          throw new WFDBException(message);
        }
      }
      catch (RuntimeException r) {
        String message = MessageFormat.format(MsgHandler.getString("3835", "Received runtime exception when testing loading of workflows. Exception {0}"), new Object[] { r.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
        r.printStackTrace();
        throw r;
      }
      catch (Error e) {
        String message = MessageFormat.format(MsgHandler.getString("3836", "Received error exception when testing loading of workflows. Exception {0}"), new Object[] { e.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
        e.printStackTrace();
        throw e;
      }
      finally {
        DBUtils.releaseSystemDBConnection(con);
      }
    }

    /**
     * Shared monitor between the caller of asyncDbLoadWorkflows and its load thread.
     */
    Object lock = new Object();
    /**
     * Single-element arrays let the anonymous Runnable hand exceptions back to the waiting caller.
     */
    WFConnectivityException[] thrownExp = { null };
    WFInvalidAttributeTypeException[] invalidExp = { null };
    WFDBException[] dbExp = { null };
    public void asyncDbLoadWorkflows() throws WFConnectivityException, WFDBException, WFInvalidAttributeTypeException {
      // Recorded before the thread starts; distributedLoadWorkflows compares it with the
      // keep-alive online time.
      workflowLoadTime = System.currentTimeMillis();
      Runnable r = new Runnable() {
        public void run() {
          try {
            WFMEngine.this.dbLoadWorkflows(WFMEngine.this.lock);
          }
          catch (WFConnectivityException e) {
            thrownExp[0] = e;
          }
          catch (WFInvalidAttributeTypeException e) {
            invalidExp[0] = e;
          }
          catch (WFDBException e) {
            dbExp[0] = e;
          }
          synchronized (WFMEngine.this.lock) {
            WFMEngine.this.lock.notify();
          }
        }
      };
      Thread load = new Thread(r);
      _logStartup(MsgHandler.getString("3837", "Starting workflows load thread."));
      // The thread is started while this monitor is held, so the worker cannot notify until wait()
      // below has released it. Starting it outside the block could lose the notification and leave
      // the caller waiting forever.
      synchronized (lock) {
        load.start();
        try {
          // The caller wakes at one of two notifies. One is inside dbLoadWorkflows, once the
          // in-memory maps are filled but before the workflow lock is taken and the read is
          // committed. The other is at the end of run(), when loading returned early or threw
          // first. Only exceptions recorded before waking are thrown from this call.
          lock.wait();
        }
        catch (InterruptedException e) {}
        _logStartup(MsgHandler.getString("3838", "Workflows load thread notify caller thread."));
        if (thrownExp[0] != null) {
          ((KeepAliveModule)modMgr.getModule("keep_alive")).performSuspend();
          throw thrownExp[0];
        }
        if (invalidExp[0] != null)
          throw invalidExp[0];
        if(dbExp[0]!= null)
          throw dbExp[0];

      }
    }

    /**
     * Loads the workflows from the DB.
     * Validates them for content and adds them to the current
     * list of workflows.
     * @throws WFDBException
     * @throws WFInvalidAttributeTypeException
     */
    private void dbLoadWorkflows(Object lock) throws WFConnectivityException, WFDBException,
                                                                                                                 WFInvalidAttributeTypeException {
      // Both maps are cleared first and refilled only after every row is read, so if an exception
      // escapes the loop both maps stay empty.
      synchronized (hashWorkflows) {
        hashWorkflows.clear();
        workflowsWithErrors.clear();
        HashMap goodworkflows = new HashMap();
        HashMap errorworkflows = new HashMap();
      _logStartup(MsgHandler.getString("1001", "Loading workflows from the database."));
      Connection con = null;

      try {
        // obtain one connection
        con = DBUtils.getSystemDBConnection(false);

        Vector rows = WorkflowsBean.findAllCurrentWorkflows(con);
        if (rows == null)
          return;

        Enumeration enumeration;
        WorkflowsBean ob;
        for (enumeration = rows.elements(); enumeration.hasMoreElements();) {
          ob = (WorkflowsBean) enumeration.nextElement();
          if (ob == null)
            continue;
          WorkflowDefinition definition = null;

          // Only OK and WARNING rows are parsed. Rows with any status other than OK, WARNING or
          // ERROR are neither loaded nor listed.
          if (WorkflowsBean.OK.equals(ob.getStatus()) || WorkflowsBean.WARNING.equals(ob.getStatus())) {
            try {
              definition = wfdFactory.getConfiguration(new ByteArrayInputStream(ob.getWfData()));
              definition.setWorkflowData(ob.getWfData());
              // Make sure referenced classes can be loaded
              _loadWorkflowClasses(definition);
            }
            catch (ConfigException e) {
              _logStartupError(MessageFormat.format(MsgHandler.getString("1002", "Error in workflow definition for workflow: {0} : {1}."), new Object[] { ob.getName(), e }));
              errorworkflows.put(ob.getName(), MessageFormat.format(MsgHandler.getString("992", "Error in workflow : {0}. Please see MWFM log for more information."), new Object[] { ob.getName() }));
              continue;
            }
            catch (IOException e) {
              _logStartupError(MessageFormat.format(MsgHandler.getString("1003", "Error reading workflow definition for workflow: {0}: {1}."), new Object[] { ob.getName(), e }));
              errorworkflows.put(ob.getName(), MessageFormat.format(MsgHandler.getString("994", "Error in workflow: {0}. Please see MWFM log for more information."), new Object[] { ob.getName() }));
              continue;
            }
            catch (ClassNotFoundException e) {
              if (ob.getErrorMsg() == null) {
                ob.setErrorMsg(MessageFormat.format(MsgHandler.getString("1004", "Unable to load class {0}: "), new Object[] { e.getMessage() }));
                logger.enqueue(4, 0, "WFMEngine", 1, null, MessageFormat.format(MsgHandler.getString("1005", "unable to load class {0} for workflow {1}"), new Object[] { e.getMessage(), ob.getName() }));
	      }
            }
            if(ob.WARNING.equals(ob.getStatus()) ) {
              if(ob.getErrorMsg() != null)
                definition.addError(ob.getErrorMsg());
              else
                definition.addError(MsgHandler.getString("1006","Unknown warning, see the log!"));
            }
            definition.version = ob.getVersion();
            // The definition and its case packet both carry the row's version, so a job can read
            // it as WORKFLOW_VERSION.
            definition.currentCasePacket.setCPVariableValue("WORKFLOW_VERSION", ob.getVersion());
            goodworkflows.put(definition.name, definition);
            _logStartup(MessageFormat.format(MsgHandler.getString("1007", "workflow ''{0}'' loaded"), new Object[] { definition.name }));
          }
          // ERROR rows are not parsed; they are listed with the message stored for them, which may
          // be null.
          if (WorkflowsBean.ERROR.equals(ob.getStatus()))
            errorworkflows.put(ob.getName(), ob.getErrorMsg());

      }
      if (goodworkflows != null)
        hashWorkflows.putAll(goodworkflows);

      if (errorworkflows != null)
        workflowsWithErrors.putAll(errorworkflows);

      // Since we are running concurrently  we use the lock object
      synchronized (lock) {
        lock.notify();
      }

  	_logStartup("Asking for workflow lock");
      // Acquire the "write lock" to the database, before committing the read
      WorkflowsBean.getWorkflowLock(con, true);
     _logStartup("Got workflow lock");
      // Commit to end the transaction
      con.commit();
    }
    catch (SQLException e) {
      String message ="";
      // A lost connection is reported without a rollback attempt. Other SQL errors roll back
      // first, and a failing rollback is classified the same way again.
      if (DBUtils.isDBConnectionFailure(e)) {
	((KeepAliveModule)modMgr.getModule("keep_alive")).setStateNotificationFailure(true);
        message = MessageFormat.format(MsgHandler.getString("1008", "DB Connection Lost while loading workflows : {0}"), new Object[] { e.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        throw new WFConnectivityException(message);
      }
      else {
        // unknown error
        message = MessageFormat.format(MsgHandler.getString("1009", "Got SQLException while loading workflows : {0}"), new Object[] { e.getMessage() });
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        // we rollback the transaction
        try {
          con.rollback();
        }
        catch (SQLException rollBackEx) {
          // we check whether this is an error related to DB connection
          if (DBUtils.isDBConnectionFailure(rollBackEx)) {
            message = MessageFormat.format(MsgHandler.getString("1008", "DB Connection Lost while loading workflows : {0}"), new Object[] { rollBackEx.getMessage() });
            logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
            throw new WFConnectivityException(message);
          }
          else {
            message = MessageFormat.format(MsgHandler.getString("1009", "Got SQLException while loading workflows : {0}"), new Object[] { rollBackEx.getMessage() });
            logger.enqueue(0, 0, "WFMEngine", -1, null , message);
            throw new WFDBException(message);
          }
        }
        throw new WFDBException(message);
      }
    }
    catch (RuntimeException r) {
      String message = MessageFormat.format(MsgHandler.getString("3839", "Received runtime exception when loading workflows. Exception {0}"), new Object[] { r.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      r.printStackTrace();
      throw r;          
    }
    catch (Error e) {
      String message = MessageFormat.format(MsgHandler.getString("3840", "Received error exception when loading workflows. Exception {0}"), new Object[] { e.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      e.printStackTrace();
      throw e;
    }
    finally {
      // release DB connections
      if (con != null)
        DBUtils.releaseSystemDBConnection(con);
    }
}
}


/**
 * Writes each validated workflow's error text and status back to its current row. Rows with no
 * descriptor of the same name stay as they are, and a null result from findAllCurrentWorkflows
 * changes nothing.
 */
private void updateWorkflowStatus(Connection con, Vector<WorkflowDescriptor> validationResult) throws SQLException {
    Vector rows = WorkflowsBean.findAllCurrentWorkflows(con);
    if ( rows == null )
      return;
    Enumeration enumeration;
    WorkflowDescriptor descriptor;
    for (enumeration=rows.elements(); enumeration.hasMoreElements(); ) {
      WorkflowsBean ob  = (WorkflowsBean) enumeration.nextElement();
      if (ob == null)
        continue;
      descriptor = isPresent (validationResult , ob.getName() ) ;
      if (descriptor != null && ob != null) {
        ob.updateErrorMsg(con, descriptor.error);
        // workflow_state: 0 = ok, 1 = warning, 2 = error
        if (descriptor.workflow_state == 0)
          ob.updateStatus(con, WorkflowsBean.OK);
        if (descriptor.workflow_state == 1)
          ob.updateStatus(con, WorkflowsBean.WARNING);
        if (descriptor.workflow_state == 2)
          ob.updateStatus(con, WorkflowsBean.ERROR);
      }
    }
}

/**
 * Linear scan that returns the first descriptor whose name equals the given one, or null.
 * validationResult must not be null, and a descriptor with a null name throws
 * NullPointerException.
 */
private WorkflowDescriptor isPresent (Vector<WorkflowDescriptor> validationResult, String name ) {
    WorkflowDescriptor result = null;
    Enumeration enumeration;
    WorkflowDescriptor ob;
    for (enumeration=validationResult.elements(); enumeration.hasMoreElements(); ) {
      ob  = (WorkflowDescriptor) enumeration.nextElement();
      if ( ob.name.equals(name) ) {
        result = ob;
        break;
      }
    }
    return result;
  }

private void deleteOLDAndDELETEDWorkflows(Connection con) throws SQLException {
    // Both lists are read before any delete, and deleted workflows are removed before old ones.
    Vector toBeDeleted = WorkflowsBean.findAllDeletedWorkflows(con);
    Vector oldworkflows = WorkflowsBean.findAllOldWorkflows(con);
    Savepoint sv = null;
    if ( toBeDeleted != null ) {
      Enumeration enumeration;
      WorkflowsBean wfb;

      for (enumeration=toBeDeleted.elements(); enumeration.hasMoreElements(); ) {
        wfb  = (WorkflowsBean) enumeration.nextElement();
        // A savepoint per row lets one delete that is blocked by a running job be undone alone
        // while the rest of the transaction goes on. Any other error is rethrown and leaves the
        // rollback to the caller.
        try {
          sv = con.setSavepoint();
          wfb.delete(con);
        } catch(SQLException e) {
          if (DBUtils.isIntegrityConstraintViolation(e)) {
            String msg = MessageFormat.format( MsgHandler.getString("4034", "Workflow ''{0}'' not deleted because a workflow job of this type is still running."), new Object[] {wfb.getNameAndVersion()});
            logger.enqueue(3, 0, "WFMEngine", -1, null , msg);
            con.rollback(sv);
          } else {
            String msg = MessageFormat.format( MsgHandler.getString("4033", "Workflow ''{0}'' not deleted due to unexpected exception: {1}"), new Object[] {wfb.getNameAndVersion(), e.getMessage()});
            logger.enqueue(1, 0, "WFMEngine", -1, null , msg);
            throw e;
          }
        }
      }
    }
    if ( oldworkflows != null ) {
      Enumeration enumeration;
      WorkflowsBean wfb;

      // This follows the same per-row savepoint rule as for deleted workflows.
      for (enumeration=oldworkflows.elements(); enumeration.hasMoreElements(); ) {
        wfb = (WorkflowsBean) enumeration.nextElement();
        try {
          sv = con.setSavepoint();
          wfb.delete(con);
        } catch(SQLException e) {
          if (DBUtils.isIntegrityConstraintViolation(e)) {
            String msg = MessageFormat.format( MsgHandler.getString("4036", "Old workflow ''{0}'' not deleted because a workflow job of this type is still running."), new Object[] {wfb.getNameAndVersion()});
            logger.enqueue(3, 0, "WFMEngine", -1, null , msg);
            con.rollback(sv);
          } else {
            String msg = MessageFormat.format( MsgHandler.getString("4035", "Old workflow ''{0}'' not deleted due to unexpected exception: {1}"), new Object[] {wfb.getNameAndVersion(), e.getMessage()});
            logger.enqueue(1, 0, "WFMEngine", -1, null , msg);
            throw e;
          }
        }
      }
    }
  }

  /*
   * The distribution method of loadWorkflows.
   */
  public void distributedLoadWorkflows() throws WFConnectivityException, WFDBException, RemoteException {

    _logStartup(MsgHandler.getString("3841", "Loading and validating all workflows from the database (distributed)."));
    Connection con = null;
    Connection lockTransConnection = null;
    KeepAliveModule keepAliveModule = (KeepAliveModule)modMgr.getModule("keep_alive");
    try {
        lockTransConnection = DBUtils.getSystemDBConnection(false);
   	int retry=0;
	do {
        // The lock is requested with false here, unlike the load path, and the result is tested
        // instead of waited on. It is held on its own connection until the commit below, so it
        // spans validation, status update, deletion and the distributed load.
        if (WorkflowsBean.getWorkflowLock(lockTransConnection, false)) {
        // hurrah wee have the lock
        if (retry != 0 && workflowLoadTime > keepAliveModule.getOnlineTime()) {
                // someone is in the middle of reloading workflows
                _logStartup(MsgHandler.getString("1011", "Workflows are already being reloaded - stopping workflow reload!"));
                lockTransConnection.commit();
                return;
        }
        _logStartup(MsgHandler.getString("4038", "Reloading of workflows will be done by this cluster node."));
        con = DBUtils.getSystemDBConnection(false);

        Vector tmp = adapter.accumulatedTestLoadWorkflows();
        updateWorkflowStatus(con, tmp);
        logger.enqueue(3, 0, "WFMEngine", -1, null , MsgHandler.getString("4039","Updated workflow status"));
        deleteOLDAndDELETEDWorkflows(con);
        // Status updates and deletions are committed before the distributed load, so the load sees
        // them.
        con.commit();
        keepAliveModule.refreshClusterNodesCache(con);
        _logStartup(MsgHandler.getString("3842","Calling distribution load of workflows."));
    	adapter.distributedAsyncDBLoadWorkflows();
        _logStartup(MsgHandler.getString("3843","Calling distribution load of workflows done."));
        // Committing this connection releases the workflow lock, and it happens only after
        // distributedAsyncDBLoadWorkflows has returned.
        lockTransConnection.commit();
	_logStartup(MsgHandler.getString("4167","Commit done."));
        return;
        } else {
        // uh oh we have no lock - we wait 2 seconds and try again
        retry = 1;
        _logStartup(MsgHandler.getString("4037","Workflows are reloaded by other cluster node"));
        try {
                Thread.sleep(2000); // 2000 milli = 2 seconds
        } catch (InterruptedException ie) {
                // do nothing
        }
        }
	}while(!(isSystemShuttingDown()));
    }
    catch (SQLException e) {
      String message = "";
      if (DBUtils.isDBConnectionFailure(e)) {
        //we should notifiy the KeepAlive Module
        keepAliveModule.setStateNotificationFailure(true);
        message = MessageFormat.format( MsgHandler.getString("999","DB Connection Lost while loading workflows: {0}"), new Object[] { e.getMessage()});
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        throw new WFConnectivityException(message);
      }
      else {
        // unknown error, so we send back contents of failure in exception
        message = MessageFormat.format( MsgHandler.getString("1012","Got SQLException while loading workflows: {0}"), new Object[] { e.getMessage()});
        logger.enqueue(0, 0, "WFMEngine", -1, null , message);
        // we rollback the transaction
        try {
          // Both connections are rolled back, so uncommitted status updates and deletions are
          // undone along with the lock transaction.
          if (con != null)
            con.rollback();
          if (lockTransConnection != null)
            lockTransConnection.rollback();
        }
        catch (SQLException rollBackEx) {
          // we check whether this is an error related to DB connection
          if (DBUtils.isDBConnectionFailure(rollBackEx)) {
            // Unlike the first failure check, a lost connection during rollback also suspends the
            // keep-alive module.
            keepAliveModule.performSuspend();
            message = MessageFormat.format( MsgHandler.getString("1013","DB Connection Lost while rolling back database changes during loading of workflows : {0}"), new Object[] { rollBackEx.getMessage()});
            logger.enqueue(0, 0, "WFMEngine", -1, null , message);
            throw new WFConnectivityException(message);
          }
          else {
            message = MessageFormat.format( MsgHandler.getString("1014","Error rolling back database changes during loading of workflows - the WORKFLOWS table might be inconsistent: {0}"), new Object[] { rollBackEx.getMessage()});
            logger.enqueue(0, 0, "WFMEngine", -1, null , message);
            throw new WFDBException(message);
          }
        }
        throw new WFDBException(message);
      }
    }
    catch (RuntimeException r) {
      String message = MessageFormat.format(MsgHandler.getString("3844", "Received runtime exception when loading dist workflows. Exception {0}"), new Object[] { r.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      r.printStackTrace();
      throw r;
    }
    catch (Error e) {
      String message = MessageFormat.format(MsgHandler.getString("3845", "Received error exception when loading dist workflows. Exception {0}"), new Object[] { e.getMessage() });
      logger.enqueue(0, 0, "WFMEngine", -1, null ,message);
      e.printStackTrace();
      throw e;
    }
    finally {
      _logStartup(MsgHandler.getString("3846","Loading and validating all workflows from the database finished (distributed)."));
      // release DB connection
      if (con != null)
        DBUtils.releaseSystemDBConnection(con);
      if (lockTransConnection != null)
        DBUtils.releaseSystemDBConnection(lockTransConnection);
    }
  }

  /**
   * Loads the workflows from the DB.
   * Validates them for content and adds them to the current
   * list of workflows.
   * @throws WFDBException
   * @throws WFConnectivityException
   * @throws WFInvalidAttributeTypeException
   */
  public void loadWorkflows() throws WFConnectivityException, WFDBException, WFInvalidAttributeTypeException {
    // Same clear-then-fill rule as dbLoadWorkflows, but in the calling thread and without the
    // workflow lock or commit. A lost connection suspends the keep-alive module before the
    // exception is passed on.
    KeepAliveModule keepAliveModule = (KeepAliveModule)modMgr.getModule("keep_alive");
    try {
        synchronized (hashWorkflows) {
          hashWorkflows.clear();
          workflowsWithErrors.clear();
          HashMap goodworkflows = new HashMap();
          HashMap errorworkflows = new HashMap();

          _loadWorkflows(goodworkflows,errorworkflows);

          if (goodworkflows != null)
            hashWorkflows.putAll(goodworkflows);

          if (errorworkflows != null)
            workflowsWithErrors.putAll(errorworkflows);

        }
    } catch (WFConnectivityException wficException) {
	keepAliveModule.performSuspend();
    	throw wficException;
    }
  }
}
