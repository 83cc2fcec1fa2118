/*
 * Releases a mutex for the current job through the conflict_module. init requires key and value
 * and fetches the module, failing configuration if the module is absent. nodeEntered builds a
 * KeyItem from solution, key and value, with the job id, priority 0 and no info string. It passes
 * that item to mutexUnlock.
 */
package com.hp.ov.activator.mwfm.component.builtin.conflict;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.conflict.KeyItem;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * MWFM node for unlocking the mutex which is held by the
 * executing job.
 * 
 */
public class MutexUnlock extends WFProcessNode {

	private static final String SOLUTION = "solution";
	private static final String KEY = "key";
	private static final String VALUE = "value";
    
	private ConflictModule conflictModule = null;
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
	 * Unlocks the mutex held by the executing job
	 * @exception WFException if entering the node fails
	 */
	public void nodeEntered() throws WFException {
		// Solution defaults to an empty string, the same default the lock and info nodes use, so
		// the same mutex is addressed when it is omitted.
		String solution = this
				.getStringValue(SOLUTION, "");
		String key = this.getStringValue(KEY);
		String value = this.getStringValue(VALUE);

		boolean persistence = this.context.getPersistence();

		// The job id from the context identifies the releasing job; nothing is written back to the
		// case packet.
		KeyItem key_item = new KeyItem(context.getJobId(),
				solution, key, value,
				0, persistence,
				null);
		this.conflictModule.mutexUnlock(key_item);

	}
}
