/*
 * Attaches an info string to a mutex through the conflict_module. init requires key, value and
 * info_string and fetches the module. nodeEntered builds a KeyItem for the current job with
 * priority 0 and the configured info string and passes it to mutexSetInfo. Nothing is written back
 * to the case packet.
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
 * MWFM node for setting the lock info/status
 * of a particular mutex.
 * 
 */
public class MutexSetInfo extends WFProcessNode {

	private static final String SOLUTION = "solution";
	private static final String KEY = "key";
	private static final String VALUE = "value";
	private static final String INFO_STRING = "info_string";
    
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
		// info_string is mandatory here because it is the value being stored on the mutex.
		if (null == contextMap.get(INFO_STRING)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("290", "Missing parameter: {0}"), INFO_STRING));
		}
		
		conflictModule = (ConflictModule)WFManager.getModuleManager().getModule(
				"conflict_module");
		if (null == conflictModule){
			throw new WFConfigException(MessageFormat.format("Module: {0} not configured",
					"conflict_module"));	
		}
		
	}
	/**
	 * Sets mutex result information
	 * @exception WFException if entering the node fails
	 */
	public void nodeEntered() throws WFException {

		
		String solution = this
		.getStringValue(SOLUTION, "");
		String key = this.getStringValue(KEY);
		String value = this.getStringValue(VALUE);
		// Unlike solution, info_string is read with no default.
		String info_string = this.getStringValue(INFO_STRING);

		boolean persistence = this.context.getPersistence();

		// The job id from the context ties the update to the calling job; priority is fixed at 0.
		KeyItem key_item = new KeyItem(context.getJobId(),
				solution, key, value, 0,
				persistence, info_string);
		this.conflictModule.mutexSetInfo(key_item);
	}
}
