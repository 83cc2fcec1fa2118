package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Module that holds, retrieves, and removes Jobs from persistent storage.
 */

public class DBTransactionModule extends TransactionModule		
{

	private static final long serialVersionUID = -8578282634339143954L;

	/**
	 * Called upon reconfiguration attempt.<P>
	 * 
	 * @throws WFConfigException  if the module cannot be reconfigured with the attributes.  The exception will allow
	 *                            a specific reason to be displayed.<P>
	 */
	
	public boolean reconfigure(HashMap attributes)
					throws WFConfigException
	{
		// nothing special to do for DBTransactionModule - let the
		// parent class do the reconfiguration.
		
		return (super.reconfigure(attributes));
	}
	
	/**
	 * Called by the module manager to initialize it
	 * 
	 * @param	HashMap						- the configuration set
	 * @throws	WFConfigException			- if the module was not configured properly
	 * @throws	WFException					- if the module could not complete initialization
	*/

	public void init(HashMap attributes)
					throws WFConfigException, WFException
	{
		// allow the parent class to do its initialization
		
		super.init(attributes);

		// now initialize the database structure
		
		setDBModule();

		// initialize the dirty flagging mechanism
		
		setDirtyFlaggingSupport();

		// remove all node/job relations for this host.
		
		Connection dbCon = null;
		
		try
		{
			// This runs after setDBModule() and setDirtyFlaggingSupport(), so the module is
			// initialised before any database work. Failures here are only logged, so init still
			// completes.
			dbCon = DBUtils.getSystemDBConnection(true);
			RunningJobsBean.removeAllNodeJobRelationsFromHost(dbCon, WorkflowManagerUtils.getHostName());
		}
		catch(Exception e)
		{
			// mark it down
			
			context.logError(MessageFormat.format(
					MsgHandler.getString("1187", "Could not remove node/job information for jobs during shutdown: {0}"),
					e.getMessage()));
		}
		finally
		{
			// Released even when dbCon is still null because getting the connection failed.
			DBUtils.releaseSystemDBConnection(dbCon);
		}

		return;
	}
	
	
	/**
	 * called when a persistence operation must take place
	 * @param	cp						- the case packet to persist
	 * @param	storeWorkflowMapInDB	- persist the jobs workflow or not
	 * @param	dbConnection			- the connection to use, or null to use a local one
	 * @throws	WFException	- if the operation encountered problems persisting
	 */
	public void store(CasePacket cp, boolean storeWorkflowMapInDB, Connection dbConnection) throws WFException
	{
		boolean isInsert = true;
		CasePacketVariable cpVar;
		String varKey, name;
		
		// verify the case packet passed is non-null
		
		if (cp == null)
			return;
		
		// A caller-supplied connection is never committed, rolled back or released here, so the
		// caller owns that transaction. Only a connection fetched below is committed and released
		// by this method.
		boolean haveConnection = false;
		
		if (dbConnection != null)
		{
			haveConnection = true;
		}
		
		// create the maps for the column values
		// - fixed columns (RunningJobsBean), params of this packet and params of the parent packet
		
		Iterator CPVarNames = null;
		Iterator parentCPVarNames = null;
		HashMap sysValuesMap = new HashMap(),
				paramValuesMap = new HashMap(), parentParamValuesMap = new HashMap();
		
		// The first call on a packet inserts every variable. Later calls only update the variables
		// marked dirty since the last successful store.
		if (!cp.isDirtyPersisting())
		{
			// insert all variables for a cp not yet persisted
			
			isInsert = true;
			CPVarNames = cp.getKeyset().iterator();
			
			// A child packet stored for the first time also carries the parent's dirty variables.
			// These are written against the parent's depth (depth - 1).
			if (cp.getParent() != null)
			{
				// get only the dirty parent cp variables
				parentCPVarNames = cp.getParent().getDirtyCasePacketNames().iterator();
			}
			// The flag is set only after the database work below succeeds, so every later call on
			// this packet then takes the update path.
		}
		else
		{
			isInsert = false;

			// update db items that are dirty (in-memory modified)
			
			CPVarNames = cp.getDirtyCasePacketNames().iterator();
		}
		
		// go through every cp var, and set the appropriate map based on the type

		while (CPVarNames.hasNext())
		{
			varKey = (String) CPVarNames.next();
			cpVar = cp.getCPVariable(varKey);
			name = cpVar.getName();
			
			// skip variables whose persistence is disabled
			
			if (cpVar.persistenceDisabled())
				continue;
			
			// Routing rule. The system variables UNIQUE_WORKFLOW, WORKFLOW_NAME, JOB_ID, HOST_NAME
			// and WORKFLOW_VERSION belong in the running jobs row. Every other variable, and any
			// system variable of type "Object", goes to the params rows at this packet's depth.
			if ((cpVar.isSystemVariable()) && (!cpVar.getType().equals("Object")))
			{
				// the fixed system variables go into the running jobs table columns
				
				if ((name.equals("UNIQUE_WORKFLOW") || name.equals("WORKFLOW_NAME") ||
						name.equals("JOB_ID") || name.equals("HOST_NAME") || 
						name.equals("WORKFLOW_VERSION")))
				{
					// At depth 0 all five fixed names go to the job row. At depth 1 or more,
					// WORKFLOW_NAME and WORKFLOW_VERSION describe the child's own workflow, so
					// they go to the params rows. The other three still update the shared job row.
					if (cp.getDepth()==0)
						sysValuesMap.put(varKey, cpVar);
					else if (name.equals("WORKFLOW_NAME") || name.equals("WORKFLOW_VERSION")) 
					{	
						// for a child packet the workflow name and version go into the params table
						paramValuesMap.put(varKey, cpVar);
					}
					else
						sysValuesMap.put(varKey, cpVar);
				}
				else
				{
					paramValuesMap.put(varKey, cpVar);
				}
			}
			else
			{
				// non system variables go into the params table
							
				paramValuesMap.put(varKey, cpVar);						
								
			}		
				
		}
		
		// now look for dirty parent variables
			
		while (parentCPVarNames != null && parentCPVarNames.hasNext())
		{
			varKey = (String) parentCPVarNames.next();
			cpVar = cp.getParent().getCPVariable(varKey);
			name = cpVar.getName();
			
			// if persistence is disabled, continue onto the next one
			
			if (cpVar.persistenceDisabled())
				continue;
			
			if ((cpVar.isSystemVariable()) && (!cpVar.getType().equals("Object")))
			{	
				// The parent's five fixed variables are never written from a child, because the
				// job row already holds the top-level values.
				if (!(name.equals("UNIQUE_WORKFLOW") || name.equals("WORKFLOW_NAME") ||
						name.equals("JOB_ID") || name.equals("HOST_NAME") ||
						name.equals("WORKFLOW_VERSION")))
					{	
						// fixed system variables of the parent are skipped
						parentParamValuesMap.put(varKey, cpVar);						
					}

			}
			else
			{
				// parent variables update the params rows of the parent depth

				parentParamValuesMap.put(varKey, cpVar);																							
				
			}				
		}
		
		// With nothing to write, the database is not touched and the dirty list is simply cleared.
		if (!(sysValuesMap.size() > 0 || paramValuesMap.size() > 0 || parentParamValuesMap.size() > 0))
		{
			// if there is nothing to be stored simply reset the dirtiness.
			
			cp.clearDirtyVariables();
			
			return;
		}
		
		// proceed with the database operations

		long jobId = cp.getJobId();
		
		try
		{
			if (!haveConnection)
			{
				// get sys connection within this operation
				
				dbConnection = DBUtils.getSystemDBConnection(false);
			}

			// With no connection available the failure is only logged. No exception is thrown, and
			// the dirty list is left as is for a later call.
			if (dbConnection == null)
			{
				// database is unavailable for persisting this job, only log it

				context.logError(MessageFormat.format(MsgHandler.getString("1172", "Could not get database connection!"),
				        WorkflowManagerUtils.getHostName()));
				return;
			}
			
			
			// A job row is inserted only for the first store of a depth-0 packet. A child packet's
			// system values update the existing row for the same job id.
			if (sysValuesMap.size() > 0)
			{
				// new top-level packet, therefore insert; else, update
				
				if (isInsert && (cp.getDepth() == 0))
					RunningJobsBean.insert(dbConnection, sysValuesMap);
				else
					RunningJobsBean.update(dbConnection, jobId, sysValuesMap);
			}
			
			if (paramValuesMap.size() > 0)
			{
				// new packet, therefore insert; else, update.
				
				if (isInsert)
					RunningJobsParamsBean.insert(dbConnection, jobId, cp.getDepth(), paramValuesMap);
				else
					RunningJobsParamsBean.update(dbConnection, jobId, cp.getDepth(), paramValuesMap);
			}	
			
			// Parent variables are always updated, never inserted, since the parent's params rows
			// were created when the parent was first stored.
			if (parentParamValuesMap.size() > 0)
			{
				// simply update
				
				RunningJobsParamsBean.update(dbConnection, jobId, cp.getDepth()-1, parentParamValuesMap);
			}
			
			// A job/workflow mapping row is written once per child depth: only on the child's
			// first store, and only when the caller asks for it. JOB_ID and WORKFLOW_VERSION must
			// hold Long values or the casts fail.
			if (isInsert && (cp.getDepth() > 0) && storeWorkflowMapInDB)
			{
				// WORKFLOW_NAME is read from the packet's own variable, which for a child holds
				// the child's workflow.
				JobsWorkflowsBean.insert(dbConnection, 
		    			(Long)cp.getCPVariableValue("JOB_ID"),
		    			cp.getDepth(),
		    			(String)cp.getCPVariableValue("WORKFLOW_NAME"),
		    			(Long)cp.getCPVariableValue("WORKFLOW_VERSION"));   
			}
			
			// commit the connection
			
			if (dbConnection != null && (!haveConnection))
			{
				try
				{
					// Commit only when the connection was fetched here. A lost connection and
					// other SQL errors are reported as different exception types.
					dbConnection.commit();
				}
				catch (SQLException sqle)
				{
					if (DBUtils.isDBConnectionFailure(sqle))
					{
						// connection failure in commit
						
						String errorMsg = MessageFormat.format(MsgHandler.getString("1173", "DB Connection Lost during commit of persistence data: {0}"),
								sqle.getMessage());
						
						context.logError(errorMsg);
						throw new WFConnectivityException(errorMsg);
					}
					else
					{
						String errorMsg = MessageFormat.format(MsgHandler.getString("1174", "SQL Exception during commit of persistence data: {0}"),
								sqle.getMessage());
						
						context.logError(errorMsg);
						throw new WFDBException(errorMsg);
					}
						
				}
			}
		}
		catch (SQLException sqle)
		{
			// A lost connection is reported before any rollback is attempted, since the connection
			// cannot be used for it.
			if (DBUtils.isDBConnectionFailure(sqle))
			{
				// connection failure during insert/update
				
				String errorMsg = MessageFormat.format(MsgHandler.getString("1175", "Lost Connection to DB. Cannot insert/update persistence data for job_id {0} : {1}"),
						jobId, sqle.getMessage());
				
				context.logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}
			
			// rollback uncommitted transactions
			
			if ((dbConnection != null) && (!haveConnection))
			{
				try
				{
					// Rollback applies only to a connection fetched here. A caller-supplied
					// connection is left for the caller to roll back.
					dbConnection.rollback();
				}
				catch (SQLException sqle2)
				{
					if (DBUtils.isDBConnectionFailure(sqle2))
					{
						String errorMsg = MessageFormat.format(MsgHandler.getString("1176", "DB Connection Lost during rollback of persistence data: {0}"),
								sqle2.getMessage());
						
						context.logError(errorMsg);
						throw new WFConnectivityException(errorMsg);
					}
					else
					{
						String errorMsg = MessageFormat.format(MsgHandler.getString("1177", "SQL Exception during rollback of persistence data: {0}"),
								sqle2.getMessage());
						
						context.logError(errorMsg);
						throw new WFDBException(errorMsg);
					}
				}
			}
			
			exceptionCycle:
			{
				String errorMsg = null;
				
				// A unique-constraint violation while UNIQUE_WORKFLOW is 0 is reported as
				// WFUniqueWorkflowException. Any other SQL error becomes WFDBException.
				if (((Long) cp.getCPVariable("UNIQUE_WORKFLOW").getValue()) == 0 && DBUtils.isUniqueConstraintViolation(sqle))
				{
					// User code Exception
					
					errorMsg = MessageFormat.format(MsgHandler.getString("149", "A job is already running for the workflow \"{0}\".  It was defined to be unique."),
							cp.getWorkflowName());
					
					context.logError(errorMsg);
					throw new WFUniqueWorkflowException(errorMsg);
				}
				else
				{
					// SQL Exception
					
					errorMsg = MessageFormat.format(MsgHandler.getString("1178", "Could not insert/update persistence data for job_id {0} : {1}"),
							jobId, sqle.getMessage());
					
					context.logError(errorMsg);
					sqle.printStackTrace();
					
					// log all chained exceptions
					
					int cnt = 1;
					SQLException sqle2 = sqle;
					
					// Each chained SQLException is logged with a running count starting at 1, e.g.
					// "1 - Next Exception: ..." for the first.
					while ((sqle2 = sqle2.getNextException()) != null)
					{
						context.logError(MessageFormat.format(MsgHandler.getString("3884", "{0} - Next Exception: {1}"),
								cnt++, sqle2.getMessage()));
					}
					
					throw new WFDBException(errorMsg);
				}
			}
		}
		finally
		{
			// release the connection if not provided by caller
			
			if ((dbConnection != null) && (!haveConnection))
				DBUtils.releaseSystemDBConnection(dbConnection);
		}
		
		if (isInsert)
			cp.setDirtyPersistence(true);
		// clear dirty list if successful
		
		cp.clearDirtyVariables();
	}
	
	/**
	 * called to provide shutdown cleanup
	 * 
	 */
	public void shutdown()
	{		
		// The parent shutdown runs first, then this host's node/job relations are removed. Errors
		// are logged and never propagated, so shutdown always returns.
		super.shutdown();
		Connection dbCon = null;
		
		try
		{
			dbCon = DBUtils.getSystemDBConnection(true);
			RunningJobsBean.removeAllNodeJobRelationsFromHost(dbCon, WorkflowManagerUtils.getHostName());
		}
		catch(Exception e)
		{
			// mark it down
			
			context.logError(MessageFormat.format(MsgHandler.getString("1187", "Could not remove node/job information for jobs during shutdown: {0}"),
					e.getMessage()));
		}
		finally
		{
			DBUtils.releaseSystemDBConnection(dbCon);
		}
	}	
	
	
	/**
	 * called when a persistence operation must take place
	 * @param	cp			- the case packet to persist
	 * @throws	WFException	- if the operation encountered problems persisting
	 */
	public void store(CasePacket cp) throws WFException
	{
		// do not persist the jobs workflow by default
		
		this.store(cp, false, null);
		
		// Uses a local connection and does not write the job/workflow mapping.
		return;
	}	
	
	/**
	 * called when a persistence operation must take place
	 * @param	cp			- the case packet to persist
	 * @param   boolean     - persist the jobs workflow or not
	 * @throws	WFException	- if the operation encountered problems persisting
	 */
	public void store(CasePacket cp, boolean storeWorkflowMapInDB) throws WFException
	{
		// DB connection provided locally
		
		this.store(cp, storeWorkflowMapInDB, null);
		
		// Uses a local connection. The caller decides whether the job/workflow mapping is written.
		return;
	}	
	

		
	/**
	 * Creates a CasePacket from the RunningJobsBean and its RunningJobsParamsBeans.
	 * @param rjb RunningJobsBean used to create the case packet
	 * @param paramBeans - the params beans of the job
	 * @return CasePacket
	 */
	private CasePacket createCasePacketFromBeans(RunningJobsBean rjb, Vector<RunningJobsParamsBean> paramBeans) 
		throws WFConnectivityException,	WFDBException, WFInvalidAttributeTypeException
		{
			
		// Any of three cases yields null instead of an exception: no job row, no workflow
		// definition for that name and version, or a failed clone.
		if (rjb == null)
			return null;
		
		// get the local CasePacket for the workflow
		
		WorkflowDefinition wfDefn;
		try {
			wfDefn = context.getRemoteInterface().getWorkflowDefinition
			(rjb.getWorkflow(), rjb.getWorkflow_version());
		} catch (java.rmi.RemoteException e) {
			throw new WFConnectivityException(e.getMessage());
		}
		
		if (wfDefn == null)
			return null;
		
		// use a cloned copy, not the original
		
		CasePacket cp = (CasePacket) wfDefn.currentCasePacket.clone();
		
		if (cp == null)
			return null;
		
		// set the familiar var names
		
		cp.setCPVariableValue("JOB_ID", rjb.getJob_id());
		// The fixed variables are taken from the job row and override whatever the cloned
		// definition packet held.
		cp.setCPVariableValue("HOST_NAME", rjb.getHost_name());
		cp.setCPVariableValue("WORKFLOW_NAME", rjb.getWorkflow());
		cp.setCPVariableValue("WORKFLOW_VERSION", rjb.getWorkflow_version());
		
		// see if the macros array already contains anything
		
		ArrayList alry = cp.getMacroList();
		
		// for each var in the jobs_params, set it in the cp.  The var value's type
		// dictates the method used to set it.

		if (paramBeans != null)
		{
		
		// Rows with a null type are skipped. A type outside String, Integer, Float, Boolean and
		// Object is silently ignored.
		for (Enumeration e = paramBeans.elements(); e.hasMoreElements();)
		{
			RunningJobsParamsBean jpb = (RunningJobsParamsBean) e.nextElement();
			
			if (jpb == null)
				continue;
						
			String cpType = jpb.getCp_type();
			
			if (cpType == null)
				continue;
			
			// Depth-0 rows set the top-level packet's variables directly. Rows of deeper levels
			// are kept as plain maps in the macro list.
			if (jpb.getDepth().longValue() == 0)
			{
				// variable of the top-level packet
				
				if (cpType.equals("String"))
				{
					cp.setCPVariableValue(jpb.getCp_name(), jpb.getString_Value());
				}
				else if (cpType.equals("Integer"))
				{
					cp.setCPVariableValue(jpb.getCp_name(), jpb.getInteger_value());
					// START_TIME also sets the packet's start time, besides the variable itself.
					if (jpb.getCp_name().equals("START_TIME"))
						cp.setStartTime(jpb.getInteger_value());
				}
				else if (cpType.equals("Float"))
				{
					cp.setCPVariableValue(jpb.getCp_name(), jpb.getFloat_value());
				}
				else if (cpType.equals("Boolean"))
				{
					cp.setCPVariableValue(jpb.getCp_name(), jpb.getBoolean_value());
				}
				else if (cpType.equals("Object"))
				{
					cp.setCPVariableValue(jpb.getCp_name(), jpb.getObject_value());
				}
			}
			else
			{
				// variable of a nested depth goes into the macro list
				
				long depth = jpb.getDepth().longValue();
				HashMap hm = null;
				
				// When the list is shorter than the depth, a new map is appended. Otherwise the
				// map at index depth - 1 is reused. For example, depth 2 with a list of size 2
				// reuses index 1.
				if (alry.size() < depth) 
				{
					hm = new HashMap();
					
					alry.add(hm);
				}
				else
					hm = (HashMap) alry.get((int)depth - 1);
							
				if (cpType.equals("String"))
				{
					hm.put(jpb.getCp_name(), jpb.getString_Value());
				}
				else if (cpType.equals("Integer"))
				{
					hm.put(jpb.getCp_name(), jpb.getInteger_value());
					if (jpb.getCp_name().equals("START_TIME"))
						hm.put(jpb.getCp_name(), jpb.getInteger_value());						
				}
				else if (cpType.equals("Float"))
				{
					hm.put(jpb.getCp_name(), jpb.getFloat_value());
				}
				else if (cpType.equals("Boolean"))
				{
					hm.put(jpb.getCp_name(), jpb.getBoolean_value());
				}
				else if (cpType.equals("Object"))
				{
					hm.put(jpb.getCp_name(), jpb.getObject_value());
				}
			}
			}
		}
		// The job id comes from the job row and is set last, after all variables are filled in.
		cp.setJobId(rjb.getJob_id());
		return cp;
	}
	
	/**
	 * This will get all the case packets if the beans were being used.
	 * @return an array of case packets or null.
	 */
	public CasePacket[] getCasePackets() 
		throws WFException
	{
		
		CasePacket[] jobs = null;
		Connection dbConnection = null;
		Vector cps = new Vector();
		
		String msg = "";
		
		try
		{
			dbConnection = DBUtils.getSystemDBConnection(false);
			
			// see if the node is taken over
			
			ClusterNodeBean cnb = ClusterNodeBean.getSpecificClusterNode(dbConnection, WorkflowManagerUtils.getHostName(), false);
			
			// No jobs are restored when this host has no cluster node entry, or when another node
			// has taken it over.
			if (cnb == null)
					return null;	
			
			// there is a taker, then bail
			
			if (cnb.getTakeover() != null)
				return null;	
			
			Vector bv = RunningJobsBean.getAllRunningJobs(dbConnection);
			
			if (bv == null)
				return null;
			
			for (Enumeration e = bv.elements(); e.hasMoreElements();)
			{	
				RunningJobsBean jb = (RunningJobsBean) e.nextElement();
				
				if (jb == null)
					continue;					
	
				Vector bv2 = RunningJobsParamsBean.getRunningJobsParamsByJobId(dbConnection, jb.getJob_id().longValue());
				
				CasePacket cp = createCasePacketFromBeans(jb, bv2);
				
				// A null packet from createCasePacketFromBeans is still added, so the returned
				// array can contain null entries.
				cps.add(cp);
			}

		}
				
		catch (SQLException sqle)
		{						
			if (DBUtils.isDBConnectionFailure(sqle))
			{
				msg = MessageFormat.format(MsgHandler.getString("1179", "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}
			else
			{
				msg = MessageFormat.format(MsgHandler.getString("1180", "SQL Exception while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFDBException(msg);
			}
		}
		finally 
		{	
			if (dbConnection != null)
				DBUtils.releaseSystemDBConnection(dbConnection);
		}
		
		// An empty result is returned as null, not as an empty array.
		if (cps.size() > 0)
			jobs = (CasePacket[]) cps.toArray(new CasePacket[cps.size()]);
			
		return jobs; 
	}
	
	/**
	 * This will get all the case packets of the given host if the beans were being used.
	 * @return an array of case packets or null.
	 */
	public CasePacket[] getCasePackets(String host) 
		throws WFException
	{
		
		CasePacket[] jobs = null;
		Connection dbConnection = null;
		Vector cps = new Vector();
		
		String msg = "";
		
		try
		{
			dbConnection = DBUtils.getSystemDBConnection(false);
			
			// Unlike the no-argument version, no cluster takeover check is made here. Jobs of any
			// host name can be read.
			Vector bv = RunningJobsBean.getRunningJobsByHostName(dbConnection, host);
			
			if (bv == null)
				return null;
			
			for (Enumeration e = bv.elements(); e.hasMoreElements();)
			{	
				RunningJobsBean jb = (RunningJobsBean) e.nextElement();
				
				if (jb == null)
					continue;					
			
				Vector bv2 = RunningJobsParamsBean.getRunningJobsParamsByJobId(dbConnection, jb.getJob_id().longValue());
				
				CasePacket cp = createCasePacketFromBeans(jb, bv2);
				
				cps.add(cp);
			}

		}
				
		catch (SQLException sqle)
		{						
			if (DBUtils.isDBConnectionFailure(sqle))
			{
				msg = MessageFormat.format(MsgHandler.getString("1179", "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}
			else
			{
				msg = MessageFormat.format(MsgHandler.getString("1180", "SQL Exception while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFDBException(msg);
			}
		}
		finally 
		{	
			if (dbConnection != null)
				DBUtils.releaseSystemDBConnection(dbConnection);
		}
		
		if (cps.size() > 0)
			jobs = (CasePacket[]) cps.toArray(new CasePacket[cps.size()]);
			
		return jobs; 
	}
	
	/**
	 * This will get the case packets of the given host if the beans were being used.  This version
	 * uses a provided database connection, for pooling/sharing purposes.
	 * @param dbConnection database connection to use -- must be passed in already initialized
	 * @return an array of case packets or null.
	 */
	public CasePacket[] getCasePackets(Connection dbConnection, String hostName, int rowsToSkip, int max) 
		throws WFException
	{
		
		CasePacket[] jobs = null;
		Vector cps = new Vector();
		
		String msg = "";
		
		try
		{
			//get only the jobs/job params for this hostname
               //and return the result set in range.
            Vector bv = RunningJobsBean.getRunningJobsByHostName(dbConnection, hostName, rowsToSkip, max);

            if (bv == null)
                    return null;

            for (Enumeration e = bv.elements(); e.hasMoreElements();)
            {       
    			RunningJobsBean jb = (RunningJobsBean) e.nextElement();

    			if (jb == null)
    				continue;

    			Vector bv2 = RunningJobsParamsBean.getRunningJobsParamsByJobId(dbConnection, jb.getJob_id().longValue());

    			CasePacket cp = createCasePacketFromBeans(jb, bv2);

    			cps.add(cp);
            }

		}
				
		catch (SQLException sqle)
		{						
			if (DBUtils.isDBConnectionFailure(sqle))
			{
				msg = MessageFormat.format(MsgHandler.getString("1179", "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}
			else
			{
				msg = MessageFormat.format(MsgHandler.getString("1180", "SQL Exception while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFDBException(msg);
			}
		}
		
		// As in the other variants, an empty result is returned as null.
		if (cps.size() > 0)
			jobs = (CasePacket[]) cps.toArray(new CasePacket[cps.size()]);
			
		return jobs; 
	}
	
	/**
	 * Returns null when no job row exists for the id. A job whose definition cannot be found also
	 * yields null.
	 */
	public CasePacket getCasePacket(long jobId)
	throws WFException
	{
		Connection dbConnection = null;
		
		try
		{
			dbConnection = DBUtils.getSystemDBConnection(false);
			
			RunningJobsBean bean =  RunningJobsBean.getRunningJobByJobId(dbConnection, jobId);
			
			if (bean != null)
			{
				// The params are looked up by the id stored in the row, which is the same id used
				// to find the row.
				Vector paramsBeans = RunningJobsParamsBean.getRunningJobsParamsByJobId(dbConnection, bean.getJob_id().longValue());
				return createCasePacketFromBeans(bean, paramsBeans);
			}
			
		}
		catch (SQLException sqle)
		{
			String msg = "";
			
			if (DBUtils.isDBConnectionFailure(sqle))
			{
				msg = MessageFormat.format(MsgHandler.getString("1179", "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}
			else
			{
				msg = MessageFormat.format(MsgHandler.getString("1180", "SQL Exception while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFDBException(msg);
			}
		}		
		finally
		{		
			// release the connection		
	
			if (dbConnection != null)
				DBUtils.releaseSystemDBConnection(dbConnection);
		}
				
		return null;
	}	

	/**
	 * Removes the persisted data of the job at the given depth using a local
	 * connection, committing on success and rolling back on database errors.
	 */
	public void removePersistedJob(long jobId, boolean removeJobsWorkflowMapFromDB, int depth)
	throws WFException
	{
		Connection dbCon = null; 
		
		try
		{
			dbCon = DBUtils.getSystemDBConnection(false);
			
			// Commit happens only after the removal succeeds. Any WFException from the removal
			// skips the commit.
			removePersistedJob(jobId, removeJobsWorkflowMapFromDB, depth, dbCon);
			
			try
			{
				dbCon.commit();
			}
			catch (SQLException sqle)
			{
				if (DBUtils.isDBConnectionFailure(sqle))
					throw new WFConnectivityException(sqle.getMessage());

				throw new WFDBException(sqle.getMessage());
			}
			
		}
		catch (WFDBException wfde)
		{
			String msg = "";
			
			// undo what we have done.
			
			try
			{
				// Only database errors cause a rollback. A WFConnectivityException passes through
				// without one, and the connection is still released in the finally block.
				dbCon.rollback();
			}
			catch (SQLException sqle)
			{
				if (DBUtils.isDBConnectionFailure(sqle))
				{
					// connection lost, DB server is down.
					
					msg = MessageFormat.format(MsgHandler.getString("1181", "Lost DB Connection while deleting persisted job data for job {0} rollback: {1}"),
							jobId, sqle.getMessage());
					
					context.logError(msg);
					throw new WFConnectivityException(msg);
				}
				else
				{
					msg = MessageFormat.format(MsgHandler.getString("1182", "Got SQLException while deleting persisted job data for job {0} rollback: {1}"),
							jobId, sqle.getMessage());
					
					context.logError(msg);
					throw new WFDBException(msg);
				}
			} 
			
			// After a successful rollback the original exception is rethrown, so the caller still
			// sees the failure.
			throw wfde;
		}
		finally
		{		
			// release the connection		
	
			if (dbCon != null)
				DBUtils.releaseSystemDBConnection(dbCon);
		}
	}

	/**
	 * Removes the persisted data of the job at the given depth using the provided
	 * connection.  Depth 0 removes the whole job, otherwise only the params of that depth.
	 */
	public void removePersistedJob(long jobId, boolean removeJobsWorkflowMapFromDB, int depth, Connection dbCon)
	throws WFException
	{
		// Works on the caller's connection without committing, so the removal joins the caller's
		// transaction.
		try
		{
			// Depth 0 removes the whole job row. Any other depth removes only the params rows of
			// that depth, leaving the job row and the other depths in place.
			if (depth ==0)
			{
				RunningJobsBean.removeJob(dbCon, jobId);
				// The job/workflow mapping is removed only when asked, matching how store() writes
				// it only on request.
				if (removeJobsWorkflowMapFromDB)
					JobsWorkflowsBean.removeJob(dbCon, jobId);
			}	
			else
			{
				RunningJobsParamsBean.removeJob(dbCon, jobId, depth);	
				if (removeJobsWorkflowMapFromDB)
					JobsWorkflowsBean.removeJobDepth(dbCon, jobId, depth);
				
			}				
		}
		catch (SQLException sqle)
		{
			String msg = "";
			
			if (DBUtils.isDBConnectionFailure(sqle))
			{
				msg = MessageFormat.format(MsgHandler.getString("1183", "Lost DB Connection while deleting persisted job data for job {0} : {1}"),
						jobId, sqle.getMessage());
				
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}
			else
			{
				msg = MessageFormat.format(MsgHandler.getString("1184", "SQL Exception while deleting persisted job data for job {0} : {1}"),
						jobId, sqle.getMessage());
				
				context.logError(msg);
				throw new WFDBException(msg);
			}
		}		
	}
	
	/**
	 * This method retrieves the maximum job id that should be be recovered for the passed in host name.
	 *
	 * @param  hostName			The host name of the node whose jobs we wish to recover
	 * @return The max job id to be recovered
	 * @throws WFException		 	on SQL error or Database down.
	 */
	public long getMaxJobIdToBeRecovered(String hostName)
			throws WFException
	{
		Connection dbCon = null;
		long max_job_id_toRecover = 0;
				
		try 
		{
			dbCon = DBUtils.getSystemDBConnection(true);
			
			// The value from the bean query is returned as is. The initial 0 is only returned if
			// the query itself returns it.
			max_job_id_toRecover = com.hp.ov.activator.mwfm.engine.module.RunningJobsBean.getMaxJobIdToBeRecovered(hostName, dbCon);
			
			return max_job_id_toRecover;			
		}
		catch (SQLException e)
		{
		    String errorMsg = "";
		    
		    if (DBUtils.isDBConnectionFailure(e))
		    {
		        errorMsg = 
		        	MessageFormat.format(MsgHandler.getString("2546", "Lost DB Connection while retrieving job id for last job " +
		        			"to be recovered for cluster node {0} : {1}"), 
		        			hostName, e.getMessage());

		        context.logError(errorMsg);
		        
		        // Notify caller that DB is down
		        
		        throw new WFConnectivityException(errorMsg);
		    }
		    else
		    {
		        errorMsg = 
		        	MessageFormat.format(MsgHandler.getString("2547", "SQL Exception while retrieving job id for last job" +
		        			" to be recovered for cluster node {0} : {1}"), 
		        			hostName, e.getMessage());
		        context.logError(errorMsg);
		        
		        throw new WFDBException(errorMsg);
		    }
		}
		finally
		{
			// release the connection
	
			if (dbCon != null)
				DBUtils.releaseSystemDBConnection(dbCon);
		}
		
	}
	
	/**
	 * This method determines if the passed in job id exists in the database.
	 * 
	 * @param  jobId			The job id that we are checking
	 * @return true if the job exists, false otherwise
	 * 
	 * @throws WFException		 	on SQL error or Database down.
	 */
	public boolean jobExists(long jobId)
	        throws WFException
	{
	    Connection dbCon = null;
	    boolean exists = false;
	      
	    try 
	    {
	        dbCon = DBUtils.getSystemDBConnection(true);
	      
	        // Every SQL error is converted: a lost connection becomes WFConnectivityException,
	        // anything else becomes WFDBException.
	        exists = com.hp.ov.activator.mwfm.engine.module.RunningJobsBean.jobExists(dbCon, jobId);
	      
	        return exists;      
	    }
	    catch (SQLException e)
	    {
	        String errorMsg = "";
	        
	        if (DBUtils.isDBConnectionFailure(e))
	        {
	            errorMsg = MessageFormat.format(MsgHandler.getString("2548", "Lost DB Connection while checking if job id {0} exists in the database: {1}"), jobId, e.getMessage());
	            
	            context.logError(errorMsg);
	            
	            // Notify caller that DB is down
	            
	            throw new WFConnectivityException(errorMsg);
	        }
	        else
	        {
	            errorMsg = MessageFormat.format(MsgHandler.getString("2549", "SQL Exception while checking if job id {0} exists in the database: {1}"), jobId, e.getMessage());
	            context.logError(errorMsg);
	          
	            throw new WFDBException(errorMsg);
	        }
	    }
	    finally
	    {
	        // release the connection
	    
	        if (dbCon != null)
	            DBUtils.releaseSystemDBConnection(dbCon);
	    }
	  }
	  
	  /**
	   * This method gets the ids of the jobs to be recovered for the given host
	   *
	   * @return the job ids to be recovered
	   * @throws WFException
	   */
	  public Vector<Long> getJobIdsToBeRecovered(String hostName)
			throws WFException {
		  Connection dbCon = null;
		  Vector<Long> jobIdsVector = null;

		  try 
		  {
			  dbCon = DBUtils.getSystemDBConnection(true);

			  jobIdsVector = RunningJobsBean.getJobIdsToBeRecovered(hostName, dbCon);		    
		  } 
		  catch (SQLException e) 
		  {
			  String errorMsg = "";

			  if (DBUtils.isDBConnectionFailure(e)) 
			  {
				  errorMsg = MessageFormat.format(MsgHandler.getString("2938",
				  	"Lost DB Connection while retrieving job ids for jobs to be recovered for cluster node {0} : {1}"),
				  	hostName, e.getMessage());

				  context.logError(errorMsg);

				  // Notify caller that DB is down

				  throw new WFConnectivityException(errorMsg);
			  } 
			  else 
			  {
				  errorMsg = MessageFormat
				  	.format(MsgHandler
				  			.getString("2939",
				  				"SQL Exception while retrieving job ids for jobs to be recovered for cluster node {0} : {1}"),
				  			hostName, e.getMessage());
				  context.logError(errorMsg);

				  throw new WFDBException(errorMsg);
			  }
		  } 
		  finally 
		  {
			  // release the connection

			  if (dbCon != null)
				  DBUtils.releaseSystemDBConnection(dbCon);
		  }

		  // May be null if the bean query returns null. It is passed through unchanged.
		  return jobIdsVector;
	  }

	/**
	 * This will get the case packets of the given host in a job id range if the beans were being used.  
	 * @param dbConnection database connection to use -- must be passed in already initialized
	 * @param hostName Host name
	 * @param minId Min id
	 * @param maxId Max id
	 * @param maxInPeriod Max number of jobs
	 * @return an array of case packets or null.
	 */
	public CasePacket[] getCasePackets(Connection dbConnection, String hostName, long minId, long maxId, int maxInPeriod) 
	throws WFException
	{
		CasePacket[] jobs = null;
		Vector cps = new Vector();
		
		String msg = "";
		
		try
		{
			//get only the jobs/job params for this hostname
               //and return the result set in range.
            Vector bv = RunningJobsBean.getRunningJobsByHostName(dbConnection, hostName, minId, maxId, maxInPeriod);

            if (bv == null)
                    return null;

            for (Enumeration e = bv.elements(); e.hasMoreElements();)
            {       
    			RunningJobsBean jb = (RunningJobsBean) e.nextElement();

    			if (jb == null)
    				continue;

    			Vector bv2 = RunningJobsParamsBean.getRunningJobsParamsByJobId(dbConnection, jb.getJob_id().longValue());

    			CasePacket cp = createCasePacketFromBeans(jb, bv2);

    			cps.add(cp);
            }

		}
				
		catch (SQLException sqle)
		{						
			if (DBUtils.isDBConnectionFailure(sqle))
			{
				msg = MessageFormat.format(MsgHandler.getString("1179", "DB Connection Lost while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFConnectivityException(msg);
			}
			else
			{
				msg = MessageFormat.format(MsgHandler.getString("1180", "SQL Exception while fetching persisted jobs data, jobs will not be restored! : {0}"),
						sqle.getMessage());
				
				context.logError(msg);
				throw new WFDBException(msg);
			}
		}
		
		// An empty result is returned as null, like the other getCasePackets variants.
		if (cps.size() > 0)
			jobs = (CasePacket[]) cps.toArray(new CasePacket[cps.size()]);
			
		return jobs; 
	}
	
}
