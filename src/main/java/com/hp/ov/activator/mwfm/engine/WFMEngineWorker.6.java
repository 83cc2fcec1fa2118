package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.StatisticalRecord;
import com.hp.ov.activator.mwfm.component.WFArrayIndexOutOfBoundsException;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNullAttributeException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFSyntaxException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.TransactionModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class represents a worker of the WFMEngine that processes a job.
 */
public class WFMEngineWorker implements WFContext, ObjectConstants, Types
{
    private WFMEngine	wfmEngine;
    private WorkflowDefinition wfd;
    private QueueManager queueManager;
    private WorkflowManagerModuleManager	pmm;
    private Logger	logger;
    private String     currentNode;
    private WorkManagerModule workManager;

    private boolean bStopRunningCurrentJob;
    private boolean bDiscardCurrentJob;
    /**
     * Guards both bStopRunningCurrentJob and bDiscardCurrentJob, so the flags are only read and
     * written while holding it.
     */
    private final Object stopRunningCurrentJobMutex = new Object();

    private long statStartTime=0;
    private long statEndTime=0;
    private StatisticalRecord statr=null;

    /**
     * Guarded by the instance lock of callFinishAndCleanup, so the kill and the finish run at most
     * once per worker.
     */
    private boolean cleanupAlreadyDone=false;

	/**
	 * Writes an AuditRecord to database describing the end of this workflow.<br>
	 * Nothing is written for type 1.<br>
	 * The event name may be one of:<br>
	 * 	EXCEPTIONAL_END_JOB_EVENT - type 2<br>
	 *  END_JOB_EVENT - any other type<br>
	 */
	private void _writeAudit(long jobId, int type) throws WFRetryException
	{
		// A missing auditor module skips the audit silently, and type 1 never writes a record.
		AuditModule am = (AuditModule) getModule("auditor");
		if (am != null && type != 1)
		{
			// Duration is the time from statStartTime to now in milliseconds, so statStartTime
			// must already be set and statr must not be null.
			this.statEndTime=System.currentTimeMillis();
			statr.addDurationTime((statEndTime-statStartTime));
			statr.setWaitTime();
			AuditRecord r;
			String evtType="END_JOB_EVENT";
			// Type 0 and any unknown type both give END_JOB_EVENT; only type 2 is exceptional.
			switch (type)
			{
				case 0:
					default:
					evtType="END_JOB_EVENT";
					break;
				case 2:
					evtType="EXCEPTIONAL_END_JOB_EVENT";
					break;
			}
			Long oidLong = new Long(jobId);
			r = new AuditRecord(evtType, oidLong, getSendCasePacketUsername(), wfd.name, null,
					(String) wfd.currentCasePacket.getCPVariableValue("STEP_NAME"), null, getServiceId(),
					getWorkflowOrderId(), getWorkflowType(), getWorkflowState(), null);
			statr.setEventType(evtType);
			try
			{
				am.writeRecord(r,statr,wfd);
			}
			catch (WFConnectivityException wfce)
			{
				// Losing the connection suspends the engine through the keep-alive module and
				// throws a retry, so the caller can redo the job end once the database is back.
				logError(MessageFormat.format(MsgHandler.getString("1051",
						" Lost DB connection while writing an error message into the MESSAGES table : {0}"), wfce.getMessage()));
				((KeepAliveModule) getModule("keep_alive")).performSuspend();
				throw new WFRetryException(wfce.getMessage());
			}
			catch (WFAuditException e)
			{
				// Audit failures are only logged and do not stop the job from ending.
				logError(e.getMessage());
			}
			catch (WFDBException sqle)
			{
				// A database error falls back to writing an error message through the queue
				// manager; failures there are only logged.
				try
				{
					queueManager.putErrorMessage(jobId, wfd.name, currentNode, getServiceId(), getWorkflowOrderId(),
							getWorkflowType(), getWorkflowState(), sqle.toString());
				}
				catch (WFConnectivityException wfce)
				{
					logError(MessageFormat.format(MsgHandler.getString("1051",
							" Lost DB connection while writing an error message into the MESSAGES table : {0}"), wfce.getMessage()));
				}
				catch (WFDBException sqle2)
				{
					logError(MessageFormat.format(MsgHandler.getString("1056",
							" Got SQLException while writing an error message into the MESSAGES table : {0}"), sqle2.getMessage()));
				}
			}
		}

	}

	/**
	 * Performs cleanup of resources after the job finishes.
	 * Deletes persistent representation of the job if the finished parameter was true.<br>
	 * Removes data related to this job from modules and WFMEngine class.
	 */
	private void _cleanUpJob(long jobId, boolean finished) throws WFRetryException,WFDBException
	{
		// Module and work-manager cleanup run before the persistent delete, so they are done even
		// when the delete later throws.
		pmm.cleanUpJobFromModules(jobId, wfd);
		workManager.removeWorkForJob(jobId, getPriority());
		KeepAliveModule kam=((KeepAliveModule) getModule("keep_alive"));
		try
		{
			// Persistent data, the node relation and conflict entries are removed only for a
			// finished job; the node relation only exists for unique workflows.
			if (finished)
			{
				deletePersistentJob();
				DistributedWFManagerModule dwfmm =	(DistributedWFManagerModule) getModule("distribution_module");
				if (dwfmm != null && wfd.bUnique)
				{
					dwfmm.removeNodeJobRelation(jobId, wfd);
				}
				ConflictModule cm =	(ConflictModule) getModule("conflict_module");
				if (cm != null)
				{
					cm.removeJob(jobId);
				}
			}
		}
		catch (WFConnectivityException wfce)
		{
			// On connectivity loss the engine is suspended and the engine indexes below are left
			// untouched, so a retry finds the job still registered.
			kam.performSuspend();
			throw new WFRetryException(wfce.getMessage());
		}
		// The service, order, type and state indexes are cleared before the engine's own job
		// entry.
		String serviceId = getServiceId();
		wfmEngine.removeJobForService(serviceId,jobId);
		String orderId = getWorkflowOrderId();
		wfmEngine.removeJobForOrder(orderId,jobId);
		String type = getWorkflowType();
		wfmEngine.removeJobForType(type,jobId);
		String state = getWorkflowState();
		wfmEngine.removeJobForState(state,jobId);
		wfmEngine.cleanUpJob(jobId, null, false);
	}

	/**
	 * calls <code>_cleanUpJob(long, boolean)</code> with finished set to true
	 */
	private void _cleanUpJob(long jobId) throws WFRetryException
	{
		try
		{
			// Database errors are dropped here, but a retry still propagates.
			_cleanUpJob(jobId, true);
		}
		catch (WFDBException e)
		{
		}
	}

	private void startRunning()
	{
		synchronized (stopRunningCurrentJobMutex)
		{
			// Clears only the stop flag; a pending discard flag stays set.
			bStopRunningCurrentJob = false;
		}
	}

	/**
	 * Sets the flag <code>bStopRunningCurrentJob</code> if the first argument is true,
	 * otherwise the flag <code>bDiscardCurrentJob</code>.
	 * Then marks the case packet as killed and sets the status to stopped.
	 */
	public void stopRunning(boolean bDiscardCurrentJob, boolean bForcePurgeConflicts)
	{
		synchronized (stopRunningCurrentJobMutex)
		{
			// A true first argument sets the stop flag and a false one sets the discard flag.
			if(bDiscardCurrentJob)
				this.bStopRunningCurrentJob=true;
			else
				this.bDiscardCurrentJob=true;
		}
		_setKilledCasePacket();
		_setStatus(MsgHandler.getString("1064", "Stopped, waiting for step completion"));
	}

	public boolean isStopped()
	{
		synchronized (stopRunningCurrentJobMutex)
		{
			return bStopRunningCurrentJob;
		}
	}



	public synchronized void callFinishAndCleanup()
	{
		// Checked and set under the instance lock, so concurrent callers cannot kill the job
		// twice.
		if (!cleanupAlreadyDone)
		{
			cleanupAlreadyDone=true;
			queueManager.kill(getJobId());
			// Type 1 is the code for which _writeAudit writes nothing.
			finish(1,
					new WFException(MessageFormat.format(MsgHandler.getString("1065", " Job Id {0} Killed"), Long.valueOf(getJobId()))));
		}
	}

	/**
	 * Synchronizes job to persistent storage
	 * @param conn	connection to the persistent storage, or null
	 * @param bNew	new job or update
	 * @param cp	<code>CasePacket</code> to synchronize. If null, <code>CasePacket</code> from WorkflowDefinition is taken.
	 * @throws WFConnectivityException
	 * @throws WFUniqueWorkflowException
	 * @throws WFDBException
	 * @throws WFTransactionException
	 */
	private void persistJob(Connection conn, boolean bNew, CasePacket cp) throws
			WFConnectivityException, WFUniqueWorkflowException, WFDBException, WFTransactionException
	{
		TransactionModule tm = (TransactionModule) pmm.getModule("transaction_manager");
		// Without a transaction manager nothing is stored and no error is raised.
		if (tm != null)
		{
			long timerStartTime=System.currentTimeMillis();
			try
			{
				// Four cases: with or without a connection, and with the given packet or the
				// workflow's current one.
				if (conn != null)
					if (cp == null)  tm.store(wfd.currentCasePacket, bNew, conn);
					else tm.store(cp, bNew, conn);
				else if (cp == null) tm.store(wfd.currentCasePacket, bNew);
				else tm.store(cp, bNew);
				// I/O and persistence time are recorded only for successful stores.
				_updateIOStats(timerStartTime);
				statr.addPersistenceTime(System.currentTimeMillis()-timerStartTime);
				logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
						"synchronized with persistent storage.", getServiceId());
			}
			catch (WFException we)
			{
				logger.enqueue(0, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
						MessageFormat.format(MsgHandler.getString("1039", "unable to synchronized with persistent storage: {0}"),
						we.toString()), getServiceId());
				// Each failure is rethrown as a new exception of the same category; any other
				// WFException becomes a WFTransactionException.
				if (we instanceof WFConnectivityException)
				{
					throw new WFConnectivityException(we.getMessage());
				}
				else if (we instanceof WFDBException)
				{
					throw new WFDBException(we.getMessage());
				}
				else if (we instanceof WFUniqueWorkflowException)
				{
					throw new WFUniqueWorkflowException(we.getMessage());
				}
				else
				{
					throw new WFTransactionException(we.getMessage());
				}
			}
		}
	}

	/**
	 * Deletes a persistent representation of the job (if exists) from the persistent storage
	 */
	private void deletePersistentJob()
			throws WFConnectivityException, WFDBException
	{
		TransactionModule tm = (TransactionModule) pmm.getModule("transaction_manager");
		try
		{
			if (tm != null)
			{
				// Nothing is deleted when there is no transaction manager or persistence is
				// disabled.
				if (wfd.bPersistenceDisabled) return;
				tm.removePersistedJob(wfd.currentCasePacket.getJobId(), true, 0);
				logger.enqueue(3, 0, "WFMEngineWorker", -1, wfd.currentCasePacket.getLongJobId().toString(),
						"deleted persistent storage for job #" + wfd.currentCasePacket.getJobId(), getServiceId());
			}
		}
		catch (WFException we)
		{
			logError(MessageFormat.format(MsgHandler.getString("1066",
					"unexpected exception deleting persistent storage for job #{0}: {1}"),
					Long.toString(wfd.currentCasePacket.getJobId()), we.toString()));
			// Only connectivity and database failures propagate; other WFExceptions are logged and
			// swallowed.
			if (we instanceof WFConnectivityException)
			{
				throw new WFConnectivityException(we.getMessage());
			}
			else if (we instanceof WFDBException)
			{
				throw new WFDBException(we.getMessage());
			}
		}
	}

	/**
	 * Logs an error message for the current node
	 */
	@Override
	public void logError(String message)
	{
		// Level 0 is used for errors, 1 for warnings, 2 for info, 3 for debug and 4 for detailed
		// debug.
		logger.enqueue(0, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message,getServiceId());
	}

	/**
	 * Logs an error message for an endHandler, if used. Uses the actual classname. Otherwise uses static "EndHandler"
	 * @param message	error message to display
	 * @param endHndIndex	index of the current end handler
	 */
	public void logEndHandlerError(String message, int endHndIndex)
	{
		String endHandlerName = "EndHandler";
		// When handler instances exist, endHndIndex must be within the array.
		if (wfd.endHandlerInstances != null)    endHandlerName = wfd.endHandlerInstances[endHndIndex].getClass().getName();
		logger.enqueue(0, 1, endHandlerName, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * Logs an error message for an errorHandler, if used. Uses the actual classname,
	 * otherwise uses static "ErrorHandler"
	 * @param message	error message to display
	 * @param errHndIndex	index of the current error handler
	 */
	public void logErrorHandlerError(String message, int errHndIndex)
	{
		String errorHandlerName = "ErrorHandler";
		// When handler instances exist, errHndIndex must be within the array.
		if (wfd.errorHandlerInstances != null)    errorHandlerName = wfd.errorHandlerInstances[errHndIndex].getClass().getName();
		logger.enqueue(0, 1, errorHandlerName, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs a debug message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logDebug(String message)
	{
		logger.enqueue(3, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs a detailed debug message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logDebug2(String message)
	{
		logger.enqueue(4, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs an info message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logInfo(String message)
	{
		logger.enqueue(2, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * logs a warning message for the current node via the logger
	 * @param message String to log
	 */
	@Override
	public void logWarning(String message)
	{
		logger.enqueue(1, 1, currentNode, -1,
				wfd.currentCasePacket.getLongJobId().toString(), message, getServiceId());
	}

	/**
	 * This method returns default values in case the CasePacketVariable has not been initialized.<br>
	 * Depending on the variable/field type, it returns one of:
	 * <br/>
	 * Long if the type is Integer<br/>
	 * Double if the type is Float<br/>
	 * Boolean if the type is Boolean<br/>
	 * String if the type is String<br/>
	 * null otherwise
	 */
	private Object getDefaultValue(String type, String varName)
	{
		// Integer variables default to a Long and Float variables to a Double; unknown types give
		// null.
		if (type.equals("Integer"))
		{
			logDebug2("getting null attribute '" + varName + "', default value 0");
			return new Long(0);
		}
		else if (type.equals("Float"))
		{
			logDebug2("getting null attribute '" + varName + "', default value 0.0");
			return new Double(0);
		}
		else if (type.equals("String"))
		{
			logDebug2("getting null attribute '" + varName + "', default value \"\"");
			return new String("");
		}
		else if (type.equals("Boolean"))
		{
			logDebug2("getting null attribute '" + varName + "', default value false");
			return new Boolean(false);
		}
		return null;
	}

	/**
	 * @param attrName a String representation of the name of the global used in the workflow.
	 * It is in the form:
	 * [variable name][property1]...[propertyN]
	 * properties may include [index], .[field], #, {key}, and are used to get a value from the
	 * variable specified, where the variable may contain an array, list or map
	 * <br/>
	 **/
	@Override
	public Object getAttribute(String attrName)
			throws WFNoSuchAttributeException, WFNullAttributeException,
			WFIllegalOperationException, WFArrayIndexOutOfBoundsException, WFSyntaxException
	{
		//this is just a start time hidden variable
		if (attrName.equals("START_TIME")){
			// Checked before the case packet lookup, so a variable named START_TIME is never read.
			return new Long(wfd.currentCasePacket.getStartTime());
		}
		// get the (legal) part before first property access
		int propIndx = findNextSpecialChar(attrName, 0);
		// -1 only when attrName is empty or holds nothing but special characters.
		if (propIndx == -1)
		{
			throw new WFNoSuchAttributeException(MsgHandler.getString("356", "no variable specified"));
		}
		// Example: "list[2].name" gives varName "list" and propIndx 4, the '['.
		String varName = attrName.substring(0, propIndx);
		CasePacketVariable cpv = wfd.currentCasePacket.getCPVariable(varName);
		if (cpv == null)    throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("357",
				"variable {0} is not defined in the case packet"), varName));
		String type = cpv.getType();
		Object value = _getAttribute(varName);
		// An unset variable is replaced by its type default before any property is applied.
		if (value == null)    value = getDefaultValue(type, varName);
		Object detailValue;
		detailValue = handleDetails(value, varName, attrName, propIndx);
		logDebug2("In getAttribute: Type of case packet '" + varName + "' is " + type + " with value '" + detailValue + "'.");
		return detailValue;
	}

	/**
	 * Returns the first occurrence in attrName containing one of the special characters.<br/>
	 * Warning: escape characters are not handled.
	 * @param attrName the String to search in
	 * @param start the index to start looking from
	 * @return the index of the next property, which is a start of '.', '#', '{', '['
	 * or -1 for no special char in remainder of attrName
	 */
	private int findNextSpecialChar(String attrName, int start)
	{
		// StringTokenizer skips leading delimiters, so the result is start plus the length of the
		// first token; for "a.b" from 0 it is 1.
		String s = attrName.substring(start);
		StringTokenizer tok = new StringTokenizer(s, ".#{[");
		if (tok.hasMoreTokens())
		{
			return start + tok.nextToken().length();
		}
		else
		{
			// An empty or all-delimiter remainder gives -1.
			return -1;
		}
	}

	private Object handleDetails(Object value, String varName, String attrName, int propIndx)
			throws WFNoSuchAttributeException, WFNullAttributeException,
			WFIllegalOperationException, WFArrayIndexOutOfBoundsException, WFSyntaxException
	{
		// Each call consumes one property and recurses; reaching the end of attrName ends the
		// walk.
		if (propIndx == attrName.length())
		{
			// we have processed all the details, give back the value
			return value;
		}
		// A null value may only be followed by '#', which reports size 0.
		if ((value == null) && (attrName.charAt(propIndx) != '#'))
		{
			throw new WFNullAttributeException(MessageFormat.format(MsgHandler.getString("1067",
					"value of variable {0} is null in: {1}"), varName, attrName));
		}
		int newIndx;
		Object newValue;
		switch (attrName.charAt(propIndx))
		{
			case '[':// get array element
			{
				newIndx = findMatchingBracket(attrName, propIndx + 1);
				if (newIndx == -1)
				{
					throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("358",
							"could not parse {0}, missing closing bracket for array index"), attrName));
				}
				newValue = getArrayElement(value, attrName.substring(propIndx + 1, newIndx), varName);
				// Skips past the ']' so the next property starts right after it.
				newIndx += 1;
				break;
			}
			case '{':// get Map value for key
			{
				newIndx = findMatchingBrace(attrName, propIndx + 1);
				if (newIndx == -1)
				{
					throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("359",
							"could not parse {0}, missing closing brace for Map reference"), attrName));
				}
				newValue = getMapElement(value, attrName.substring(propIndx + 1, newIndx), varName);
				newIndx += 1;
				break;
			}
			case '.':// get field value
			{
				newIndx = findNextSpecialChar(attrName, propIndx + 1);
				if (newIndx == -1)
				{
					throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("360",
							"no field specified for accessing bean: {0}"), attrName));
				}
				newValue = getFieldValue(value, attrName.substring(propIndx + 1, newIndx), varName);
				break;
			}
			case '#':// get size of array/Collection/Map, return Long type
			{
				// Returns at once, so anything after '#' is ignored.
				return getSize(value, varName);
			}
			default:
				throw new WFNoSuchAttributeException(MsgHandler.getString("1068", "unexpected error"));
		}
		return handleDetails(newValue, varName, attrName, newIndx);
	}

	/**
	 * do the actual work of retrieving the element at the given index in the array or list
	 * @param value the array or List
	 * @param indexStr String version of an <code>int</code>, or the name of a variable which
	 * contains a Long, containing the index of the element to be returned
	 * @param varName argument
	 * @return the referenced object
	 */
	private Object getArrayElement(Object value, String indexStr, String varName)
			throws WFNoSuchAttributeException, WFIllegalOperationException, WFArrayIndexOutOfBoundsException
	{
		int index;
		try
		{
			// A literal number is tried first; otherwise indexStr is resolved as an attribute,
			// which must hold a Long.
			index = Integer.parseInt(indexStr);
		}
		catch (NumberFormatException nfe)
		{
			index = ((Long) this.getAttribute(indexStr)).intValue();
		}
		Object elem = null;
		try
		{
			if (value instanceof List)
			{
				elem = ((List) value).get(index);
			}
			else if (value instanceof Object[])
			{
				// Object arrays are indexed directly; primitive arrays go through reflection
				// below.
				elem = ((Object[]) value)[index];
			}
			else if (value.getClass().isArray())
			{
				elem = Array.get(value, index);
			}
			else if (value instanceof Iterable)
			{
				// Other Iterables are copied into a list to reach the element, walking the whole
				// sequence each time.
				List temp = new ArrayList();
				for (Object obj : (Iterable) value)	temp.add(obj);
				elem = temp.get(index);
			}
			else    throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("4177",
					"could not reference {0} as an array or a list"), varName));
		}
		catch (IndexOutOfBoundsException ioobe)
		{
			// Array and list index errors both extend IndexOutOfBoundsException and end up here,
			// including negative indexes.
			throw new WFArrayIndexOutOfBoundsException(MessageFormat.format(MsgHandler.getString("361",
					"array index out of bounds for var {0}: {1}"), varName, ioobe.getMessage()));
		}
		return elem;
	}

	/**
	 * @param value Object reference being searched
	 * @param keystr the name or literal to the in the map, if the key is enclosed by double quotes
	 * then it is a literal, otherwise it is the name of an attribute of the case packet to search for
	 * @return null if keystr is not valid key into the Map or if the value of keystr is not set in
	 * the case packet, else the value associated with the key in the Map.
	 * @throws com.hp.ov.activator.mwfm.component.WFSyntaxException
	 */
	private Object getMapElement(Object value, String keystr, String varName)
			throws WFNoSuchAttributeException, WFSyntaxException, WFIllegalOperationException
	{
		if (keystr.equals(""))
		{
			throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("363",
					"invalid reference into Map {0}, no key specified"), varName));
		}
		Object key;
		// A leading quote marks a String literal key; otherwise the key text is resolved as a
		// nested attribute.
		if (keystr.charAt(0) == '\"')
		{// keystr is a String constant
			int close;
			// look for close quotes
			close = findMatchingQuote(keystr, 1);
			if (close == -1)
			{
				throw new WFSyntaxException(MessageFormat.format(MsgHandler.getString("364",
						"invalid reference into Map {0}, missing closing quote for constant: {1}"), varName, keystr));
			}
			// The key is the text between the opening quote and the next quote; anything after the
			// closing quote is ignored.
			key = keystr.substring(1, close);
		}
		else
		{// gets the Object attribute
			key = getAttribute(keystr);
		}
		try
		{
			// A missing key gives null, which fails in handleDetails unless no property or only
			// '#' follows.
			return ((Map) value).get(key);
		}
		catch (ClassCastException cce)
		{
			throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("365",
					"could not reference {0} as a Map"), varName));
		}
	}

	private Object getSize(Object value, String varName) throws WFIllegalOperationException
	{
		// Checks run from most to least specific; null counts as size 0.
		if (value == null)   return new Long(0);
		else if (value instanceof List)    return new Long(((List) value).size());
		else if (value instanceof Object[])    return new Long(((Object[]) value).length);
		else if (value.getClass().isArray())    return new Long(Array.getLength(value));
		else if (value instanceof Collection)    return new Long(((Collection) value).size());
		else if (value instanceof Map)    return new Long(((Map) value).size());
		else if (value instanceof Iterable)
		{
			List temp = new ArrayList();
			for (Object obj : (Iterable) value)	temp.add(obj);
			return new Long(temp.size());
		}
		else    throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("1071",
				"invalid attempt to get size of variable: {0}"), varName));
	}

	/**
	 * Attempts to get value of a property from the java bean represented by value<br/>
	 * by invoking its getter method
	 * @param value the reference
	 * @param fieldName the javabeans property to get the value from
	 * @throws WFIllegalOperationException in case introspection fails, or reflection fails
	 */
	private Object getFieldValue(Object value, String fieldName, String varName)
			throws WFIllegalOperationException
	{
		Method m = null;
		Class c = null;
		try
		{
			c = value.getClass();
			// The getter is found by introspection on the runtime class of value.
			m = getterMethod(fieldName, c);
		}
		catch (IntrospectionException ie)
		{
			throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("162",
					"method {0}.{1} not found"), c, m));
		}
		catch (WFNoSuchAttributeException wfnse)
		{
			throw new WFIllegalOperationException(wfnse.getMessage());
		}
		try
		{
			// The getter is called with no arguments.
			return m.invoke(value, (Object[]) null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new WFIllegalOperationException(
					MessageFormat.format(MsgHandler.getString("366",
							"exception invoking method {0} to get field from variable {1}: {2}"),
					m, varName, e.getMessage()));
		}
	}

	private int findMatchingQuote(String s, int start)
	{
		// Escaped quotes are not recognised; the first quote at or after start closes the literal.
		int indx = s.indexOf("\"", start);
		return indx;
	}

	/**
	 * returns the index of the ']' matching an already opened '[', counting nested brackets, or -1
	 */
	private int findMatchingBracket(String s, int start)
	{
		// Starts at 1 for the '[' just before start. Example: "m[idx[1]]" from 2 counts up at 5,
		// down at 7 and returns 8.
		int onsChrs = 1;
		int indx = start;
		for (; indx < s.length(); indx++)
		{
			char c = s.charAt(indx);
			switch (c)
			{
				case '[':
				{
					onsChrs += 1;
					break;
				}
				case ']':
				{
					onsChrs -= 1;
					break;
				}
				default:
				{
					/* do nothing */
					;
				}
			}
			if ((c == ']') && (onsChrs == 0))
			{
				return indx;
			}
		}
		return -1;
	}

	/**
	 * returns the index of the '}' matching an already opened '{', counting nested braces, or -1
	 */
	private int findMatchingBrace(String s, int start)
	{
		// Starts at 1 for the '{' just before start, so nested braces inside a key expression are
		// skipped.
		int onsChrs = 1;
		int indx = start;
		for (; indx < s.length(); indx++)
		{
			char c = s.charAt(indx);
			switch (c)
			{
				case '{':
				{
					onsChrs += 1;
					break;
				}
				case '}':
				{
					onsChrs -= 1;
					break;
				}
				default:
				{
					/* do nothing */
					;
				}
			}
			if ((c == '}') && (onsChrs == 0))
			{
				return indx;
			}
		}
		return -1;
	}

	/**
	 * Positions must line up with VALID_TYPES, since _mapClassToType returns the entry at the same
	 * index.
	 */
	private static final Class[] MAP = new Class[]{
			Integer.class, // -> Integer
			Float.class, // -> Float
			String.class, // -> String
			Boolean.class, // -> Boolean
			Object.class // -> Object
	};

	//wrt the Types interface
	private String _mapClassToType(Class c)
	{
		for (int i = 0; i < MAP.length; i++)
		{
			// Classes are compared by identity, so subclasses do not match and an unlisted class
			// gives null.
			if (MAP[i] == c)    return VALID_TYPES[i];
		}
		return null;
	}
}
