package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.module.externalrequest.ExternalRequestModule;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract node that should be extended to every node that performs
 * requests to the NA Module.
 */
public abstract class AbstractNARequestNode extends WFProcessNode implements
		RequestWaiter {

	/** Name of the configuration parameters for the request node. */
	protected static final String MODULE_NAME_KEY = "module_name";
	/**
	 * Config key naming the case-packet variable that storeResponse writes. Nodes that expect an
	 * OK response never write to it.
	 */
	protected static final String RESULT_VAR_KEY = "result_var";
	/** The exception forwarded by the module */
	protected WFException exception = null;	
	/** The response message forwarded by the module */
	protected NAResponse response = null;
	/** The request module instance */
	protected ExternalRequestModule module;
	/** The variable that will store the response message value */
	protected String result_var;

	/**
	 * Checks that the module name parameter is configured.
	 * 
	 * @throws WFConfigException If the module name parameter is missing.    
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		// Checking if the module name parameter is present (module_name)
		checkMandatoryParameters(MODULE_NAME_KEY);
	}

	/**
	 * Searches the external request module instance needed by the node.
	 * 
	 * @throws WFException If the node initialization fails for some reason.    
	 */
	public void nodeEntered() throws WFException {
		// The module is looked up again on every entry rather than kept from init.
		String module_name = (String) getVariableOrConstant(MODULE_NAME_KEY);

		// An attempt to instantiate the external request module
		module = (ExternalRequestModule) this.context.getModule(module_name);

		// An unknown name yields null and fails here. A module of another class fails the cast
		// above with ClassCastException instead.
		if (module == null) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("2898", "Cannot instantiate the module with name ''{0}''"), module_name));
		}
	}

	/**
	 * Rethrows the exception forwarded by the module, if any.
	 * 
	 * @throws WFException The exception forwarded by the module.    
	 */
	public void nodeExited() throws WFException {
		// Set by notifyException. Subclasses call this before storeResponse, so a failed request
		// never writes a result.
		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * Callback on the waiter passed to performRequest. Only the last exception reported is kept.
	 */
	public void notifyException(WFException e) {
		this.exception = e;
	}

	/**
	 * A payload that is not an NAResponse fails here with ClassCastException. A later response
	 * overwrites an earlier one.
	 */
	public void notifyResponse(Object o) {
		this.response = (NAResponse) o;
	}

	/**
	 * Checks if all the required parameters were found in the configuration
	 * 
	 * @param params The required parameters to be found
	 * @throws WFConfigException If some parameter is missing from the 
	 * 							 configuration, a WFConfigException is
	 * 							 thrown with an explanatory message given
	 * 							 in English(US)
	 */
	protected void checkMandatoryParameters(String... params) throws WFConfigException {
		// Stops at the first missing key, so only that one is reported. Only key presence is
		// checked, so a key mapped to null passes.
		for (int i = 0; i < params.length; i++) {
			if (!config.containsKey(params[i])) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2899", "Missing mandatory parameter ''{0}''"), params[i]));
			}
		}
	}

	/**
	 * Checks the result variable type.
	 * 
	 * @param type the variable type as string according to
	 * 	           the WFType definitions.
	 * @throws WFException if an error occurs.
	 */
	protected void prepareResultVariable(final String type) throws WFException
	{
		// The raw config value is used as the variable name; it is not resolved through the case
		// packet.
		result_var = (String) config.get(RESULT_VAR_KEY);
		// The variable must already be declared with exactly this type name, e.g. "String".
		if(! type.equals(context.getAttributeType(result_var)))
			throw new WFException(MessageFormat.format(MsgHandler.getString("2900", "The case-packet variable ''{0}'' should be of type ''{1}''"), result_var, type));
	}

	/**
	 * Extracts parameters from the configuration.
	 * 
	 * @param paramMap the map to be filled with parameter values.
	 * @param parameters parameter names to be searched on the
	 * configuration.
	 * @throws WFNoSuchAttributeException If some variable could not
	 * be found on the case packet.
	 * @throws WFException For errors in parameters.
	 */
	protected void extractParameters(final HashMap<String, Object> paramMap,
			final String... parameters) throws WFNoSuchAttributeException,
			WFException {
		// Unconfigured names are skipped, so optional parameters are absent from the map rather
		// than mapped to null.
		for (int i = 0; i < parameters.length; i++) {
			extractTypedParameter(paramMap, parameters[i], null);
		}
	}
	
	/**
	 * Extracts typed parameters from the configuration.
	 * 
	 * @param paramMap the map to be filled with parameter values.
	 * @param name the parameter name to be searched on the
	 * configuration.
	 * @param type the parameter type. If <code>null</code>, the parameter
	 * is treated as a variable/constant (<code>getVariableOrConstant()</code>).
	 * @throws WFNoSuchAttributeException If the variable could not
	 * be found on the case packet.
	 * @throws WFException If the parameter type is unsupported or not compatible
	 * with the actual value type.
	 */
	protected void extractTypedParameter(final HashMap<String, Object> paramMap, final String name, final String type) throws WFNoSuchAttributeException, WFException {
		// Absent keys are skipped before the type is inspected, so an unsupported type goes
		// unreported while its key is not configured.
		if (config.containsKey(name)) {
			if (type == null)
				paramMap.put(name, getVariableOrConstant(name));
			else if (type.equals("Boolean"))
				paramMap.put(name, getBoolValue(name));
			else if (type.equals("String"))
				paramMap.put(name, getStringValue(name));
			else if (type.equals("Integer"))
				paramMap.put(name, (int) getIntValue(name));
			else if (type.equals("Object"))
				paramMap.put(name, getVariableOrConstant(name));
			else
				throw new WFException(MessageFormat.format(MsgHandler.getString("2901", "Unsupported parameter type ''{0}'':"), type));
		}
	}

	/**
	 * Stores the response in the case packet
	 * 
	 * @param responseType The expected response type
	 * @throws NAException 
	 * @throws WFInvalidAttributeTypeException 
	 * @throws WFNoSuchAttributeException 
	 */
	protected void storeResponse(NAResponse.NAResponseType responseType) throws NAException, WFNoSuchAttributeException, WFInvalidAttributeTypeException {
		if (this.return_value != 0) {
			// Avoiding storing garbage on the case packet in case of failure
			return;
		}

		// Reached when the module delivered neither a response nor an exception.
		if (response == null) {
			throw new NAException(MsgHandler.getString("2902", "Error receiving response from NA."));
		}
		// Checked before any branch, so a response of another kind never reaches result_var.
		if (response.getType() != responseType) {
			throw new NAException(MsgHandler.getString("2903", "Unexpected response type."));
		}

		// A payload that is not a Collection fails the casts below and is reported as the same
		// unexpected type error.
		try {
			// List results are copied into arrays, and an empty collection stores a zero-length
			// array. For OK no branch matches: the call only validates and nothing is written.
			if (responseType == NAResponse.NAResponseType.MAPS) {
				Collection<Map> responseCollection = (Collection<Map>) response.getResponse();
				Map[] responseAsArray = responseCollection.toArray(new Map[responseCollection.size()]);
				this.context.setAttribute(result_var, responseAsArray);
			} else if (responseType == NAResponse.NAResponseType.STRINGS) {
				Collection<String> responseCollection = (Collection<String>) response.getResponse();				
				String[] responseAsArray = responseCollection.toArray(new String[responseCollection.size()]);
				this.context.setAttribute(result_var, responseAsArray);			
			} else if (responseType == NAResponse.NAResponseType.MAP) {
				if (response.getResponse() instanceof Map) {
					this.context.setAttribute(result_var, response.getResponse());
				} else {
					throw new NAException(MsgHandler.getString("2903", "Unexpected response type."));
				}
			} else if (responseType == NAResponse.NAResponseType.STRING) {
				if (response.getResponse() instanceof String) {
					this.context.setAttribute(result_var, response.getResponse());
				} else {
					throw new NAException(MsgHandler.getString("2903", "Unexpected response type."));
				}
			}
		} catch (ClassCastException e) {
			throw new NAException(MsgHandler.getString("2903", "Unexpected response type."));
		}
	}
}
