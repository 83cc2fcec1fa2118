package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfm.component.WFSwitch;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.builtin.Activate;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.ProcessNode;
import com.hp.ov.activator.mwfm.engine.object.RuleNode;
import com.hp.ov.activator.mwfm.engine.object.SwitchNode;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WFMEngineWorker implements WFContext, ObjectConstants, Types
{

	private WFMEngine wfmEngine;
	private WorkflowDefinition wfd;
	private boolean startMacro = false;
	private Logger logger;
	private String currentNode;
	private WorkManagerModule workManager;
	private WFComponent comp;
	private volatile boolean bUserInteraction;
	private volatile boolean bManualUserInteraction;
	private volatile String queue = null;
	private long statisticsCounter = 0L;
	private long statNodeDuration = 0L;
	private Exception failureException = null;
	private boolean persistenceSuccess = true; // whether last persistence was successful
	private boolean askForSyncModule = false;
	private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");


	/**
	 * Runs the current node of this job. Steps are synchronized on the worker, so _step1 and
	 * _step2 never overlap for one job. Stop and discard checks come first, so a stopped or
	 * discarded job never enters another node.
	 */
	private synchronized void _step1() // NB Synchronised
	{
		if (isStopped())
		{
	    	callFinishAndCleanup();
			return;
		}
		if (isDiscarded())
		{
			_discardJob();
			return;
		}
		_setWorkflowExecutionStatus("Executing Nodes");

		//	first persist the job if it was not done previously
		if (!persistenceSuccess)
		{
			// Reached only when the previous attempt to persist left persistenceSuccess false. The
			// job is persisted again before any further node runs.
			logger.enqueue(2, 0, "WFMEngineWorker", -1,
					wfd.currentCasePacket.getLongJobId().toString(),
					"Node not synchronized with persistent storage in previous step, attemping persistence again.",
					getServiceId());
			// sleep if configured to sleep between persistence tries
			if (wfmEngine.getConfiguration().getPersistNodeSleepInterval() > 0)
			{
				// This pause waits on a private object, so only a timeout or an interrupt ends it.
				// The worker's own lock stays held during the pause. An interrupt is swallowed and
				// just shortens the wait.
				Object sleepObj = new Object();
				try
				{
					synchronized (sleepObj)
					{
						sleepObj.wait(wfmEngine.getConfiguration().getPersistNodeSleepInterval());
					}
				}
				catch (InterruptedException e)
				{
				}
			}
			if ((wfd.bPersistenceDisabled == false) && (this.comp.isPersistenceDisabled() == false))
			{
				Connection connection = null;
				try
				{
					connection = DBUtils.getSystemDBConnection(false);
					 
					persistJob(connection);
					updateChildrenStatus(connection);
					connection.commit();
					persistenceSuccess = true;

					// reset the sync request once we are able to persist
					if (askForSyncModule)
						askForSyncModule = false;
				} catch (WFException e)
				{
					// A connectivity or transaction failure counts as a database outage. The flag
					// stays false, the keep-alive module is told, and _step1 is queued again, so
					// the next run retries persistence before the node.
					if ((e instanceof WFConnectivityException) || (e instanceof WFTransactionException))
					{
						persistenceSuccess = false; 
						// notify the keepalive module of database unavailability
						KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
						keepAlive.performSuspend(false);
						workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this,
								this.currentNode, new Runnable()
								{
									public void run()
									{
										_step1();
									}
								}));
						return;
					}
					else // otherwise treat it as a workflow exception
					{
						logger.enqueue(0, 0, "WFMEngineWorker", -1,
								wfd.currentCasePacket.getLongJobId().toString(), MessageFormat.format(
										MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"),
										e.toString()), getServiceId());
						_setWorkflowException(e);
						_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
						handleException(e);
					}
				} catch (SQLException e)
				{
					// Same rule as for WFException: only a lost connection causes a retry. Any
					// other SQL error goes to workflow error handling.
					if (DBUtils.isDBConnectionFailure(e))
					{
						persistenceSuccess = false; 
						// notify the keepalive module of database unavailability
						KeepAliveModule keepAlive = (KeepAliveModule) WFManager.getModuleManager().getModule("keep_alive");
						keepAlive.performSuspend(false);
						workManager.putWork(new EngineWorkItem(wfd.currentCasePacket.getJobId(), this,
								this.currentNode, new Runnable()
								{
									public void run()
									{
										_step1();
									}
								}));
						return;
					}
					else // otherwise treat it as a workflow exception
					{
						logger.enqueue(0, 0, "WFMEngineWorker", -1,
								wfd.currentCasePacket.getLongJobId().toString(), MessageFormat.format(
										MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"),
										e.toString()), getServiceId());
						_setWorkflowException(e);
						_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
						handleException(e);
					}
				} finally
				{
					if (connection != null)
					{
						DBUtils.releaseSystemDBConnection(connection);
					}
				}
			}
		}
				
		// Both fields hold the start time here. doNodeExited turns statNodeDuration into elapsed
		// time: a start of 1000 and an exit at 1250 gives 250 ms.
		statisticsCounter = System.currentTimeMillis();
		statNodeDuration = System.currentTimeMillis();

		_setStatus(RUNNING);

		// These are cleared before the node runs, so any user interaction or queue left over from
		// the previous step is dropped.
		bUserInteraction = false;
		bManualUserInteraction = false;
		queue = null;

		// run current node
		String cNode = null;
		try
		{
			if (comp instanceof WFProcessNode)
			{
				WFProcessNode node = (WFProcessNode) comp;
				cNode = node.getClass().getName();

				comp.setReturnValue(0);
				comp.setReturnText("");
				try
				{
					node.nodeEntered();
				} catch (WFException e)
				{
					// A retry request queues _step1 again and returns without exiting the node.
					// nodeEntered then runs once more on the same node.
					if (e instanceof WFRetryException)
					{
						long jobId = wfd.currentCasePacket.getJobId();
						logWarning(MessageFormat
								.format(
										MsgHandler
												.getString("1040",
														"Exception processing node {0} with job #{1}, attempting processing again :: {2}"),
										currentNode, new Long(jobId), e));
						workManager.putWork(new EngineWorkItem(jobId, this, this.currentNode, new Runnable()
						{
							public void run()
							{
								_step1();
							}
						}));
						return;
					}
					else
						handleNodeException(e);
				} catch (RuntimeException e)
				{
					handleNodeException(e);
				} catch (Exception e)
				{
					handleNodeException(e);
				}
				// If the node asked for user interaction, exit and advance are deferred. _step2
				// finishes them later.
				if (!bUserInteraction)
				{
					doNodeExited(node);
					_updateState();
				}
			}
			else if (comp instanceof WFRule)
			{
				doEval((WFRule)comp);
				_updateState();
			}
			else if (comp instanceof WFSwitch)
			{
				doEvalKey((WFSwitch)comp);
				_updateState();
			}
		} catch (WFException e)
		{
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (RuntimeException e)
		{
			if (cNode != null)
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1041",
						"Got Runtime Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', Node: ''{3}'',  {4}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								cNode, e }));
			}
			else
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1042",
						"Got Runtime Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', {3}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								e }));

			}
			e.printStackTrace();
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Exception e)
		{
			if (cNode != null)
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1043",
						"Got Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', Node: ''{3}'',  {4}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								cNode, e }));
			}
			else
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1044",
						"Got Exception in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', {3}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								e }));
			}
			e.printStackTrace();
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Error e) //catching any Errors from executing the node
		{
			if (cNode != null)
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1045",
						"Got Error in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', Node: ''{3}'',  {4}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								cNode, e }));
			}
			else
			{
				logWarning(MessageFormat.format(MsgHandler.getString("1046",
						"Got Error in workflow for ID #{0}. Workflow: ''{1}'', Step: ''{2}'', {3}"),
						new Object[] { Long.toString(wfd.currentCasePacket.getJobId()), wfd.name, currentNode,
								e }));
			}
			e.printStackTrace();
			handleError(e);
		}
	}

	/**
	 * Completes a process node whose exit was deferred for user interaction. comp must be a
	 * WFProcessNode here, otherwise the cast throws.
	 */
	synchronized public void _step2()
	{
		long statNodeDuration = 0L;

		bUserInteraction = false;
		bManualUserInteraction = false;
		queue = null;

		_setStatus(RUNNING);
		statNodeDuration = System.currentTimeMillis();


		try
		{
			doNodeExited((WFProcessNode) comp);
			_updateState();
		} catch (WFException e)
		{
			_setWorkflowException(e);
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (RuntimeException e)
		{
			e.printStackTrace();
			_setWorkflowException(e);
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Exception e)
		{
			e.printStackTrace();
			_setWorkflowException(e);
			_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
			handleException(e);
		} catch (Error e) //catching any Errors from executing the node
		{
			e.printStackTrace();
			handleError(e);
		}

	}

	/**
	 * @exception	WFException	Handles throws from WFProcessNode.nodeExited
	 */
	private void doNodeExited(WFProcessNode node) throws WFException, Exception
	{
		// The field must hold the start time set before entry. Afterwards it holds the elapsed
		// milliseconds.
		statNodeDuration = System.currentTimeMillis() - statNodeDuration;

		try
		{
			node.nodeExited();
		} catch (WFException e)
		{
			handleNodeException(e);
		}

		// handle a failed synchronization with a child job
		if (getWfSuccess() == false)
		{
			// Without a recorded cause, a generic exception naming the job id is raised instead.
			if (this.failureException == null)
			{
				_setWorkflowException(new WFException(MessageFormat.format(
						MsgHandler.getString("1047",
								"Parent Workflow did not Synchronize with the Child Job {0}"),
						new Object[]
						{ new Long(getJobId()) })));
				_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
				handleNodeException(new WFException(MessageFormat.format(
						MsgHandler.getString("1047",
								"Parent Workflow did not Synchronize with the Child Job {0}"),
						new Object[]
						{ new Long(getJobId()) })));
			}
			else
			{
				_setWorkflowException(this.failureException);
				_setWorkflowExecutionStatus("START ERROR HANDLING"); // setting per step workflow execution status
				handleNodeException(this.failureException);
			}
			// The flag is reset so that the next node does not report the same child-sync failure
			// again.
			setWfSuccess(true);
		}
		this._updateCPUStats(currentNode, node instanceof Activate);

		// update runtime info
		updateRuntimeCasePacket(node);

		// now advance to the next node
		// and check for non-process nodes
		if (startMacro == false)
			advanceFromThisProcessNode();
		else
			startMacro = false;
	}

	// returns the component of the current node, skipping inactive process nodes
	// and test process nodes when not in test mode
	private WFComponent getActiveNode()
	{
		// This can move currentNode past inactive nodes, or past test nodes when test mode is off.
		// It returns null once the end of the workflow is reached.
		Node key = (Node) wfd.nodes.get(currentNode);

		if (key instanceof ProcessNode)
		{
			if (((ProcessNode) key).inactive)
			{
				advanceFromThisProcessNode();
			}
			if (((ProcessNode) key).test)
			{
				if (wfmEngine.getConfiguration().getTestMode() == false)
				{
					advanceFromThisProcessNode();
				}
			}
			if (currentNode != null)
				return wfd.getInstance(currentNode);
			else
				return null;
		}
		else
		{
			return wfd.getInstance(currentNode);
		}
	}

	/**
	 * currentNode must name a ProcessNode. The method follows nextNode links until it reaches a
	 * node that is not skipped. A null next node ends the workflow and leaves currentNode null.
	 */
	private void advanceFromThisProcessNode()
	{
		// set next possible node
		String nextpossibleNode = currentNode;

		do
		{
			nextpossibleNode = ((ProcessNode) wfd.nodes.get(nextpossibleNode)).nextNode;
			if (nextpossibleNode == null)
				break;
			Node cnode = (Node) wfd.nodes.get(nextpossibleNode);
			// A node is skipped only if it is a ProcessNode that is inactive, or a test node while
			// test mode is off. Any other node stops the walk, so the casts inside the loop are
			// always on ProcessNodes.
			if (((cnode instanceof ProcessNode)
					&& (((ProcessNode) cnode).inactive == true || (((ProcessNode) cnode).test && wfmEngine
							.getConfiguration().getTestMode() == false))) == false)
			{
				// if next node *IS* an inactive node OR a test node when not in test mode
				// then we don't break out of the do-while loop, otherwise we break out
				// of the do-while loop
				break;
			}
		} while (true);

		currentNode = nextpossibleNode;
		logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId()
				.toString(), "advanceFromThisProcessNode " + currentNode, getServiceId());
	}

	/**
	 * Stores a copy of the node's audit details under its node name in the RUNTIME attribute. A
	 * later visit to the same node replaces the earlier entry.
	 */
	private void updateRuntimeCasePacket(WFComponent node) throws WFException
	{
		try
		{
			HashMap runtime = (HashMap) getAttribute("RUNTIME");
			if (runtime == null)
			{
				runtime = new HashMap();
				_setAttribute("RUNTIME", runtime);
			}
			Map current = node.getAuditDetails();
			if (current != null)
			{
				// A pending username goes only into the next audited node's entry and is then
				// cleared. If the node has no audit details, the username stays pending.
				Map chunk = new HashMap(current);
				if (this.getSendCasePacketUsername() != null)
				{
					chunk.put("username", this.getSendCasePacketUsername());
					this.setSendCasePacketUsername(null);
				}
				runtime.put(currentNode, chunk);
			}
		} catch (WFNoSuchAttributeException e)
		{
			// if the runtime attribute doesn't exist we don't do anything
		} catch (WFInvalidAttributeTypeException e)
		{
			// A RUNTIME attribute of the wrong type is logged and rethrown. A missing attribute is
			// ignored.
			logError(e.getMessage());
			throw e;
		}
	}
	
	private void doEval(WFRule rule) throws WFException
	{
		boolean result = rule.eval();
		updateRuntimeCasePacket(rule);
		advanceFromThisRuleNode(result);
	}
	
	private void advanceFromThisRuleNode(boolean result)
	{
		if(result)
			currentNode = ((RuleNode)wfd.nodes.get(currentNode)).trueNextNode;
		else
			currentNode = ((RuleNode)wfd.nodes.get(currentNode)).falseNextNode;
	}
	
	private void doEvalKey(WFSwitch switchNode) throws WFException
	{
		String keyValue = switchNode.evalKey();
		updateRuntimeCasePacket(switchNode);
		advanceFromThisSwitchNode(keyValue);
	}
	
	private void advanceFromThisSwitchNode(String keyValue)
	{
		// evalKey must not return null. An empty key always takes the default node, as does a
		// switch with no cases.
		if(keyValue.length() == 0)
		{
			currentNode = ((SwitchNode)wfd.nodes.get(currentNode)).defaultNode;
		}
		else
		{
			LinkedHashMap caseMapping = ((SwitchNode)wfd.nodes.get(currentNode)).caseMapping;
			if(caseMapping == null || caseMapping.size() <= 0)
			{
				currentNode = ((SwitchNode)wfd.nodes.get(currentNode)).defaultNode;
			}
			else
			{
				String selectedName; 
				String selectedNode;
						
				// Case keys have the form "name:suffix", and only the text before the first colon
				// is compared. For example, "gold:1" matches "gold". Every key must contain a
				// colon, or substring throws. The loop does not break, so the last matching case
				// wins.
				for(Iterator ci = caseMapping.keySet().iterator(); ci.hasNext();)
				{
					selectedName = (String)ci.next();
					selectedNode = caseMapping.get(selectedName).toString();
					selectedName = selectedName.substring(0, selectedName.indexOf(":"));
					if(selectedName.equals(keyValue))
						currentNode = selectedNode;
				}
			}
		}
	}
}
