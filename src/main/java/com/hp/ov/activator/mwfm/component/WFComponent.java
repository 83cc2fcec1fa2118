package com.hp.ov.activator.mwfm.component;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * WFComponent is the base class for all activity components, including elements, performers
 * and functions. All request and response accesses to the activity are made through the
 * WFContext object, which is set by the <code>setContext()</code> method. All runtime 
 * variables used by the component are also accessed through <code>context</code>.
 * In contrast, the <code>config</code> object is constructed from the workflow XML
 * and includes the component configuration parameters specified in the activity element.
 *  
 */
public class WFComponent {	
	
    /** constant for ActivityComponent exit value - indicate success */
    public static final int OK_RETURN_VALUE = 0;
	
	/** constant for ActivityComponent exit value - indicate failure */
    public static final int FAIL_RETURN_VALUE = 1;
	
	/** constant for ActivityComponent exit value - indicate error */
	public static final int ERROR_RETURN_VALUE = -1;
	
	/**
	 * Key under which the default getAuditDetails stores the current epoch milliseconds as a Long.
	 */
	public final static String TIMESTAMP_RUNTIME_ENTRY = "timestamp";

	/**
	 * Return the return value of the last <code>execute</code> call to this aci object.
	 */
	protected int return_value = 0;
	
	/**
	 * Return the return text of the last <code>execute</code> call to this aci object.
	 */
	protected String return_text = null;
	
	/**
	 * Standard workflow context available to the activity component
	 */
	protected WFContext context;
	
	/**
	 * Workflow configuration parameters
	 */
	protected HashMap config;
	
	/**
	 * False by default, so persistence stays on until setPersistenceDisabled(true) is called.
	 */
	private boolean bPersistenceDisabled = false; 
	
	
	/**
	 *	Called at construction time.
	 *  @param config       Object containing the true values for all static
     *                      parameters setup in the activity definition
     *                      Will be made available to all fields.
     *                      Will be the same object handed to the caller's app.
	 *  @exception throw WFConfigException if encounter configuration error
	 */
	public void init(HashMap config) throws WFConfigException {
		// The map is kept by reference, not copied, so later changes by the caller are visible
		// here. Overrides must still set config, or every helper below fails on a null map.
		this.config = config;
	}
	
	/**
	 * This function is called before the execute method to set the runtime 
	 * context for the component.
	 *
	 */
	public void setContext(WFContext context) {
		// Must be set before any helper that reads or writes attributes. Until then context is
		// null.
		this.context = context;
	}

	/**
	 * Returns the runtime context (WFContext)
	 */
	public final WFContext getContext() {
		return context;
	}
	
	/**
	 * Returns the configuration HashMap
	 */
	public final HashMap getConfig() {
		return config;
	}
	
	
	/**
	 * Method to add WF component specific details in the audit log.
	 * Classes should override this method if any domain specific audit information should be logged with the audit log.
	 * 
	 * @return a Map containing only the current timestamp as default 
	 */
	public Map<String, Object> getAuditDetails(){
		// A new map is built on each call, so callers may modify it. Overrides can start from
		// super.getAuditDetails() to keep the timestamp entry.
		Map<String,Object> auditDetails = new HashMap<String,Object>();
		auditDetails.put(TIMESTAMP_RUNTIME_ENTRY, new Long(System.currentTimeMillis()) );
		return auditDetails;
	}
	
	
	///  Convenience methods for retrieving widgets from the config map.
	///  These methods do not log any exceptions.
	///	 Any exceptions that are thrown are expected to be handled by the caller.
	/////////////////////////////////////////////////////////////

	/**
	 * If the configured value is of the form variable:xxx then return the value of variable xxx,
	 * if it is of the form constant:xxx then return xxx
	 * @param param
	 * @return Object
	 * @throws WFNoSuchAttributeException
	 * @throws WFException
	 */
	public Object getVariableOrConstant(String param) throws WFNoSuchAttributeException, WFException{
		// All helpers below take a config key, not a context attribute name. The config value
		// decides between constant, variable or plain attribute lookup.
		return Util.getVariableOrConstant(param, config, context);
	}

	/**
	 * Gets the specified attribute from the runtime context. It will return
	 * the specified default string if the context attribute is not found.
	 * @param param - the context attribute
	 * @param def - the default value to return if the specified param is not found
	 * @return The value of the param.
	 */
	public String getStringValue(String param, String def) {
		// The default is returned on any failure, including a missing config key, not only a
		// missing attribute.
		return Util.getStringValue(param, def, config, context);		
	}

	/**
	 * Gets the specified attribute from the runtime context. It will
	 * throw an exception if the specified param is not found.
	 * @param param
	 * @return
	 * @throws WFNoSuchAttributeException
	 * @throws WFException
	 */
	public String getStringValue(String param) throws WFNoSuchAttributeException, WFException {
		return Util.getStringValue(param, config, context);
	}

	 /** 
	  * Gets the specified attribute from the runtime context. It will return
	  * the specified default boolean value if the context attribute is not found.
	  * @param param - the context attribute
	  * @param def - the default value to return if the specified param is not found
	  * @return The value of the param.
	  */
	public boolean getBoolValue(String param, boolean def) {
		return Util.getBoolValue(param, def, config, context);
	}

	/**
	 * Gets the specified attribute from the runtime context. It will
	 * throw an exception if the specified param is not found.
	 * @param param
	 * @return
	 * @throws WFNoSuchAttributeException
	 * @throws WFException
	 */
	public boolean getBoolValue(String param) throws WFNoSuchAttributeException, WFException {
		return Util.getBoolValue(param, config, context);
	}

	 /**
	  * Gets the specified attribute from the runtime context. It will return
	  * the specified default int from context as long value
	  * @param param - the context attribute
	  * @param def - the default value to return if the specified param is not found
	  * @return The value of the param.
	  */
	public long getIntValue(String param, int def) {
		// def is an int, and the result stays within int range even though a long is returned.
		return Util.getIntValue(param, def, config, context);
	}

	 /**
	  * Gets the specified attribute from the runtime context.  It will
	  * throw an exception if the specified param is not found.
	  * @param param
	  * @return
	  * @throws WFNoSuchAttributeException
	 * @throws WFException
	  */
	public long getIntValue(String param) throws WFNoSuchAttributeException, WFException {
		return Util.getIntValue(param, config, context);
	}

	 /**
	  * Gets the specified attribute from the runtime context. It will return
	  * the specified default long value if the context attribute is not found.
	  * @param param - the context attribute
	  * @param def - the default value to return if the specified param is not found
	  * @return The value of the param.
	  */
	public long getLongValue(String param, long def) {
		return Util.getLongValue(param, def, config, context);
	}

	/**
	 * Gets the specified attribute from the runtime context. It will
	 * throw an exception if the specified param is not found.
	 * @param param
	 * @return
	 * @throws WFNoSuchAttributeException
	 * @throws WFException
	 */
	public long getLongValue(String param) throws WFNoSuchAttributeException, WFException {
		return Util.getLongValue(param, config, context);
	}

	/**
	 * Set the specified attribute to the value in the runtime context. It will
	 * throw an exception if the specified param is configured as a constant.
	 * Constants in the cfg file cannot be overridden.
	 * @param param
	 * @param value
	 * @throws WFException
	 */
	public void setValue(String param, Object value) throws WFException {
		// Throws WFException for "constant:" entries. A "variable:x" entry writes attribute x.
		Util.setValue(param, value, config, context);
	}

	/**
	 * Method getTemplateDir
	 * 
	 * Get template dir for map config
	 *
	 * @return String
	 */
	public String getTemplateDir() {
		// Returns "" when MWFM_ETC is absent or empty.
		return Util.getTemplateDir(config, context);
	}
	
	/**
	 * Read a local file and return its contents.
	 * 
	 * @param filename - name of the file to read
	 */
	public String readFile(String filename) throws WFException{
		return Util.readFile(filename);
	}

	/**
	 * Read a local file and return its contents.
	 * 
	 * @param file
	 *            - file to read
	 */
	public String readFile(File file) throws WFException{
		return Util.readFile(file);
	}
	
	/**
	 * Set the return value of this aci object.
	 */
	public void setReturnValue(int i) {
		// Kept until set again; 0 (OK_RETURN_VALUE) before the first call.
		return_value = i;
	}
	
	/**
	 * Return the return value of the last <code>execute</code> call to this aci object.
	 */
	public int getReturnValue() {
		return return_value;
	}

	/**
	 * Set the return text of this aci object.
	 */
	public void setReturnText(String i) {
		// Null until set.
		return_text = i;
	}
	
	/**
	 * Return the return text of the last <code>execute</code> call to this aci object.
	 */
	public String getReturnText() {
		return return_text;
	}
	
	/**
	 * set the persistence of the WFComponent so 
	 * its parents will not persist states and attributes
	 * @param bPersist
	 */
	public void setPersistenceDisabled(boolean bPersist){
		// true disables persistence, despite the parameter name.
		this.bPersistenceDisabled = bPersist;
	}
	
	/**
	 * get the persistence of the WFComponent
	 * @return bPersistenceDisabled
	 */
	public boolean isPersistenceDisabled(){
		return bPersistenceDisabled;
	}
}
