/*
 * Reads the info string attached to a mutex and stores it in a case-packet variable. init requires
 * key, value and info_string and fetches the conflict_module. nodeEntered builds a KeyItem for the
 * current job from solution, key and value and asks the module for that mutex. It then copies the
 * returned item's info string into the variable named by info_string.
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
 * MWFM node for checking the lock info/status
 * of a particular mutex.
 * 
 */
public class MutexGetInfo extends WFProcessNode {

	private static final String SOLUTION = "solution";
	private static final String KEY = "key";
	private static final String VALUE = "value";
	private static final String INFO_STRING = "info_string";
    
	private ConflictModule conflictModule = null;
	private String returnCasePacket = null;
	/**
	 * init
	 */
	@SuppressWarnings("unchecked")
	public void init(HashMap contextMap) throws WFConfigException {
		super.init(contextMap);

		// Each required parameter is checked for a null value, so a key that is present but mapped
		// to null also fails.
		if (null == contextMap.get(KEY)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("290", "Missing parameter: {0}"), KEY));
		}
		if (null == contextMap.get(VALUE)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("290", "Missing parameter: {0}"), VALUE));
		}
		if (null == contextMap.get(INFO_STRING)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("290", "Missing parameter: {0}"), INFO_STRING));
		}
		
		// The module is fetched in init and kept for later entries; without it the node cannot
		// run, so configuration fails.
		conflictModule = (ConflictModule)WFManager.getModuleManager().getModule(
				"conflict_module");
		if (null == conflictModule){
			throw new WFConfigException(MessageFormat.format("Module: {0} not configured",
					"conflict_module"));	
		}
		
	}
	/**
	 * Reads the info string of the mutex into the configured case-packet variable
	 * @exception WFException if entering the node fails
	 */
	public void nodeEntered() throws WFException {
		
		// Solution is optional and defaults to an empty string; key and value are read without a
		// default.
		String solution = this
		.getStringValue(SOLUTION, "");
		String key = this.getStringValue(KEY);
		String value = this.getStringValue(VALUE);

		boolean persistence = this.context.getPersistence();
		
		this.returnCasePacket = (String) config.get(INFO_STRING);
		context.getAttribute(returnCasePacket);
		// Priority 0 and a null info string are passed for this read. The info of the item
		// returned by mutexGet, not of this one, is written back.
		KeyItem key_item = new KeyItem(context.getJobId(),
				solution, key, value,
				0, persistence,
				null);
		
		key_item = conflictModule.mutexGet(key_item);
		context.setAttribute(returnCasePacket, key_item.getInfoString());
	}

}
