package com.hp.ov.activator.mwfm.component.builtin.ucmdb;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.ExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This class is the base class of all UCMDB related nodes that perform external requests.
 * It checks the common parameter module_name and implements all the common logic for such nodes. Supports
 * exception propagation from external request handling and engine modules
 * @see RequestWaiter
 */
public abstract class AbstractUCMDBRequestNode extends WFProcessNode implements RequestWaiter {

	/**
	 * Set by nodeEntered from the module_name lookup and used by subclasses to send the request,
	 * so it stays null until nodeEntered has run.
	 */
	ExternalRequestModule module;
	
	/** holds the exception info from the ucmdb module*/
	UCMDBException exception=null;
	
	/**
	 * called when the request fails. Sets the exception variable to be used in 
	 * nodeExited method. 
	 */
	public void notifyException(WFException e) {
		// Only a UCMDBException may arrive here, because the cast rejects any other WFException
		// subtype. The stored exception is rethrown later from nodeExited.
		exception=(UCMDBException)e;
		
	}

	/**
	 * Initializes the parameters local to the abstract class. Only module_name is required by the abstract class.
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		// Only the presence of the key is checked here. Its value is resolved in nodeEntered,
		// either as a case-packet variable or as a constant.
		if (!config.containsKey("module_name"))
			throw new WFConfigException(
					MessageFormat.format(MsgHandler.getString("665", "Missing {0} parameter"),
							"module_name"));

	}

	/**
	 * Does the module instantiation
	 */
	public void nodeEntered() throws WFException {
		String moduleName = (String) Util.getVariableOrConstant(
				"module_name", config, context);
		
		
		context
				.logDebug2(
						MessageFormat
								.format(
										MsgHandler
												.getString("2749",
														"AbstractUCMDBRequestNode.nodeEntered():Getting Module with the name -{0} "),
										moduleName));
		
		// A null result means no module is registered under that name. The node then fails before
		// any request is sent.
		module = (ExternalRequestModule) context.getModule(moduleName);
		if (module == null)
			throw new WFException(
					MessageFormat
							.format(
									MsgHandler
											.getString("2750",
													"Cannot instantiate the module with the name - {0}"),
									moduleName));

	}

	/**
	 * performs the exception propagation
	 */
	public void nodeExited() throws WFException {
		// A failure recorded by notifyException surfaces here, on node exit, rather than inside
		// the module callback.
		if(exception!=null){
			exception.printStackTrace();
			throw exception;
		}

	}

}
