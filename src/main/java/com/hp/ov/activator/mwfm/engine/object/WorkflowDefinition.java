/*
 * Holds one parsed workflow definition: its name and version, a map of nodes keyed by node name,
 * error and end handlers, contract input and output variables, flags, and a case packet that
 * carries both the role names and engine variables such as the service ID. Each public constructor
 * copies the supplied values and writes the four role names into the case packet, so
 * currentCasePacket must be assigned before those calls. checkConsistency validates node links and
 * the variable contract and records messages through addError instead of throwing. Callers then
 * read those messages with hasErrors, getError or getFirstError. The role checks read roles back
 * from the packet, and clone builds a copy around a cloned case packet.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class WorkflowDefinition
  implements ObjectConstants, Types, Cloneable
{
  public String name;
  public long version;
  public String solName;
  public String description;
  public boolean bInitOnStartup;
  public boolean bUnique;
  public boolean bStatEnabled;
  public boolean bAuditEnabled;
  public boolean bAutoAuditEnabled;
  public boolean bPersistenceDisabled;
  public boolean bAuditStateChangeEvents;
  public String initNode;
  /**
   * Node name to Node; checkConsistency looks up initNode and every successor name in this map.
   */
  public HashMap nodes;
  public CasePacket currentCasePacket;
  /**
   * Component instances keyed by caller-chosen strings through addInstance and getInstance; each
   * public constructor starts it empty, so a clone starts with none.
   */
  protected HashMap nodeInstances;
  public Handler errorHandler;
  /**
   * Filled by the Vector-based constructors; the single-handler constructor sets errorHandler
   * instead and leaves this null.
   */
  public Vector<Handler> errorHandlers;
  public Handler endHandler;
  public Vector<Handler> endHandlers;
  public Vector<String> inputVariables;
  public Vector<String> outputVariables;
  public int numberOfRequiredInput;
  public ErrorHandler errorHandlerInstance;
  public ErrorHandler[] errorHandlerInstances;
  public com.hp.ov.activator.mwfm.component.Handler endHandlerInstance;
  public com.hp.ov.activator.mwfm.component.Handler[] endHandlerInstances;
  public String[] warnings;
  /**
   * Messages collected by addError in insertion order; every public constructor creates it empty.
   */
  public Vector errors;
  /**
   * Bytes carried alongside the definition; clone passes the same array reference rather than a
   * copy.
   */
  private byte[] workflowData;
  private File file = null;

  private int maxNodesPerThread;

  public File getFile()
  {
    return this.file; }

  void setFile(File file) {
    this.file = file;
  }
  /**
   * Leaves every field at its Java default, including errors and nodeInstances as null, so
   * addError and addInstance throw NullPointerException unless those fields are set first.
   */
  protected WorkflowDefinition()
  {
  }

  /**
   * Single-handler form: fills errorHandler and endHandler, leaves the Vector handler fields null
   * and leaves maxNodesPerThread at 0.
   */
  public WorkflowDefinition(String name, long version, String solnName, String description, boolean bInitOnStartup, String initNode, HashMap nodes, Handler errorHandler, Handler endHandler, CasePacket currentCasePacket, String roleDefault, String roleStart, String roleTrace, String roleKill, boolean bUnique, boolean bStatEnable, boolean bAuditEnable, boolean bAutoAuditEnable, boolean bPersistenceDisable, String[] warnings)
  {
    this.name = name;
    this.version = version;
    this.solName = solnName;
    this.description = description;
    this.bInitOnStartup = bInitOnStartup;
    this.initNode = initNode;
    this.nodes = nodes;
    this.currentCasePacket = currentCasePacket;
    // The role setters write into currentCasePacket, so it must be assigned above. A null packet
    // raises NullPointerException, which this catch does not handle, while a rejected role value
    // is only logged and construction continues.
    try
    {
      setDefaultRole(roleDefault);
      setStartRole(roleStart);
      setTraceRole(roleTrace);
      setKillRole(roleKill);
    } catch (WFInvalidAttributeTypeException ex) {
      WFManager.getLogger().enqueue(0, 
        0, "WorkflowDefinition", -1,  
        null, ex.getMessage());
    }
    this.errorHandler = errorHandler;
    this.endHandler = endHandler;
    this.bUnique = bUnique;
    this.bStatEnabled = bStatEnable;
    this.bAuditEnabled = bAuditEnable;
    this.bAutoAuditEnabled = bAutoAuditEnable;
    this.bPersistenceDisabled = bPersistenceDisable;
    this.warnings = warnings;
    this.errors = new Vector();
    this.nodeInstances = new HashMap();
  }

  /**
   * Vector-handler form with an explicit maxNodesPerThread; bAuditStateChangeEvents stays false.
   */
  public WorkflowDefinition(String name, long version, String solnName, String description, boolean bInitOnStartup, String initNode, HashMap nodes, Vector<Handler> errorHandlers, Vector<Handler> endHandlers, CasePacket currentCasePacket, String roleDefault, String roleStart, String roleTrace, String roleKill, boolean bUnique, boolean bStatEnable, boolean bAuditEnable, boolean bAutoAuditEnable, boolean bPersistenceDisable, String[] warnings, int multiThreadNodes)
  {
    this.name = name;
    this.version = version;
    this.solName = solnName;
    this.description = description;
    this.bInitOnStartup = bInitOnStartup;
    this.initNode = initNode;
    this.nodes = nodes;
    this.currentCasePacket = currentCasePacket;
    try
    {
      setDefaultRole(roleDefault);
      setStartRole(roleStart);
      setTraceRole(roleTrace);
      setKillRole(roleKill);
    } catch (WFInvalidAttributeTypeException ex) {
      WFManager.getLogger().enqueue(0, 
        0, "WorkflowDefinition", -1,  
        null, ex.getMessage());
    }
    this.errorHandlers = errorHandlers;
    this.endHandlers = endHandlers;
    this.bUnique = bUnique;
    this.bStatEnabled = bStatEnable;
    this.bAuditEnabled = bAuditEnable;
    this.bAutoAuditEnabled = bAutoAuditEnable;
    this.bPersistenceDisabled = bPersistenceDisable;
    this.warnings = warnings;
    this.maxNodesPerThread = multiThreadNodes;
    this.errors = new Vector();
    this.nodeInstances = new HashMap();
  }

  /**
   * Vector-handler form with no thread limit given, so maxNodesPerThread is set to 1.
   */
  public WorkflowDefinition(String name, long version, String solnName, String description, boolean bInitOnStartup, String initNode, HashMap nodes, Vector<Handler> errorHandlers, Vector<Handler> endHandlers, CasePacket currentCasePacket, String roleDefault, String roleStart, String roleTrace, String roleKill, boolean bUnique, boolean bStatEnable, boolean bAuditEnable, boolean bAutoAuditEnable, boolean bPersistenceDisable, String[] warnings)
  {
    this.name = name;
    this.version = version;
    this.solName = solnName;
    this.description = description;
    this.bInitOnStartup = bInitOnStartup;
    this.initNode = initNode;
    this.nodes = nodes;
    this.currentCasePacket = currentCasePacket;
    try
    {
      setDefaultRole(roleDefault);
      setStartRole(roleStart);
      setTraceRole(roleTrace);
      setKillRole(roleKill);
    } catch (WFInvalidAttributeTypeException ex) {
      WFManager.getLogger().enqueue(0, 
        0, "WorkflowDefinition", -1,  
        null, ex.getMessage());
    }
    this.errorHandlers = errorHandlers;
    this.endHandlers = endHandlers;
    this.bUnique = bUnique;
    this.bStatEnabled = bStatEnable;
    this.bAuditEnabled = bAuditEnable;
    this.bAutoAuditEnabled = bAutoAuditEnable;
    this.bPersistenceDisabled = bPersistenceDisable;
    this.warnings = warnings;
    this.maxNodesPerThread = 1;
    this.errors = new Vector();
    this.nodeInstances = new HashMap();
  }

  /**
   * Adds the state-change audit flag; the input and output variable contract stays null.
   */
  public WorkflowDefinition(String name, long version, String solnName, String description, boolean bInitOnStartup, String initNode, HashMap nodes, Vector<Handler> errorHandlers, Vector<Handler> endHandlers, CasePacket currentCasePacket, String roleDefault, String roleStart, String roleTrace, String roleKill, boolean bUnique, boolean bStatEnable, boolean bAuditEnable, boolean bAutoAuditEnable, boolean bPersistenceDisable, String[] warnings, int multiThreadNodes, boolean bAuditStateChangeEvent) {
    this.name = name;
    this.version = version;
    this.solName = solnName;
    this.description = description;
    this.bInitOnStartup = bInitOnStartup;
    this.initNode = initNode;
    this.nodes = nodes;
    this.currentCasePacket = currentCasePacket;
    try
    {
      setDefaultRole(roleDefault);
      setStartRole(roleStart);
      setTraceRole(roleTrace);
      setKillRole(roleKill);
    } catch (WFInvalidAttributeTypeException ex) {
      WFManager.getLogger().enqueue(0, 
        0, "WorkflowDefinition", -1,  
        null, ex.getMessage());
    }
    this.errorHandlers = errorHandlers;
    this.endHandlers = endHandlers;
    this.bUnique = bUnique;
    this.bStatEnabled = bStatEnable;
    this.bAuditEnabled = bAuditEnable;
    this.bAutoAuditEnabled = bAutoAuditEnable;
    this.bPersistenceDisabled = bPersistenceDisable;
    this.warnings = warnings;
    this.maxNodesPerThread = multiThreadNodes;
    this.errors = new Vector();
    this.nodeInstances = new HashMap();
    this.bAuditStateChangeEvents = bAuditStateChangeEvent;
  }

  /**
   * Fullest form, and the one clone uses; it is the only constructor that stores the input and
   * output variable contract.
   */
  public WorkflowDefinition(String name, long version, String solnName, String description, boolean bInitOnStartup, String initNode, HashMap nodes, Vector<Handler> errorHandlers, Vector<Handler> endHandlers, CasePacket currentCasePacket, Vector<String> inputVariables, Vector<String> outputVariables, int numberOfRequiredInput, String roleDefault, String roleStart, String roleTrace, String roleKill, boolean bUnique, boolean bStatEnable, boolean bAuditEnable, boolean bAutoAuditEnable, boolean bPersistenceDisable, String[] warnings, int multiThreadNodes, boolean bAuditStateChangeEvent)
  {
    this.name = name;
    this.version = version;
    this.solName = solnName;
    this.description = description;
    this.bInitOnStartup = bInitOnStartup;
    this.initNode = initNode;
    this.nodes = nodes;
    this.currentCasePacket = currentCasePacket;
    this.numberOfRequiredInput = numberOfRequiredInput;
    try
    {
      setDefaultRole(roleDefault);
      setStartRole(roleStart);
      setTraceRole(roleTrace);
      setKillRole(roleKill);
    } catch (WFInvalidAttributeTypeException ex) {
      WFManager.getLogger().enqueue(0, 
        0, "WorkflowDefinition", -1,  
        null, ex.getMessage());
    }
    this.inputVariables = inputVariables;
    this.outputVariables = outputVariables;
    this.numberOfRequiredInput = numberOfRequiredInput;
    this.errorHandlers = errorHandlers;
    this.endHandlers = endHandlers;
    this.bUnique = bUnique;
    this.bStatEnabled = bStatEnable;
    this.bAuditEnabled = bAuditEnable;
    this.bAutoAuditEnabled = bAutoAuditEnable;
    this.bPersistenceDisabled = bPersistenceDisable;
    this.warnings = warnings;
    this.maxNodesPerThread = multiThreadNodes;
    this.errors = new Vector();
    this.nodeInstances = new HashMap();
    this.bAuditStateChangeEvents = bAuditStateChangeEvent;
  }

  /**
   * A repeated key replaces the earlier instance, as HashMap.put does.
   */
  public void addInstance(String key, WFComponent instance)
  {
    this.nodeInstances.put(key, instance);
  }

  /**
   * Returns null for a key that was never added.
   */
  public WFComponent getInstance(String key) {
    return (WFComponent)this.nodeInstances.get(key);
  }

  /**
   * Records an error rather than throwing when nm is null or only whitespace; value is just the
   * label shown in the message. For example, a name of "  " yields "Name cannot be empty" with the
   * fallback text.
   */
  private void _checkEmpty(String value, String nm) throws InvalidWorkflowException
  {
    if ((nm == null) || (nm.trim().equals("")))
      addError(MessageFormat.format(MsgHandler.getString("1902", 
        "{0} cannot be empty"), new Object[] { value }));
  }

  /**
   * Runs every check and keeps going after failures, so one call can add several messages. nodes
   * must be non-null, and currentCasePacket too whenever a contract list is non-empty.
   */
  public void checkConsistency() throws InvalidWorkflowException
  {
    _checkEmpty("Name", this.name);
    _checkEmpty("Start-Node", this.initNode);
    // Runs even when initNode is empty, so a null start node yields both the empty-name error and
    // this one.
    if (!this.nodes.containsKey(this.initNode)) {
      addError(MessageFormat.format(MsgHandler.getString("1903", 
        "Initial node ({0}) does not exist in workflow + ''{1}''"), new Object[] { this.initNode, this.name }));
    }

    // Node kinds other than process, rule and switch pass through this loop without any check.
    for (Iterator i = this.nodes.values().iterator(); i.hasNext(); ) {
      Node node = (Node)i.next();
      if ((node instanceof ProcessNode)) {
        ProcessNode pNode = (ProcessNode)node;
        // A null nextNode is accepted, so a process node may have no successor; only a named but
        // absent node is reported.
        if ((pNode.nextNode != null) && 
          (!this.nodes.containsKey(pNode.nextNode))) {
          addError(MessageFormat.format(MsgHandler.getString("1904", 
            "Next-Node parameter is invalid: node with name {0} is not present in workflow"), new Object[] { pNode.nextNode }));
        }
      }
      else if ((node instanceof RuleNode)) {
        RuleNode rNode = (RuleNode)node;
        // There is no null guard here: a null branch name is looked up as a key, and HashMap
        // reports it missing unless a null key was stored.
        if (!this.nodes.containsKey(rNode.trueNextNode)) {
          addError(MessageFormat.format(MsgHandler.getString("1905", 
            "{0} parameter is invalid: node with name {1} is not present in workflow"), new Object[] { "True-Next-Node", rNode.trueNextNode }));
        }if (!this.nodes.containsKey(rNode.falseNextNode)) {
          addError(MessageFormat.format(MsgHandler.getString("1905", 
            "{0} parameter is invalid: node with name {1} is not present in workflow"), new Object[] { "False-Next-Node", rNode.falseNextNode }));
        }
      }
      else if ((node instanceof SwitchNode)) {
        // Only defaultNode is checked for a switch node.
        SwitchNode sNode = (SwitchNode)node;
        if (!this.nodes.containsKey(sNode.defaultNode)) {
          addError(MessageFormat.format(MsgHandler.getString("1905", 
            "{0} parameter is invalid: node with name {1} is not present in workflow"), new Object[] { "Default", sNode.defaultNode }));
        }
      }
    }

    // Each declared output variable must also exist in the case packet.
    if ((this.outputVariables != null) && (this.outputVariables.size() > 0)) {
      for (int i = 0; i < this.outputVariables.size(); i++) {
        String outVar = this.outputVariables.get(i);
        if (!this.currentCasePacket.containsVariable(outVar)) {
          addError(MessageFormat.format(MsgHandler.getString("4044", 
            "Workflow {0} requires a case-packet with name {1} due to the output variables contract"), new Object[] { this.name, outVar }));
        }
      }
    }

    if ((this.inputVariables != null) && (this.inputVariables.size() > 0))
      for (int i = 0; i < this.inputVariables.size(); i++) {
        // Each input variable is checked twice, for presence and against the reserved names. An
        // undeclared SERVICE_ID therefore yields two errors, while a declared one yields one.
        String inVar = this.inputVariables.get(i);
        if (!this.currentCasePacket.containsVariable(inVar)) {
          addError(MessageFormat.format(MsgHandler.getString("4178", 
            "Workflow {0} requires a case-packet with name {1} due to the input variables contract"), new Object[] { this.name, inVar }));
        }
        // engine-managed variables may not be declared as contract inputs
        if ((inVar.equals("SERVICE_ID")) || (inVar.equals("WORKFLOW_ORDER_ID")) || 
          (inVar.equals("WORKFLOW_TYPE")) || (inVar.equals("WORKFLOW_STATE")) || 
          (inVar.equals("SOM_INSTANCE")) || (inVar.equals("SOM_PATH")))
          addError(MessageFormat.format(MsgHandler.getString("4179", 
            "Workflow {0} cannot specify {1} as input variable in contract"), new Object[] { this.name, inVar }));
      }
  }

  public Object clone()
  {
    // Goes through the fullest constructor, so errors and nodeInstances start empty and the single
    // errorHandler and endHandler fields are not carried over. Only the case packet goes through
    // its own clone(). nodes, the handler and contract vectors, and warnings are passed as the
    // same references. The role values are read from this packet and written again into the
    // clone's packet by the constructor.
    WorkflowDefinition clonedDef = new WorkflowDefinition(this.name, this.version, this.solName, this.description, this.bInitOnStartup, this.initNode, this.nodes, this.errorHandlers, this.endHandlers, (CasePacket)this.currentCasePacket.clone(), this.inputVariables, this.outputVariables, this.numberOfRequiredInput, getDefaultRole(), getStartRole(), getTraceRole(), getKillRole(), this.bUnique, this.bStatEnabled, this.bAuditEnabled, this.bAutoAuditEnabled, this.bPersistenceDisabled, this.warnings, this.maxNodesPerThread, this.bAuditStateChangeEvents);

    // These are set after construction because no constructor takes the file or the data.
    clonedDef.setFile(this.file);
    clonedDef.setWorkflowData(this.workflowData);
    return clonedDef;
  }

  public void addError(String error)
  {
    this.errors.addElement(error);
  }

  public boolean hasErrors()
  {
    return !this.errors.isEmpty();
  }

  /**
   * Returns a new array in insertion order, or an empty array when nothing was recorded; later
   * errors do not change an array already returned.
   */
  public String[] getError()
  {
    String[] errList = new String[this.errors.size()];
    this.errors.copyInto(errList);
    return errList;
  }
  /**
   * Returns "" rather than null when no error has been recorded.
   */
  public String getFirstError() {
    return hasErrors() ? (String)this.errors.get(0) : "";
  }

  public String getDescription()
  {
    // A null description maps to "", so callers never receive null from this getter.
    if (this.description == null) return "";
    return this.description;
  }

  /**
   * Role names live in the case packet under fixed keys rather than in fields, so
   * getSelectedCasePacketVars can return them like any other packet variable. A value the packet
   * rejects surfaces as WFInvalidAttributeTypeException.
   */
  public synchronized void setDefaultRole(String value)
    throws WFInvalidAttributeTypeException
  {
    this.currentCasePacket.setCPVariableValue("DEFAULT_ROLE", value);
  }

  public synchronized String getDefaultRole() {
    // The cast assumes the stored value is a String; any other type throws ClassCastException.
    return (String)this.currentCasePacket.getCPVariableValue("DEFAULT_ROLE");
  }

  public synchronized void setStartRole(String value)
    throws WFInvalidAttributeTypeException
  {
    this.currentCasePacket.setCPVariableValue("START_ROLE", value);
  }

  public synchronized String getStartRole() {
    return (String)this.currentCasePacket.getCPVariableValue("START_ROLE");
  }

  public synchronized void setTraceRole(String value) throws WFInvalidAttributeTypeException
  {
    this.currentCasePacket.setCPVariableValue("TRACE_ROLE", value);
  }

  public synchronized String getTraceRole() {
    return (String)this.currentCasePacket.getCPVariableValue("TRACE_ROLE");
  }

  public synchronized void setKillRole(String value)
    throws WFInvalidAttributeTypeException
  {
    this.currentCasePacket.setCPVariableValue("KILL_ROLE", value);
  }

  public synchronized String getKillRole() {
    return (String)this.currentCasePacket.getCPVariableValue("KILL_ROLE");
  }

  /**
   * Grants access when there is no auth module or no trace role; only otherwise is authModule
   * asked about membership. For example, with TRACE_ROLE null, any uname passes.
   */
  public boolean hasTraceRole(String uname, AuthModule authModule)
  {
    return (authModule == null) || (getTraceRole() == null) || (authModule.isInRole(uname, getTraceRole()));
  }

  public void checkTraceRole(String uname, AuthModule authModule) throws WFNotAuthorizedException
  {
    // Turns a false result into WFNotAuthorizedException naming the user and the workflow.
    if (!hasTraceRole(uname, authModule)) {
      throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("1906", "user \"{0}\" not authorized to trace workflow \"{1}\""), new Object[] { uname, this.name }));
    }
  }

  /**
   * Same rule as hasTraceRole, applied to KILL_ROLE.
   */
  public boolean hasKillRole(String uname, AuthModule authModule) {
    return (authModule == null) || (getKillRole() == null) || (authModule.isInRole(uname, getKillRole()));
  }

  public void checkKillRole(String uname, AuthModule authModule) throws WFNotAuthorizedException {
    if (!hasKillRole(uname, authModule)) {
      throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("1907", "user \"{0}\" not authorized to kill workflow \"{1}\""), new Object[] { uname, this.name }));
    }
  }

  public boolean hasStartRole(String uname, AuthModule authModule)
  {
    // Same rule as hasTraceRole, applied to START_ROLE: with no start role set, anyone may start
    // the workflow.
    return (authModule == null) || (getStartRole() == null) || (authModule.isInRole(uname, getStartRole()));
  }

  public void checkStartRole(String uname, AuthModule authModule) throws WFNotAuthorizedException {
    if (!hasStartRole(uname, authModule))
      throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("148", 
        "user \"{0}\" not authorized to start workflow \"{1}\""), new Object[] { uname, this.name }));
  }

  /**
   * Names absent from the packet are skipped rather than mapped to null. For example,
   * {"SERVICE_ID", "X"} with only SERVICE_ID declared gives a one-entry map. A null array throws
   * NullPointerException.
   */
  public synchronized HashMap getSelectedCasePacketVars(String[] varNames)
  {
    HashMap cpVars = new HashMap();

    for (int i = 0; i < varNames.length; i++) {
      if (this.currentCasePacket.containsVariable(varNames[i])) {
        cpVars.put(varNames[i], this.currentCasePacket.getCPVariableValue(varNames[i]));
      }
    }
    return cpVars;
  }

  /**
   * Reads one of the engine variables that checkConsistency forbids as a contract input.
   */
  public synchronized String getServiceId()
  {
    return (String)this.currentCasePacket.getCPVariableValue("SERVICE_ID");
  }

  public synchronized String getWorkflowOrderId()
  {
    return (String)this.currentCasePacket.getCPVariableValue("WORKFLOW_ORDER_ID");
  }

  public synchronized String getWorkflowType() {
    return (String)this.currentCasePacket.getCPVariableValue("WORKFLOW_TYPE");
  }

  public synchronized String getWorkflowState() {
    return (String)this.currentCasePacket.getCPVariableValue("WORKFLOW_STATE");
  }

  public byte[] getWorkflowData()
  {
    // Returns the stored array itself, so changes the caller makes to it are visible here.
    return this.workflowData;
  }

  public void setWorkflowData(byte[] workflowData) {
    this.workflowData = workflowData;
  }

  public int getMaxNodesPerThread() {
    // Set by the constructors: 1 when none is given, 0 from the single-handler constructor.
    return this.maxNodesPerThread;
  }

  public void setMaxNodesPerThread(int maxNodes) {
    this.maxNodesPerThread = maxNodes;
  }
}
