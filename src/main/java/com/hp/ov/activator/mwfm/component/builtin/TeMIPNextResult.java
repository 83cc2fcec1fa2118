/*
 * Implements a workflow rule that fetches the next queued result for a handle, usually one that a
 * start-directive step stored earlier. init requires the handle and xml_result parameters to name
 * case-packet variables. eval resolves the TeMIP module and the handle, waits for a message with
 * or without a timeout, and stores the reply's OK1 field in xml_result. It returns true only when
 * the reply status is Response; a cancelled queue, a failure or an exception status returns false,
 * with return values 0, 1, 2 or 3.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfm.engine.module.TeMIPModule;
import com.hp.ov.activator.mwfm.engine.module.temip.QueueIsCancelledException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class TeMIPNextResult extends WFRule implements TeMIPNodesConstants
{
	/**
	 * Initialize internal state of the rule.
	 */
	public void init (HashMap config) throws WFConfigException
	{
		super.init (config);

		// Both parameters are required here, unlike the optional outputs of the execute node,
		// because the handle is read and the result is always written.
		TeMIPNodesUtility.verifyVariableParameter (config, HANDLE);
		TeMIPNodesUtility.verifyVariableParameter (config, XMLRESULT);
	}

	/**
	 * Evaluate rule.
	 */
	public boolean eval() throws WFException
	{
		TeMIPModule temip = null;
	  String handle = "";

       // get TeMIP module
	  temip = TeMIPNodesUtility.getTeMIPModuleByContext (config, context);

	  // get handle from variable or from constant
	  try {
	  	// The empty-handle exception is thrown inside this try, so the catch below wraps it again
	  	// under message 778 with the first message as its reason.
	  	handle = (String) getVariableOrConstant (HANDLE);
	  	if (handle == null || handle.trim().length() == 0)
	      throw new WFException (MessageFormat.format (MsgHandler.getString ("777","Cant send request. The parameter handle is empty"), new Object [] {}));
	  } catch (Exception e) {
	  	throw new WFException (MessageFormat.format (MsgHandler.getString ("778","Cant get value of parameter {0} due to error: {1}"), new Object [] {HANDLE, e.getMessage()}));
	  }

			// try get timeout value and check it for correctness
		long timeout = -1;
		try {
			// A missing or non-numeric timeout leaves -1, which makes the call below wait without
			// a time limit.
			String timeoutS = getVariableOrConstant (TIMEOUT).toString ();
			if (timeoutS != null && timeoutS.trim().length() != 0)
				timeout = Long.parseLong (timeoutS.toString());
		} catch (NumberFormatException e) {
			context.logWarning (MsgHandler.getString ("771", "Wrong format of parameter timeout. Should be Integer. Ignored."));
		} catch (Exception ex) {
		}

	  // get next results
	  TeMIPResponse response = null;
	  String more = "";
	  String status = "";
	  try {
		context.logDebug (MessageFormat.format (MsgHandler.getString ("779","Try to get the next result for handle {0}"), handle));
		if (timeout >= 0)
			response = temip.waitForMessage(handle, timeout);
		else
    	  		response = temip.waitForMessage(handle);
	  } catch (QueueIsCancelledException e) {
	  	// A cancelled queue means no more results are coming, so it sets return value 0 like a
	  	// normal reply but returns false.
	  	context.logWarning ("Queue is cancelled exception catched. No more results.");
	  	setReturnValue (0);
	  	return false;
	  } catch (Exception ex) {
			context.logError (MessageFormat.format (MsgHandler.getString ("780","Cant get the next result for handle {0}. Reason: {1}"), new Object [] {handle, ex.getMessage()}));
			setReturnValue (1);
			return false;
		}

		if (config.get (XMLRESULT) != null) {
			try {
				String result = (String) response.getResult ("OK1");
				setValue (XMLRESULT, result);
				context.logDebug2 (MessageFormat.format (MsgHandler.getString ("781", "NextResult for handle {0} obtained: {1}"), handle, result));
			} catch (Exception ex) {
			}
		}

	  // These fields are read outside any try, so an exception from getResult goes straight out of
	  // eval.
	  more = (String) response.getResult ("More");
		status = (String) response.getResult ("Status");

	  // Only Response returns true; SpecializedException gives 2, CommonException gives 3, and any
	  // other status leaves the return value unset and returns false.
	  if ("Response".equals (status)) {
	  	setReturnValue (0);
	  	return true;
	  } else if ("SpecializedException".equals (status))
	  	setReturnValue (2);
	  else if ("CommonException".equals (status))
	  	setReturnValue (3);

		return false;
	}
}
