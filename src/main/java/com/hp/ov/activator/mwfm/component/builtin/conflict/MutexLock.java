/*
 * Requests a mutex for the current job through the conflict_module and reports the outcome in
 * nodeExited. nodeEntered builds a KeyItem and hands it to mutexLock together with this node as
 * the RequestWaiter. The module answers through notifyResponse, with a Boolean and a KeyItem, or
 * through notifyException. These callbacks fill the result, ki and exception fields that
 * nodeExited reads, so it must run after one of them or it throws. With wait false, a result
 * variable is required to carry the outcome.
 */
package com.hp.ov.activator.mwfm.component.builtin.conflict;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.conflict.KeyItem;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.Pair;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * MWFM node for locking the mutex.
 * If the mutex is occupied, either returns immediately or waits
 * until it is released, depending on the wait parameter.
 * 
 */
public class MutexLock extends WFProcessNode 
	implements RequestWaiter{

	private static final String SOLUTION = "solution";
	private static final String KEY = "key";
	private static final String VALUE = "value";
	private static final String WAIT = "wait";
	private static final String RESULT = "result";
	private static final String INFO_STRING = "info_string";
	private static final String LOCKED_JOB_ID = "locked_job_id";
	private static final String LOCKED_INFO_STRING = "locked_info_string";
    
	private ConflictModule conflictModule = null;
	/**
	 * Outcome set by notifyResponse; null until a response arrives.
	 */
	private Boolean result = null;
	/**
	 * KeyItem set by notifyResponse; when non-null, nodeExited reports its job id as the job
	 * holding the mutex.
	 */
	private KeyItem ki = null;
	private WFException exception;
	private String returnCasePacket = null;
	private String lockedJobIdCasePacket = null;
	private String lockedInfoStringCasePacket = null;
	/**
	 * init
	 */
	@SuppressWarnings("unchecked")
	public void init(HashMap contextMap) throws WFConfigException {
		super.init(contextMap);

		if (null == contextMap.get(KEY)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("290", "Missing parameter: {0}"), KEY));
		}
		if (null == contextMap.get(VALUE)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("290", "Missing parameter: {0}"), VALUE));
		}

		conflictModule = (ConflictModule)WFManager.getModuleManager().getModule(
				"conflict_module");
		if (null == conflictModule){
			throw new WFConfigException(MessageFormat.format("Module: {0} not configured",
					"conflict_module"));	
		}
		

	}
	/**
	 * Requests the mutex lock; the result is delivered through notifyResponse or notifyException
	 * @exception WFException if entering the node fails
	 */
	public void nodeEntered() throws WFException {

		String solution = this
				.getStringValue(SOLUTION, "");
		String key = this.getStringValue(KEY);
		String value = this.getStringValue(VALUE);
		// Waiting is the default; only an explicit false makes the result parameter mandatory.
		boolean wait = this.getBoolValue(WAIT, true);
		// The PRIORITY attribute is cast to Long, so it must hold a Long. For non-persistent jobs
		// it is replaced by 0 just below.
		long priority = ((Long) this.context
				.getAttribute("PRIORITY")).longValue();
		String info_string = this.getStringValue(INFO_STRING, null);
		
		// priority is not used for non-persistent jobs
		boolean persistence = this.context.getPersistence();
		if (!persistence) {
			priority = 0;
		}

		if (!wait && !config.containsKey(RESULT)) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("4384", "Missing parameter: {0}. Parameter must be provided when {1} is false"), RESULT, WAIT));
		}
		this.returnCasePacket = (String) config.get(RESULT);
		if(returnCasePacket != null) {
			context.getAttribute(returnCasePacket);
		}
		this.lockedJobIdCasePacket = (String) config.get(LOCKED_JOB_ID);
		this.lockedInfoStringCasePacket = (String) config.get(LOCKED_INFO_STRING);
		KeyItem key_item = new KeyItem(context.getJobId(), solution, key,
				value, priority, persistence, info_string);
		// The outcome arrives through notifyResponse or notifyException, not as a return value.
		conflictModule.mutexLock(key_item, wait, this.context, this);
		return;
	}
	public void nodeExited() throws WFException {
		// Neither callback has run, so there is nothing to report.
		if(result == null && exception == null) {
			throw new WFException(MsgHandler.getString("4385", "Result is null :: The reason is one of the users interacted with this job present in the 'conflict' queue, before completion of the mutex lock operation!"));
		}
		if(null != this.result && returnCasePacket != null)
			context.setAttribute(this.returnCasePacket, this.result);
		
		// On success the job's MUTEX attribute is set to true.
		if (null != this.result && this.result) {
			context.logDebug(MsgHandler.getString("4386", "Mutex has been locked"));
			this.context.setAttribute("MUTEX", true);
		}

		// A non-null ki is logged and copied to the optional locked_job_id and locked_info_string
		// variables. For example, a response of false with an item for job 42 yields result false
		// and locked_job_id 42.
		if (ki != null) {
			context.logDebug(MessageFormat.format(MsgHandler.getString("4387", "Mutex has not been locked. Mutex is locked by: {0}"), ki.getJobId()));
		}
		
		//cp:locked_job_id
		if (lockedJobIdCasePacket != null && ki != null)
		{
			this.context.setAttribute(this.lockedJobIdCasePacket, ki.getJobId());
		}
		
		//cp:locked_info_string
		if (lockedInfoStringCasePacket != null && ki != null)
		{
			this.context.setAttribute(this.lockedInfoStringCasePacket, ki.getInfoString());
		}
		// Outputs are written before the stored exception is handled; it is then logged, the
		// return value is set to 1, and it is rethrown.
		if( exception != null) {
			context.logError(MessageFormat.format(MsgHandler.getString("4388", "Error during mutex request : {0}"), exception));
			this.setReturnValue(1);	
			throw exception;
		}
	}
	public void notifyException(WFException exception) {
		context.logDebug("MutexLock notify exception called!");
		this.exception = exception;
	}
	public void notifyResponse(Object response) {
		context.logDebug("MutexLock notify response called");		
		// The response must be a Pair of Boolean and KeyItem; otherwise the unchecked cast fails
		// with ClassCastException.
		Pair<Boolean, KeyItem>result = (Pair<Boolean, KeyItem>)response;
		this.result = result.getLeft();
		this.ki = result.getRight();
	}
}
