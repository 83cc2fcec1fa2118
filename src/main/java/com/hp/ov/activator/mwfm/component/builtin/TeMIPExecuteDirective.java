/*
 * Runs a workflow step that sends one odc::ExecuteDirective request to a TeMIP module and waits
 * for its reply. init checks the node configuration, and the optional output parameters are
 * checked only if they are configured. nodeEntered then finds the module, works out which
 * directive source to use, builds the request map and a handle, reads an optional timeout and
 * sends the request. It copies the chosen reply fields into case-packet variables and maps the
 * reply status to return value 0, 2 or 3, or to 1 if sending fails.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.TeMIPModule;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class TeMIPExecuteDirective extends WFProcessNode implements TeMIPNodesConstants
{
	/**
	 * Holds the directive source type from the last nodeEntered call; it is overwritten on every
	 * entry, so the FILETYPE default only stands until the node first runs.
	 */
	private int parametersType = FILETYPE;

	/**
	 * Initializes correct init state of config and parses/validates all apropriate data.
	 */
	public void init(HashMap config) throws WFConfigException
	{
		super.init(config);

		if (config == null)
			throw new WFConfigException("Invalid parameter: config is null");

		// Each output parameter is optional, but when it is present it must name a case-packet
		// variable rather than a "constant:" value, because nodeEntered writes the result into it.
		if (config.get (XMLRESULT) != null)
			TeMIPNodesUtility.verifyVariableParameter (config, XMLRESULT);
		if (config.get (XMLRESULTS) != null)
			TeMIPNodesUtility.verifyVariableParameter (config, XMLRESULTS);
		if (config.get (RESULTCOUNT) != null)
			TeMIPNodesUtility.verifyVariableParameter (config, RESULTCOUNT);
		if (config.get (ERRORFLAG) != null)
			TeMIPNodesUtility.verifyVariableParameter (config, ERRORFLAG);

	  // Both checks throw WFConfigException when the connection id or every directive source is
	  // missing, so a bad configuration is rejected before the node can run.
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

	  // The type is worked out again from the values resolved at run time, because a variable that
	  // passed the init check may still be empty now.
	  parametersType = TeMIPNodesUtility.defineDirectiveParametersType (config, context);
	  parameters = TeMIPNodesUtility.collectStartDirectiveParameters (config, context, parametersType);

	  handleId = TeMIPNodesUtility.generateHandleId(context);

		// try get timeout value and check it for correctness
		long timeout = -1;
		try {
			// A missing timeout makes toString throw, and the generic catch below swallows that,
			// so timeout stays -1 and the request is sent without a timeout.
			String timeoutS = getVariableOrConstant (TIMEOUT).toString ();
			if (timeoutS != null && timeoutS.trim().length() != 0)
				timeout = Long.parseLong (timeoutS.toString());
		} catch (NumberFormatException e) {
			context.logWarning (MsgHandler.getString ("771", "Wrong format of parameter timeout. Should be Integer. Ignored."));
		} catch (Exception ex) {
		}

	  TeMIPResponse response = null;
	  try
	  {
			context.logDebug (MessageFormat.format (MsgHandler.getString ("774","Send ExecuteDirective request to {0}"), connectionId));
			// Zero counts as a real timeout; only the negative default picks the overload that
			// takes no timeout.
			if (timeout >= 0)
				response = temip.makeSynchronousRequest (connectionId, "odc::ExecuteDirective", parameters, handleId, timeout, true);
			else
    	  		response = temip.makeSynchronousRequest (connectionId, "odc::ExecuteDirective", parameters, handleId, true);
		} catch (Exception ex) {
			ex.printStackTrace();
			context.logError (MessageFormat.format (MsgHandler.getString ("775","Cant execute directive due to error: {0}"), ex.getMessage()));
			// Return value 1 marks a failed send, and returning here skips every output step
			// because there is no response to read.
			setReturnValue (1);
			return;
		}

		// A failed XML conversion is only logged, and the xml_results variable keeps its earlier
		// value.
		if (config.get (XMLRESULTS) != null) {
			try {
				setValue (XMLRESULTS, response.toXml());
			} catch (TeMIPMessageException ex) {
				context.logError (MessageFormat.format (MsgHandler.getString ("776","Unable to convert response to xml string. {0} left without changes."), XMLRESULTS));
			} catch (Exception ex) {
			}
		}

		if (config.get (XMLRESULT) != null) {
			try {
				setValue (XMLRESULT, (String) response.getResult ("OK1"));
			} catch (Exception ex) {
			}
		}

		if (config.get (RESULTCOUNT) != null) {
			try {
				setValue (RESULTCOUNT, (String) response.getResult ("ResultCount"));
			} catch (Exception ex) {
			}
		}

		// Boolean(String) is true only for "true" in any letter case, so a missing or different
		// ErrorFlag value gives false.
		Boolean erFlag = new Boolean ((String) response.getResult ("ErrorFlag"));
		if (config.get (ERRORFLAG) != null) {
			try {
				setValue (ERRORFLAG, erFlag);
			} catch (Exception ex) {
			}
		}

		// Statuses map to 0 for Response, 2 for SpecializedException and 3 for CommonException;
		// any other status sets no return value here.
		String status = (String) response.getResult("Status");
		if ("Response".equals (status))
			setReturnValue (0);
		else if ("SpecializedException".equals (status))
			setReturnValue (2);
		else if ("CommonException".equals (status))
			setReturnValue (3);
	}
}
