/*
 * Runs a workflow step that starts a TeMIP directive without waiting for its results. init
 * requires a handle variable, a connection id and a directive source. nodeEntered builds the
 * request map like the execute node does, adds a generated handle, stores that handle in the
 * handle variable and then sends odc::StartDirective. A later next-result rule can read that
 * handle to collect the results. Return value 0 means the request was sent, and 1 means storing
 * the handle or sending the request failed.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.TeMIPModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class TeMIPStartDirective extends WFProcessNode implements TeMIPNodesConstants
{
	private int parametersType = FILETYPE;

	public void init (HashMap config) throws WFConfigException
	{
		super.init (config);

		if (config == null)
			throw new WFConfigException("Invalid parameter: config is null");

		// The handle must name a case-packet variable, because nodeEntered writes the generated
		// handle into it.
		TeMIPNodesUtility.verifyVariableParameter (config, HANDLE);
	    TeMIPNodesUtility.verifyConnectionParameters (config);
	    TeMIPNodesUtility.verifyDirectiveParameters (config);
	}

	/**
	 * Nodes main business logic.
	 */
	public void nodeEntered() throws WFException
	{
		TeMIPModule temip = null;
	    HashMap parameters = null;
	    String handleId = "";
		String connectionId = (String) getVariableOrConstant (CONNECTION);


	  	temip = TeMIPNodesUtility.getTeMIPModuleByContext (config, context);
	  	parametersType = TeMIPNodesUtility.defineDirectiveParametersType (config, context);

		parameters = TeMIPNodesUtility.collectStartDirectiveParameters (config, context, parametersType);
		handleId = TeMIPNodesUtility.generateHandleId (context);
		// The handle is sent inside the request map as well as passed as an argument to the
		// request call.
		parameters.put (HANDLE, handleId);
			// try get timeout value and check it for correctness
		long timeout = -1;
		try {
			// A missing or non-numeric timeout leaves -1, and the request is then sent without a
			// timeout.
			String timeoutS = getVariableOrConstant (TIMEOUT).toString ();
			if (timeoutS != null && timeoutS.trim().length() != 0)
				timeout = Long.parseLong (timeoutS.toString());
		} catch (NumberFormatException e) {
			context.logWarning (MsgHandler.getString ("771", "Wrong format of parameter timeout. Should be Integer. Ignored."));
		} catch (Exception ex) {
		}

		try {
			context.logDebug2 (MessageFormat.format (MsgHandler.getString ("794","Set handle {0} into parameter {1} "), handleId, HANDLE));
			// The handle is stored before the request is sent, so the variable holds it even when
			// sending fails.
			setValue (HANDLE, handleId);

			context.logDebug (MessageFormat.format (MsgHandler.getString ("795","Send StartDirective request to {0}"), connectionId));
			if (timeout >= 0)
    	  		temip.makeSynchronousRequest (connectionId, "odc::StartDirective", parameters, handleId, timeout, false);
			else
				temip.makeSynchronousRequest (connectionId, "odc::StartDirective", parameters, handleId, false);

			// Reached only when both steps succeed; the response of the request is not examined.
			setReturnValue (0);
	  } catch (WFException ex) {
	  	// Any WFException, whether from setValue or from the request, ends up here under the
	  	// set-handle message, and other exceptions use the start message; both set 1.
	  	context.logError (MessageFormat.format (MsgHandler.getString ("796","Cant set handle due to error : {0}"), new Object [] {ex.getMessage()}));
	  	setReturnValue (1);
	  } catch (Exception ex) {
			context.logError (MessageFormat.format (MsgHandler.getString ("797","Cant start directive due to error: {0}"), new Object []{ex.getMessage()}));
			setReturnValue (1);
	  }
	}

	public void nodeExited() throws WFException
	{
	}
}
