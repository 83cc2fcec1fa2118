package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFJobNotStartedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.component.builtin.Activate;
import com.hp.ov.activator.mwfm.engine.module.ActivationModule;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.TransactionModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Runs one job of the workflow engine. It holds the job's workflow definition, the definitions of
 * its sub-workflows, and the module manager used to reach the activation, authentication and
 * transaction modules.
 */
public class WFMEngineWorker implements WFContext, ObjectConstants, Types
{

  private WFMEngine	    		wfmEngine;

  private WorkflowDefinition 		wfd;

  // A list of all the sub-workflows of the main WFD
  private ArrayList<HashMap<String, Object>> wfdList = new ArrayList<HashMap<String, Object>>();

  private WorkflowManagerModuleManager 	pmm; // module manager

  private Logger	     		logger;

  private String 			currentNode;     // current step or node

  private WFComponent			comp;

  // used in order to check if a change priority request is currently processed on engine thread
  private boolean bChangePriorityInProgress = false;
  /**
   * Guards bChangePriorityInProgress between concurrent callers of changePriority.
   */
  private final Object 	changePriorityCurrentJobMutex = new Object();

  // Used to determine whether the case packets that are swapped in or not
  private boolean swapCasePackets = false;

  // case packets that should be retained
  private static Vector<String> systemCasePacketsRetained = null;
  /**
   * Shared by all workers. When null, no user case-packet names are protected during swap in.
   */
  private static Vector<String> userCasePacketsRetained = null;

  // case packets that should be non-editable
  private static Vector<String> systemCasePacketsNonEditable = null;

  private EngineWorkItem    debugWorkItem;

  /**
   * Gets database messages for a given module name.
   * 
   * @param moduleName	The name of the module to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given module name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByModuleName(String moduleName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    // All four message queries follow the same pattern. The connection is released in finally on
    // every path, and a null connection is never released.
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByModuleName(con ,moduleName,language);
    }
    catch (SQLException sqle)
    {
      Exception ex = null;
      // Loss of connectivity is reported as WFConnectivityException, and any other SQL error as
      // WFDBException. Both are logged before being thrown.
      if (DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2211", "Could not retrieve data for module name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"), moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw (WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2212", "Could not retrieve data for module name {0} from the table DATABASE_MESSAGE : {1}"), moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw (WFDBException)ex;
      }
    }
    finally {
      if (con != null){releaseConnection(con);}
    }

  }

  /**
   * Gets database messages for a given server name.
   * 
   * @param hostName	The name of the server to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given server name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByHostName(String hostName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByHostName(con,hostName,language);
    }
    catch (SQLException sqle)
    {
      Exception ex = null;
      if (DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2213", "Could not retrieve data for host name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"), hostName, sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw (WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2214", "Could not retrieve data for host name {0} from the table DATABASE_MESSAGE : {1}"), hostName,sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw (WFDBException)ex;
      }
    }
    finally {
      if (con != null){releaseConnection(con);}
    }
  }

  /**
   * Gets database messages for a given identifier and module name.
   * 
   * @param identifier	The identifier of the log
   * @param moduleName	The name of the module to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given identifier and module name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(String identifier, String moduleName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByIdentifierAndModName(con, identifier, moduleName, language);
    }
    catch (SQLException sqle)
    {
      Exception ex = null;
      if (DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2215", "Could not retrieve data for identifier {0} and module name {1} from the table DATABASE_MESSAGE because DB Connectivity was lost: {2}"), identifier, moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw (WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2216", "Could not retrieve data for identifier {0} and module name {1} from the table DATABASE_MESSAGE : {2}"), identifier, moduleName, sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw (WFDBException)ex;
      }
    }
    finally {
      if (con != null){releaseConnection(con);}
    }

  }

  /**
   * Gets database messages for a given server name and module name.
   * 
   * @param hostName	The name of the server to which the message belongs.
   * @param moduleName	The name of the module to which the message belongs.
   * @param language The language of the message.
   * @return DatabaseMessagesDescriptor[] Messages for the given server name and module name
   * @throws WFConnectivityException thrown when a connectivity error occurs
   * @throws WFDBException thrown if a problem occurs when trying to retrieve the messages from the DB.
   */
  public DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(String hostName, String moduleName, String language) throws WFConnectivityException, WFDBException, ClassNotFoundException, IOException
  {
    Connection con = null;
    try
    {

      con = getConnection(true);

      return DatabaseMessageBean.getDBMsgByHostNameAndModName(con,hostName, moduleName, false,language);
    }
    catch(SQLException sqle)
    {
      Exception ex = null;
      if(DBUtils.isDBConnectionFailure(sqle))
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2217", "Could not retrieve data for host name {0} and module name {1} from the table DATABASE_MESSAGE because DB Connectivity was lost: {2}"), hostName,moduleName,sqle.getMessage());
        logError(errMsg);
        ex = new WFConnectivityException(errMsg);
        throw(WFConnectivityException)ex;
      }
      else
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2218", "Could not retrieve data for host name {0} and module name {1} from the table DATABASE_MESSAGE : {2}"), hostName,moduleName,sqle.getMessage());
        logError(errMsg);
        ex = new WFDBException(errMsg);
        throw(WFDBException)ex;
      }
    }
    finally {
      if(con != null){releaseConnection(con);}
    }

  }

  public void setDefaultRole(String role)
  {
    try
    {
      // The role is applied to the main workflow first and then to each sub-workflow that has a
      // definition. A type error is ignored, and any sub-workflows after the failing one keep
      // their previous role.
      wfd.setDefaultRole(role);

      // For any sub workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.setDefaultRole(role);
      }
    }
    catch (WFInvalidAttributeTypeException e)
    {
      // ignored
    }
  }

  public void setTraceRole(String role)
  {
    try
    {
      wfd.setTraceRole(role);

      // For any sub workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.setTraceRole(role);
      }
    }
    catch (WFInvalidAttributeTypeException e)
    {
      // ignored
    }
  }

  public void setKillRole(String role)
  {
    try
    {
      wfd.setKillRole(role);

      // For any sub workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.setKillRole(role);
      }
    }
    catch (WFInvalidAttributeTypeException e)
    {
      // ignored
    }
  }

  /**
   * Only one priority change may run at a time on this job. The flag is tested and set under
   * changePriorityCurrentJobMutex, so a second concurrent request fails with
   * WFPriorityChangeInProgressException. The rest of the work runs outside the lock.
   */
  public void changePriority(int p) throws RemoteException, WFDBException, WFInvalidAttributeTypeException, WFConnectivityException, WFTransactionException, WFPriorityChangeInProgressException, WFUniqueWorkflowException
  {

    synchronized(changePriorityCurrentJobMutex)
    {
      if(bChangePriorityInProgress == true)
      {
        String errMsg = MessageFormat.format(MsgHandler.getString("2527", "job #{0} has already been requested for change priority !"), Long.toString(this.getJobId()));
        logger.enqueue(1, 0, "WFMEngine", -1, null, errMsg);
        throw new WFPriorityChangeInProgressException(errMsg);
      }
      else
      {
        bChangePriorityInProgress = true;
      }
    }

    // save old priority for activation module
    int oldPriority = getPriority();

    // Current workflow
    _setAttribute("PRIORITY", new Integer(p));

    //Any sub-workflows
    for (HashMap<String, Object> m : wfdList)
    {
      WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
      if (wfd2 != null)
        try
        {
          // A sub-workflow that rejects the value is skipped, so the others are still updated.
          wfd2.currentCasePacket.setCPVariableValue("PRIORITY", new Integer(p));
        }
        catch (WFInvalidAttributeTypeException e)
        {
          // ignored
        }
    }

    // The job is saved only when persistence is enabled for its definition.
    if (wfd.bPersistenceDisabled == false)
    {
      persistJob();
    }

    // if mwfm activate/build -> notify ams
    if (comp instanceof Activate)
    {
      // process activator module
      ActivationModule ad = (ActivationModule) pmm.getModule("activator");
      // false means the activation module did not handle the change, and the resource manager is
      // asked instead. Its SQLException is reported as WFDBException.
      boolean bUsedAMS = ad.changePriority(this.getJobId(),p, oldPriority);
      if (bUsedAMS == false)
      {
        // not handled by the activation module, pass it on to the resource manager
        try
        {
          WFManager.getHpiaRM().changePriority(this.getJobId(),p);
        }
        catch (SQLException e)
        {
          throw new WFDBException(e.getMessage());
        }
      }
    }

    synchronized(changePriorityCurrentJobMutex)
    {
      // The flag is cleared under the same mutex that guarded the test.
      bChangePriorityInProgress = false;
    }
  }

  /**
   *  Loads case packet values that should be retained during swap in
   *
   */
  private void loadSystemCasePacketToBeRetained(){

    // Each call replaces the shared static list with a new one. These names keep their in-memory
    // values when case packets are restored on swap in.
    systemCasePacketsRetained = new Vector<String>();
    systemCasePacketsRetained.add("JOB_ID");
    systemCasePacketsRetained.add("SERVICE_ID");
    systemCasePacketsRetained.add("HOST_NAME");
    systemCasePacketsRetained.add("WORKFLOW_NAME");
    systemCasePacketsRetained.add("STATUS");
    systemCasePacketsRetained.add("START_TIME");
    systemCasePacketsRetained.add("STEP_NAME");
    systemCasePacketsRetained.add("START_ROLE");
    systemCasePacketsRetained.add("DEFAULT_ROLE");
    systemCasePacketsRetained.add("TRACE_ROLE");
    systemCasePacketsRetained.add("KILL_ROLE");
    systemCasePacketsRetained.add("TIMEOUT");
    systemCasePacketsRetained.add("PRIORITY");
    systemCasePacketsRetained.add("UNIQUE_WORKFLOW");
    systemCasePacketsRetained.add("ANNOTATION");

  }

  /**
   *  Loads the names of system case packets that should be non-editable
   */
  private void loadNonEditableSystemCasePacket(){

    // Each call replaces the shared static list with a new one.
    systemCasePacketsNonEditable = new Vector<String>();
    systemCasePacketsNonEditable.add("RUNTIME");
    systemCasePacketsNonEditable.add("SOLUTION_NAME");
    systemCasePacketsNonEditable.add("MASTER_CHILD_JOBS");
    systemCasePacketsNonEditable.add("FILE_URL_PREFIX");
    systemCasePacketsNonEditable.add("WORKFLOW_NAME");
    systemCasePacketsNonEditable.add("UNIQUE_WORKFLOW");
    systemCasePacketsNonEditable.add("STATUS");
    systemCasePacketsNonEditable.add("START_TIME");
    systemCasePacketsNonEditable.add("WORKFLOW_EXCEPTION");
    systemCasePacketsNonEditable.add("JOB_ID");
    systemCasePacketsNonEditable.add("WORKFLOW_EXECUTION_STATUS");
    systemCasePacketsNonEditable.add("VAR");
    systemCasePacketsNonEditable.add("EMPTY_STRING");
    systemCasePacketsNonEditable.add("ETC");
    systemCasePacketsNonEditable.add("TIMEOUT");
    systemCasePacketsNonEditable.add("SCHEDULED_INFO");
    systemCasePacketsNonEditable.add("NULL");
    systemCasePacketsNonEditable.add("SUBSTEP");
    systemCasePacketsNonEditable.add("RESERVATIONS");
    systemCasePacketsNonEditable.add("STEP_NAME");
    systemCasePacketsNonEditable.add("HOST_NAME");
    systemCasePacketsNonEditable.add("WORKFLOW_VERSION");
    systemCasePacketsNonEditable.add("MACRO_OUTPUT");
    systemCasePacketsNonEditable.add("MUTEX");
    systemCasePacketsNonEditable.add("KILLED");

  }

  /**
   * Restores case-packet values from the database when the job is swapped in. 
   * 
   * @throws WFConnectivityException thrown when operation is attempted while not connected to the DB
   * @throws WFInvalidAttributeTypeException thrown if type of attribute specified in the case-packet is invalid
   * @throws WFDBException thrown when a DB error occurs. 
   * @throws WFTransactionException thrown if errors occur with transactions. 
   */
  public void restoreCasePacketValues() throws WFConnectivityException, WFInvalidAttributeTypeException, WFDBException, WFTransactionException
  {
    long jobId = wfd.currentCasePacket.getJobId();
    Connection c = null;
    TransactionModule tm = null;

    try 
    {
      // A positive interval delays the database read by that many milliseconds. An interrupted
      // wait is ignored, and the restore then goes ahead early.
      Long waitTime = pmm.getWfmConfig().getSwapinCasepacketsSleepInterval();

      if(waitTime > 0L){

        this.logInfo(MessageFormat.format(MsgHandler.getString("2528", "Attempting to retrieve case packets during swap in for JOB ID # {0}"), String.valueOf(jobId)));

        // Wait for the configured interval before reading the case packets
        Object sleepObj = new Object();

        try {
          synchronized (sleepObj) {
            sleepObj.wait(waitTime);
          }
        } catch (InterruptedException ex) {
        }
      }

      c = DBUtils.getSystemDBConnection(true);
      tm =  (TransactionModule) pmm.getModule("transaction_manager");

      if(tm != null)
      {

        CasePacket cp =  null;
        try {
          // Each WFException is rethrown as the narrowest declared type, keeping only its message.
          // Anything not matched becomes WFTransactionException.
          cp = tm.getCasePacket(jobId);
        } catch (WFException e) {
          this.logError(MessageFormat.format(MsgHandler.getString("2529", "Error when retrieving case-packet data during swap in for JOB ID # {0} : {1}") , String.valueOf(jobId), e));
          if(e instanceof WFConnectivityException)
          {
            throw new WFConnectivityException (e.getMessage());
          }
          else if (e instanceof WFDBException)
          {
            throw new WFDBException (e.getMessage());
          }
          else if (e instanceof WFInvalidAttributeTypeException)
          {
            throw new WFInvalidAttributeTypeException (e.getMessage());
          }
          else
          {
            throw new WFTransactionException (e.getMessage());
          }
        }

        // When the transaction module is absent or returns no case packet, nothing is changed and
        // no error is raised.
        if(cp != null) {

          // With no macro list, or an empty one, every variable of the job is overwritten from the
          // stored case packet, except retained names.
          if(cp.getMacroList() == null || (cp.getMacroList() != null && cp.getMacroList().size() ==0)){

            for (String cpName : wfd.currentCasePacket.getCasePacketNames())
            {
              // Names in the system or user retained lists keep the value already in memory.
              // systemCasePacketsRetained must have been loaded before this runs, because a null
              // list would fail on contains; a null user list means no user names are retained.
              if(!systemCasePacketsRetained.contains(cpName))
                if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(cpName))){
                  try 
                  {
                    _setAttribute(cpName, cp.getCPVariableValue(cpName));
                  } 
                  catch (WFInvalidAttributeTypeException ex2) 
                  {
                    this.logError(MessageFormat.format(MsgHandler.getString("2530", "Error when swapping in value of case-packet {0} in process node {1} JOB ID # {2} : {3}") , cpName, currentNode, Long.valueOf(wfd.currentCasePacket.getJobId()), ex2));
                    throw ex2;
                  }
                }
            }

          }else{

            // masks
            HashMap currentMacroMaskMap = null;

            // first workflow
            WorkflowDefinition subWFD = (WorkflowDefinition) wfdList.get(0).get("wfd");

            // copy the stored values into the first workflow of the list
            for (String varName : cp.getCasePacketNames()) {

              Object varValue = cp.getCPVariableValue(varName);

              if(!systemCasePacketsRetained.contains(varName))
                if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(varName)))
                  subWFD.currentCasePacket.setCPVariableValue(varName, varValue);
            }


            // Mask i of the macro list fills wfdList entry i + 1, and the last mask is kept for
            // the job itself. With three masks, entry 0 gets the stored values, masks 0 and 1 fill
            // entries 1 and 2, and mask 2 fills wfd. wfdList must therefore hold at least as many
            // entries as there are masks.
            for (int i = 0; i< cp.getMacroList().size()-1; i++){

              currentMacroMaskMap = (HashMap)cp.getMacroList().get(i);
              subWFD = (WorkflowDefinition) wfdList.get(i + 1).get("wfd");

              String name = (String)currentMacroMaskMap.get("WORKFLOW_NAME");
              Long version = (Long)currentMacroMaskMap.get("WORKFLOW_VERSION");

              WorkflowDefinition wfd3 = wfmEngine.getWorkflowDefinition(name, version);
              // A variable missing from the mask is reset to the default of the named workflow
              // definition. The defaults are read from a clone of that definition's case packet.
              CasePacket cloneCasePacket = (CasePacket)wfd3.currentCasePacket.clone();

              for (String varName : cloneCasePacket.getCasePacketNames()) {

                if(!systemCasePacketsRetained.contains(varName))
                  if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(varName)))
                    if(currentMacroMaskMap.containsKey(varName))
                      // take the value from the current mask map
                      subWFD.currentCasePacket.setCPVariableValue(varName, currentMacroMaskMap.get(varName));
                    else
                      // otherwise take the default value of the workflow definition
                      subWFD.currentCasePacket.setCPVariableValue(varName, cloneCasePacket.getCPVariableValue(varName));

              }
            }


            // finally the original job which called the master job
            // in the current thread
            currentMacroMaskMap = (HashMap)cp.getMacroList().get(cp.getMacroList().size()-1);

            String name = (String)currentMacroMaskMap.get("WORKFLOW_NAME");
            Long version = (Long)currentMacroMaskMap.get("WORKFLOW_VERSION");

            WorkflowDefinition wfd3 = wfmEngine.getWorkflowDefinition(name, version);
            CasePacket cloneCasePacket = (CasePacket)wfd3.currentCasePacket.clone();

            // The names iterated here come from the job's own case packet. Only variables the job
            // defines are set, even if the mask holds more.
            for (String varName : wfd.currentCasePacket.getCasePacketNames()) {

              if(!systemCasePacketsRetained.contains(varName))
                if(userCasePacketsRetained == null || (userCasePacketsRetained != null && !userCasePacketsRetained.contains(varName)))
                  if(currentMacroMaskMap.containsKey(varName))
                    wfd.currentCasePacket.setCPVariableValue(varName, currentMacroMaskMap.get(varName));
                  else
                    wfd.currentCasePacket.setCPVariableValue(varName, cloneCasePacket.getCPVariableValue(varName));
            }
          }
        }
      }
    } finally {
      DBUtils.releaseSystemDBConnection(c);
    }
  }

  /**
   * true when the job's case packets are to be swapped in.
   */
  public synchronized boolean isSwapCasePackets() {
    return swapCasePackets;
  }

  public void setSwapCasePackets(boolean swapCasePackets) {
    this.swapCasePackets = swapCasePackets;
  }

  public String getWorkflowOrderId()
  {
    return (String) _getAttribute("WORKFLOW_ORDER_ID");
  }

  public String getWorkflowType()
  {
    return (String) _getAttribute("WORKFLOW_TYPE");
  }

  public String getWorkflowState()
  {
    return (String) _getAttribute("WORKFLOW_STATE");
  }

  public String getServiceId()
  {
    return (String) _getAttribute("SERVICE_ID");
  }

  // returns the work item currently processed by this worker (for debug use only) 
  public EngineWorkItem getDebugWorkItem() {	
    // May be null when no work item is being processed.
    return debugWorkItem;
  }

  /**
   * sleep - suspends the job for the given time through the internal timeout queue
   */  	
  public void sleep(long sleepTimeOutInMilliseconds, boolean persistent) {

    try
    {
      // The job is suspended as a user interaction on the internal timeout queue, waiting on
      // TIMEOUT for the given number of milliseconds. A failure is only logged, and the caller
      // then returns without having slept.
      requestUserInteraction(new String[]{"TIMEOUT"}, null, null, 
          new boolean[]{true}, null, null, 
          "Internal-Timeout-Queue", null,
          sleepTimeOutInMilliseconds, "internal", persistent, null,
          null, null, null, null, null, null, null, null, null, null, 0, false);
    }
    catch(Exception e)
    {
      logError(MessageFormat.format(MsgHandler.getString("1075","unexpected error setting timeout in sleep: {0}") , e));
      e.printStackTrace();
    }
  }

  public void executeMacro(String workflowName, ArrayList<Object> maskMapList,
      ArrayList<String> casePacketVARNames) throws WFNotAuthorizedException,
      WFConfigException, WFMaxWorkListLengthException, WFWorkflowException,
      WFConnectivityException, WFDBException, WFJobNotStartedException,
      WFInvalidAttributeTypeException, WFUniqueWorkflowException, WFNoSuchAttributeException
      {

    long parentJobId = wfd.currentCasePacket.getJobId();

    AuthModule amod = null;
    // Without a module manager, no authenticator is passed to startProcess.
    if(pmm != null){
      amod = (AuthModule) pmm.getModule("authenticator");
    }

    // Read each named attribute before the macro is started
    for (int i = 0; i < casePacketVARNames.size(); i++){
      getAttribute(casePacketVARNames.get(i));
    }

    // The new process is started with this job as parent, using the same start time and start user
    // as this job.
    wfmEngine.startProcess(workflowName, null, null, parentJobId, getSendCasePacketUsername(), amod, wfd.currentCasePacket.getStartTime(), null, maskMapList, casePacketVARNames, this, false,  false);

      }

  /**
   * Sets ANNOTATION on the job and on every sub-workflow. Any failure is printed and swallowed, so
   * callers never receive the declared WFException.
   */
  public void annotate(String annotation) throws WFException
  {
    try
    {
      // set in mwfm model
      _setAttribute("ANNOTATION", annotation);

      // For any sub-workflows
      for (HashMap<String, Object> m : wfdList)
      {
        WorkflowDefinition wfd2 = (WorkflowDefinition) m.get("wfd");
        if (wfd2 != null)
          wfd2.currentCasePacket.setCPVariableValue("ANNOTATION", annotation);
      }

      HashMap<String, CasePacketVariable> casePacketTypes = new HashMap<String, CasePacketVariable>();
      // A case packet holding only ANNOTATION is built, so the dirty persistence writes just this
      // one variable. Without dirty-flagging support nothing is persisted here.
      casePacketTypes.put("ANNOTATION", new CasePacketVariable("ANNOTATION", "String", true));
      CasePacket cp = new CasePacket(casePacketTypes, getWorkflowName());

      // Record the attribute
      if (TransactionModule.getDirtyFlaggingSupport())
      {
        cp.setJobId(wfd.currentCasePacket.getJobId());
        cp.setDirtyPersistence(true);
        cp.setCPVariableValue("ANNOTATION", _getAttribute("ANNOTATION"));

        // Save the job into the database
        persistJob(null, false, cp);
      }
    }
    catch(WFInvalidAttributeTypeException e)
    {
      (e).printStackTrace();	
    }
    catch(Exception e)
    {
      (e).printStackTrace();
    }
  }

}
