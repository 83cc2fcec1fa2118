package com.hp.ov.activator.mwfm.engine.module.usage;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper to automate configuration of modules through their parameters (processing of
 * {@link HashMap}) by calling the public setter methods whose names match the parameter names
 * 
 */
public class AutoConfigModule extends WorkflowManagerModule
{	

	private static final long serialVersionUID = 1214262878681706377L;

	/**
	 * message is a MessageFormat pattern: {0}, {1}, ... take the arguments in order, and a single
	 * quote starts quoted text, so a literal apostrophe must be written as ''. A malformed pattern
	 * fails with IllegalArgumentException, not a lost log line.
	 */
	protected void logInfo(String message, Object... arguments)
	{
		try {
			context.logInfo(MessageFormat.format(message, arguments));
		} catch (IllegalArgumentException e) {
			// Rethrow with pattern and arguments to provide a better explanation
			throw new IllegalArgumentException("Error parsing pattern. Nested MessageFormat calls? Pattern: \"" + message + "\" " +
					";Arguments: " + java.util.Arrays.toString(arguments) + ": " + e.getMessage(), e);
		}
	}

	protected void logError(String message, Object... arguments) {
		try {
			context.logError(MessageFormat.format(message, arguments));
		} catch (IllegalArgumentException e) {
			// Rethrow with pattern and arguments to provide a better explanation
			throw new IllegalArgumentException("Error parsing pattern. Nested MessageFormat calls? Pattern: \"" + message + "\" " +
					";Arguments: " + java.util.Arrays.toString(arguments) + ": " + e.getMessage(), e);
		}
	}

	protected void logWarning(String message, Object... arguments)
	{
		try {
			context.logWarning(MessageFormat.format(message, arguments));			
		} catch (IllegalArgumentException e) {
			// Rethrow with pattern and arguments to provide a better explanation
			throw new IllegalArgumentException("Error parsing pattern. Nested MessageFormat calls? Pattern: \"" + message + "\" " +
					";Arguments: " + java.util.Arrays.toString(arguments) + ": " + e.getMessage(), e);
		}
	}

	protected void logDebug(String message, Object... arguments)
	{
		try {
			context.logDebug(MessageFormat.format(message, arguments));			
		} catch (IllegalArgumentException e) {
			// Rethrow with pattern and arguments to provide a better explanation
			throw new IllegalArgumentException("Error parsing pattern. Nested MessageFormat calls? Pattern: \"" + message + "\" " +
					";Arguments: " + java.util.Arrays.toString(arguments) + ": " + e.getMessage(), e);
		}
	}

	protected void logDebug2(String message, Object... arguments)
	{
		try {
			context.logDebug2(MessageFormat.format(message, arguments));			
		} catch (IllegalArgumentException e) {
			// Rethrow with pattern and arguments to provide a better explanation
			throw new IllegalArgumentException("Error parsing pattern. Nested MessageFormat calls? Pattern: \"" + message + "\" " +
					";Arguments: " + java.util.Arrays.toString(arguments) + ": " + e.getMessage(), e);
		}
	}
	

	/**
	 * Method to configure module through its parameters
	 * 
	 * @param configAttributes
	 *            configured attributes
	 * @throws WFConfigException
	 */
	private void _setParams(Map<String, String> configAttributes) throws WFConfigException
	{
		// search setter methods in class of module subclass (e.g. SoapRequestManagerModule)
		Class<?> c = getClass();
		// Each key needs a public setter whose name is "set" plus the key with only its first
		// letter upper-cased. "maxThreads" looks for setMaxthreads(String), "host" for
		// setHost(String).
		for (String attr : configAttributes.keySet()) {
			// skip numbered parameters
			if(Character.isDigit(attr.charAt(attr.length()-1))) {
				// A key ending in a digit, such as "host2", never reaches a setter. An empty key
				// throws StringIndexOutOfBoundsException here.
				continue;
			}
			_setParam(attr, configAttributes.get(attr), c);
		}
	}

	
	static final Class<?>[] setterMethodParamTypes = new Class[] { String.class };

	private void _setParam(String attr, String value, Class<?> moduleSubclass) throws WFConfigException
	{
		Method m;
		try {
			// getMethod finds public methods only, inherited ones included. The parameter must be
			// exactly String.
			m = moduleSubclass.getMethod(_setterMethod(attr), setterMethodParamTypes);
			Object[] params = new Object[1];
			params[0] = value;
			m.invoke(this, params);
		} catch(NoSuchMethodException ex) {
			// A key without a setter is only a warning, so configuration goes on.
			logWarning("Configuring module: no setter method for parameter {0}", attr);
		} catch(InvocationTargetException ex) {
			// unwrap the exception thrown by the setter
			Throwable cause = ex.getTargetException();
			// Config errors, runtime exceptions and errors from the setter surface unchanged. Only
			// other checked exceptions are wrapped below.
			if(cause instanceof WFConfigException) {
				throw (WFConfigException) cause;
			} else if(cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			} else if(cause instanceof Error) {
				throw (Error) cause;
			}
			throw new WFConfigException("Exception on setter method for parameter " + attr, cause);
		} catch(IllegalAccessException ex) {
			throw new WFConfigException("Exception on setter method for parameter " + attr, ex);
		}
	}
	
	private static String _setterMethod(String attr)
	{
		// Lower-casing the rest means setter names cannot keep inner capitals. "retryCount" maps
		// to setRetrycount.
		return "set" + Character.toUpperCase(attr.charAt(0)) + attr.substring(1).toLowerCase();
	}

	

	public String getParam(String attrName)
	{
		// Reads the snapshot taken by init or the last reconfigure. It throws NullPointerException
		// if neither has run, and gives null for an unknown key.
		return configParams.get(attrName);
	}

	private Map<String, String> configParams;

	@Override
	public void init(HashMap configAttributes) throws WFConfigException, WFException
	{
		super.init(configAttributes);
		// The copy is shallow, so later changes to the caller's map do not show through getParam.
		configParams = new HashMap<String, String>(configAttributes);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean reconfigure(HashMap configAttributes) throws WFConfigException, WFConnectivityException, WFDBException
	{
		
		// reset every attribute to "", then apply the given values
		Map<String, String> newConfigParams = configParams == null
				? new HashMap<String, String>() : new HashMap<String, String>(configParams);
		for (String attr : newConfigParams.keySet()) {
			// Previously configured keys are blanked, so dropped attributes reach their setters as "".
			newConfigParams.put(attr, "");
		}
		newConfigParams.putAll(configAttributes);
		configParams = newConfigParams;
		// Setters run after configParams is replaced, so a setter calling getParam sees the new
		// values. A setter exception leaves the new map in place.
		_setParams(configParams);

		return true;
	}
	
	
}
