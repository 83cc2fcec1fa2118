package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Validator;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Workflow node that shows a generic dialog on a queue. init checks how the indexed parameters fit
 * together and records how many of each exist. nodeEntered then resolves their values and sends
 * the user interaction request.
 */
public class GenericUIDialog extends WFProcessNode 
{
	private static final String TIMEOUT_PARAM = "timeout";
	private static final String SWAP_PRAM = "swap";
	private static final String USER_INTERACTION = "user_interaction";
	private static final String TITLE = "title";
	private static final String DIALOG_LABEL_PARAM = "dialog_label";
	private static final String DIALOG_DATA_PARAM = "dialog_data";
	private static final String IDENTIFIER = "identifier";

	private static final String OUTPUT_VALUE_PARAM         = "output_value";
	private static final String DEFAULT_OUTPUT_VALUE_PARAM = "default_output_value";
	private static final String OPTIONS_PARAM              = "option";
	private static final String OPTION_LABEL_PARM          = "option_label";
	private static final String XSL_URL					   = "xsl_url";
	private static final String DATA_TAB				   = "data_tab";
	

	/** Parameters describing the variables for which the user is being consulted. */
	private static final String DESCRIPTION       = "description";
	private static final String LABEL             = "label";
	private static final String EDITABLE          = "editable";
	private static final String REQUIRED          = "required";
	private static final String RESPONSE          = "response";
	private static final String VALIDATION        = "validation";
	private static final String VARIABLE_LABEL    = "variable_label";

	private String[] dialogData;		//The configured dialog data references
	private String[] options;			//Option List
	private String   optionsResponse;	//The context attribute to store the option chosen by user
	private String[] option_labels;		
	/** To store the name of the variables for which the user is being consulted. */
	private String[] vars;
	/** The description of the variables for which the user is being consulted. */
	private String[] descriptions;
	/** The label of the variables for which the user is being consulted. */
	private String[] labels;
	/** The editable status for the variables for which the user is being consulted. */
	private boolean[] editable;
	/** The required status for the variables for which the user is being consulted. */
	private boolean[] required;
	/** The response text. */
	private String response;
	/** The validator to be used. */
	private Validator validator;
	/** The name of the variables that are required. */
	private Vector<Object> vRequired;
	/** The label used to identify the generic dialog. */
	private String dialogLabel;

	
	private String variableLabel;
	private String[] xsls;			    //The XSL URLs used to render the dialog data
	private String[] tabs;			    //The label for each tab in the Form
	private String title;
	private String timeoutparm;
	private boolean timeoutconst = false;
		
	boolean	isDetailsForGenericCLI = false;

	@Override
	public void init(HashMap hmConfig) throws WFConfigException
	{

		super.init(hmConfig);

		//Check that a title is configured
		if (!hmConfig.containsKey(TITLE))
		{
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("290", "Missing parameter: {0}"), //$NON-NLS-1$
					TITLE));
		}

		//Check if the parameters contains the queue on which the user needs to be interacted.
		if (!hmConfig.containsKey("queue"))
		{
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("290", "Missing parameter: {0}"), //$NON-NLS-1$
					"queue"));
		}

		//Check whether the timeout is given as a constant
		timeoutparm = (String) hmConfig.get(TIMEOUT_PARAM);
		// The "constant:" prefix is stripped, and timeoutconst is set for
		// validateDialogOptionParams. Timeout parsing must therefore run before that call.
		if (timeoutparm != null	&& timeoutparm.startsWith("constant:"))
		{
			timeoutparm = timeoutparm.substring(
					"constant:".length());
			timeoutconst = true;
		}
		
		//Read in all XSL configs
		readConfiguredXSLS(hmConfig);
		readConfiguredTabs(hmConfig);
				
		readDialogDataParams(hmConfig);
		validateDialogOptionParams(hmConfig);
		validateAskForAttribute(hmConfig);
		validateIdentifier(hmConfig);
		
		// Dialog data and an identifier are mutually exclusive. Both being present is a config
		// error.
		if(dialogData != null)
		{
			if(hmConfig.containsKey(IDENTIFIER))
				throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2289", "Please specify either an {0} or {1}"), //$NON-NLS-1$
					IDENTIFIER,DIALOG_DATA_PARAM));
		}
		
		// At least one source of content for the dialog must be configured, or there is nothing to
		// display.
		if(dialogData == null && !hmConfig.containsKey(IDENTIFIER) && options == null && !hmConfig.containsKey(DEFAULT_OUTPUT_VALUE_PARAM) && vars == null)
		{
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2290", "No parameters configured to be displayed in the UI Dialog. Atleast one of {0} OR {1} OR {2} OR {3} OR {4} must be configured"), //$NON-NLS-1$
					DIALOG_DATA_PARAM, IDENTIFIER, OPTIONS_PARAM, DEFAULT_OUTPUT_VALUE_PARAM, "variable"));
		}
	}
	
	/**
	 * Read in the dialog data parameters and check them against the configured xsls and tabs.
	 * @param hsConfig
	 * @throws WFConfigException
	 */

	private void readDialogDataParams(HashMap hsConfig) throws WFConfigException
	{
		//We do not support shorter indexes, e.g. only data0 and data2 configured, but not data1.
		int i = 0;
		String value = null;
		Vector vData = new Vector();

		// Reading stops at the first missing index. With dialog_data0, dialog_data1 and
		// dialog_data3, only two entries are kept and dialog_data3 is silently ignored.
		do
		{
			value = (String)hsConfig.get(DIALOG_DATA_PARAM+i);
			if(value != null)
				vData.addElement(value);
			else
				break;
			i++;
		}
		while(true);

		if(vData.size() > 0)
		{
			if(!hsConfig.containsKey(DIALOG_LABEL_PARAM))
			{
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2291", "Please specify a label for the dialog data using parameter: {0}"), //$NON-NLS-1$
						DIALOG_LABEL_PARAM));
			}

			// With one data entry, a single XSL forbids tabs, while several XSLs need exactly as
			// many tabs. A lone tab is always rejected.
			if (vData.size() == 1)
			{
				if(xsls != null)
				{
					if(xsls.length <= 1)
					{
						//If we are here , there is only one data , one xsl configured
						if(tabs != null)
						{
							throw new WFConfigException(MessageFormat.format(
									MsgHandler.getString("2293", "Cannot configure a {0}, since there is only one {1} and one {2} configured "), //$NON-NLS-1$
									DATA_TAB, DIALOG_DATA_PARAM, XSL_URL));
						}
					}
					else
					{
						//If we are here, there are more than one xsls, so the same number of tabs must be configured
						if(tabs == null)
							throw new WFConfigException(MessageFormat.format(
									MsgHandler.getString("2292", "The number of ''{0}'' and ''{1}'' configured do not match"), //$NON-NLS-1$
									XSL_URL, DATA_TAB));
						else
							if(tabs.length != xsls.length)
								throw new WFConfigException(MessageFormat.format(
										MsgHandler.getString("2292", "The number of ''{0}'' and ''{1}'' configured do not match"), //$NON-NLS-1$
										XSL_URL, DATA_TAB));
					}
				}

				if(tabs != null)
				{
					if(tabs.length <= 1)
					{
						//If we are here, there is only one data, so a single tab cannot be configured
						throw new WFConfigException(MessageFormat.format(
								MsgHandler.getString("2294", "Cannot configure a {0} since there is only one {1} configured. Only a {2} can be configured"), //$NON-NLS-1$
								DATA_TAB, DIALOG_DATA_PARAM, XSL_URL));
					}
					else
					{
						// Two or more tabs with no XSL leave nothing to render each tab with.
						if(xsls == null)
						{
							//If we are here, there are more than one tabs imply more than one xsl must be configured
							throw new WFConfigException(MessageFormat.format(
									MsgHandler.getString("2292", "The number of ''{0}'' and ''{1}'' configured do not match"), //$NON-NLS-1$
									XSL_URL, DATA_TAB));
						}
					}
				}				
			}
			else if(vData.size() > 1)
			{
				//Check if no of data configured is equal to the number of tabs
				if(tabs == null)
				{
					// With several data entries, each entry needs its own tab, so the counts must
					// be equal.
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2292", "The number of ''{0}'' and ''{1}'' configured do not match"), //$NON-NLS-1$
							DIALOG_DATA_PARAM, DATA_TAB));
				}
				else if(tabs.length != vData.size())
				{
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2292", "The number of ''{0}'' and ''{1}'' configured do not match"), //$NON-NLS-1$
							DIALOG_DATA_PARAM, DATA_TAB));
				}

				//Check if number of data configured is equal to the number of XSLs, as if not, will not know which xsl to use
				if(xsls != null)
				{
					// tabs cannot be null here, because the checks above throw when it is.
					if(tabs.length != xsls.length)
					{
						throw new WFConfigException(MessageFormat.format(
								MsgHandler.getString("2292", "The number of ''{0}'' and ''{1}'' configured do not match"), //$NON-NLS-1$
								XSL_URL, DATA_TAB));
					}
				}
			}

			// dialogData stays null when no dialog_data0 exists. init and nodeEntered treat null
			// as "no dialog data".
			dialogData = new String[vData.size()];
			vData.copyInto(dialogData);			
		}
	}

	/**
	 * Read in the option parameters and option label parameters.
	 * @param hsConfig
	 * @throws WFConfigException
	 */
	private void validateDialogOptionParams(HashMap hsConfig) throws WFConfigException
	{
		String value = null;
		int i = 0;

		if(hsConfig.containsKey(OUTPUT_VALUE_PARAM))
		{
			//Check if output parameter starts with constant:
			optionsResponse = (String)hsConfig.get(OUTPUT_VALUE_PARAM);
			// output_value names the context attribute that receives the chosen option, so it
			// cannot be a literal value.
			if(optionsResponse.startsWith("constant:"))
			{
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2295", "The parameter {0} cannot be a constant"), //$NON-NLS-1$
								OUTPUT_VALUE_PARAM));
			}
		}

		//Read in all the option  parameters
		Vector vOptions = new Vector();
		Vector vOptionLabels = new Vector();

		i = 0;
		do
		{
			value = (String)hsConfig.get(OPTIONS_PARAM + i);
			if(value != null)
				vOptions.addElement(value);
			else
				break;
			i++;
		}
		while(true);

		i = 0;
		do
		{
			value = (String)hsConfig.get(OPTION_LABEL_PARM + i);
			if(value != null)
				vOptionLabels.addElement(value);
			else
				break;
			i++;
		}
		while(true);

		//Check the parameters entered are valid
		if(!vOptionLabels.isEmpty())
		{
			//Check if both Option and Option_label configured have same number
			if(vOptions.size() != vOptionLabels.size())
			{
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2296", "The number of ''{0}'' and ''{1}'' specified must be the same"), //$NON-NLS-1$
						OPTIONS_PARAM, OPTION_LABEL_PARM));
			}
		}
		
		if(vOptions.size() > 0 || hsConfig.containsKey(DEFAULT_OUTPUT_VALUE_PARAM))
		{
			//Atleast one of them must present			
			if(vOptions.size() == 0 && !hsConfig.containsKey(DEFAULT_OUTPUT_VALUE_PARAM))
			{
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2297", "Atleast the user options or the default output must be configured using parameters {0} or {1}"), //$NON-NLS-1$
						OPTIONS_PARAM, DEFAULT_OUTPUT_VALUE_PARAM));
			}
			
			// Options need an output parameter to store the user's choice, whether or not a
			// default is given.
			if(vOptions.size() > 0)
			{
				if (hsConfig.containsKey(DEFAULT_OUTPUT_VALUE_PARAM))
				{
					if(!hsConfig.containsKey(OUTPUT_VALUE_PARAM))
					{
						//User Output Parameter not specified
						throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2298", "Options to choose and a default output value has been been specified without specifying output parameter : {0}"),OUTPUT_VALUE_PARAM));  //$NON-NLS-1$//$NON-NLS-2$
					}
				}
			
				if (!hsConfig.containsKey(OUTPUT_VALUE_PARAM))
				{
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2299", "Options to choose have been specified without specifying output parameter : {0}"),OUTPUT_VALUE_PARAM));  //$NON-NLS-1$//$NON-NLS-2$				
				}
			}
			
			// A default output value alone also needs somewhere to be written.
			if (hsConfig.containsKey(DEFAULT_OUTPUT_VALUE_PARAM)&& !hsConfig.containsKey(OUTPUT_VALUE_PARAM)) 
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2300", "Default output value has been been specified without specifying output parameter : {0}"),OUTPUT_VALUE_PARAM));  //$NON-NLS-1$//$NON-NLS-2$
			}
			
			// options and option_labels stay null when none are configured. Later code and the
			// interaction request rely on that null.
			if(vOptions.size() > 0)
			{
				options = new String[vOptions.size()];
				vOptions.copyInto(options);
			}

			if(vOptionLabels.size() > 0)
			{
				option_labels = new String[vOptionLabels.size()];
				vOptionLabels.copyInto(option_labels);
			}

			// With a constant timeout and options to choose from, a default output is required.
			if(timeoutconst)
			{
				if(options != null && options.length > 0 && !hsConfig.containsKey(DEFAULT_OUTPUT_VALUE_PARAM))
				{
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2301", "A timeout has been set without specifying the default output using parameter: {0}"), //$NON-NLS-1$
							DEFAULT_OUTPUT_VALUE_PARAM));
				}
			}			
		}
	}
	
	/**
	 * Read in the variables for which the user is consulted, with their labels, descriptions and flags.
	 * @param hsConfig
	 * @throws WFConfigException
	 */
	private void validateAskForAttribute(HashMap hsConfig) throws WFConfigException
	{
		//We do not support shorter indexes, e.g. only variable0 and variable2 configured, but not variable1.
		int i = 0;
		String value = null;
		Vector vData = new Vector();

		do
		{
			// Variables follow the same contiguous-index rule as dialog data: a gap ends the list.
			value = (String)hsConfig.get("variable" + i);
			if(value != null)
				vData.addElement(value);
			else
				break;
			i++;
		}
		while(true);
		
		if (!vData.isEmpty())
		{
			vars = new String[vData.size()];
			vData.copyInto(vars);
			descriptions = new String[vars.length];
			labels = new String[vars.length];
			editable = new boolean[vars.length];
			required = new boolean[vars.length];
			vRequired = new Vector<Object>();
			String tmpStr = null;
			for (i = 0; i < vars.length; i++)
			{
				descriptions[i] = (String)hsConfig.get(DESCRIPTION + i);
				labels[i] = (String)hsConfig.get(LABEL + i);
				// A variable is editable when the flag is absent or exactly "true" or "yes". The
				// match is case-sensitive, so editable0=TRUE makes variable0 read-only.
				tmpStr = (String)hsConfig.get(EDITABLE + i);
				//A variable is editable by default or if it has an "editable" flag marked TRUE.
				editable[i] = (tmpStr == null)
						|| ((tmpStr != null)
								&& ((tmpStr.equals("true")) || (tmpStr.equals("yes"))));
				tmpStr = (String)hsConfig.get(REQUIRED + i);
				// Required defaults to false, and uses the same exact "true"/"yes" match.
				required[i] = (tmpStr != null)
						&& ((tmpStr.equals("true")) || (tmpStr.equals("yes")));
				// Only variables that are both required and editable are collected in vRequired.
				// Required but not editable is rejected, since the user could never fill the value
				// in.
				if (required[i])
				{
					if (editable[i])
					{
						vRequired.addElement(hsConfig.get("variable" + i));
					}
					else
					{
						throw new WFConfigException(MessageFormat.format(
								MsgHandler.getString("43", "Inconsistent parameters: {0}=FALSE && {1}=TRUE"), //$NON-NLS-1$
								EDITABLE + i, REQUIRED + i));
					}
				}
			}
			// response and validation are read only when at least one variable is configured.
			// Otherwise they are ignored.
			response = (String)hsConfig.get(RESPONSE);
			tmpStr = (String)hsConfig.get(VALIDATION);
			if (tmpStr != null)
			{
				try
				{
					// The class is loaded by name and needs a no-argument constructor. Any
					// failure, including a class that is not a Validator, becomes a
					// WFConfigException.
					validator = (Validator)Class.forName(tmpStr).newInstance();
				}
				catch (Exception exc)
				{
					throw new WFConfigException(MessageFormat.format(
							com.hp.ov.activator.mwfmNLS.MsgHandler.getString("581", "Unable to load the validation class or to instantiate it: {0}"), //$NON-NLS-1$
							exc));
				}
			}
		}
		
		return;
	}

	
	/**
	 * Read in all the xsls that are possible configured. If no XSLs are configured, the returned String array will be null
	 * @param hsConfig
	 */
	private void readConfiguredXSLS(HashMap hsConfig)
	{
		//We do not support shorter indexes, e.g. only xsls0 and xsls2 configured, but not xsls1.
		int i = 0;
		String value = null;
		Vector vAllXSLS = new Vector();

		do
		{
			value = (String)hsConfig.get(XSL_URL + i);
			if(value != null)
				vAllXSLS.addElement(value);
			else
				break;
			i++;
		}
		while(true);

		if(vAllXSLS.size() > 0)
		{
			xsls = new String[vAllXSLS.size()];
			vAllXSLS.copyInto(xsls);			
		}
		
		return;
	}

	/**
	 * Read in all the configured tabs. If no tabs are configured the returned String array will be null
	 * @param hsConfig
	 */
	private void readConfiguredTabs(HashMap hsConfig)
	{
		//We do not support shorter indexes, e.g. only tabs0 and tabs2 configured, but not tabs1.
		int i = 0;
		String value = null;
		Vector vAllTabs = new Vector();

		do
		{
			value = (String)hsConfig.get(DATA_TAB + i);
			if(value != null)
				vAllTabs.addElement(value);
			else
				break;
			i++;
		}
		while(true);

		if(vAllTabs.size() > 0)
		{
			tabs = new String[vAllTabs.size()];
			vAllTabs.copyInto(tabs);			
		}

		return;
	}
	
	/**
	 * Read in the all the xsl and tabs configured
	 * @param hsConfig
	 */
	@SuppressWarnings("boxing")
	private void validateXSLAndTabs(HashMap hsConfig) throws WFConfigException
	{
		//Get all configured Xsls
		Vector vAllXSLS = new Vector();
		Vector vAllTabs = new Vector();
		Object oDatum = null;

		// Keys are gathered in HashMap iteration order, not by numeric suffix, so xsl_url1 may
		// land before xsl_url0. The bare key xsl_url also matches the prefix.
		Iterator<String> it = hsConfig.keySet().iterator();
		while(it.hasNext())
		{  
			String name = it.next();
			if(name.startsWith(XSL_URL))
			{
				vAllXSLS.addElement((String)hsConfig.get(name));
			}
			else if(name.startsWith(DATA_TAB))
			{
				vAllTabs.addElement((String)hsConfig.get(name));
			}
		}

		if(vAllXSLS.size() > 0)
		{
			xsls = new String[vAllXSLS.size()];
			vAllXSLS.copyInto(xsls);
		}

		if(vAllTabs.size() > 0)
		{
			tabs = new String[vAllTabs.size()];
			vAllTabs.copyInto(tabs);
		}
	}
	
	/**
	 * Check the xsl and tab parameters configured together with an identifier.
	 * @param hsConfig
	 * @throws WFConfigException
	 */
	private void validateIdentifier(HashMap hsConfig) throws WFConfigException
	{
		if(hsConfig.containsKey(IDENTIFIER))
		{
			if(!hsConfig.containsKey(DIALOG_LABEL_PARAM))
			{
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2302", "Please specify a label for the identifier data using parameter: {0}"), //$NON-NLS-1$
						DIALOG_LABEL_PARAM));
			}

			// With an identifier, a single tab is rejected. When both tabs and XSLs are present,
			// their counts must match.
			if(tabs != null)
			{
				if(tabs.length == 1)
				{
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2303", "Cannot configure just one {0}. Only one {1} can be configured"), //$NON-NLS-1$
							DATA_TAB, XSL_URL));
				}
				else if(xsls != null && tabs.length != xsls.length)
				{
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2296", "The number of ''{0}'' and ''{1}'' specified must be the same"), //$NON-NLS-1$
							XSL_URL, DATA_TAB));
				}
			}

			if(xsls != null && tabs != null)
			{
				if(tabs.length == 1 && xsls.length == 1)
				{
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2303", "Cannot configure just one {0}. Only one {1} can be configured"), //$NON-NLS-1$
							DATA_TAB, XSL_URL));
				}

				if(tabs.length != xsls.length)
				{
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2296", "The number of ''{0}'' and ''{1}'' specified must be the same"), //$NON-NLS-1$
							XSL_URL, DATA_TAB));
				}
			}
		}
	}

	

	@Override
	public void nodeEntered() throws WFException 
	{		
		// Values are fetched again on every entry. init only fixed how many indexed entries of
		// each kind exist.
		boolean swap            = getBoolValue(SWAP_PRAM, false);
		boolean userInteraction = getBoolValue(USER_INTERACTION, true);
		long timeout            = getLongValue(TIMEOUT_PARAM, 0L);

		String queue            = getStringValue("queue");

		title = getStringValue(TITLE);
		dialogLabel = getStringValue(DIALOG_LABEL_PARAM, null);
		String identifier = getStringValue(IDENTIFIER, null);
		String defaultOutputValue = getStringValue(DEFAULT_OUTPUT_VALUE_PARAM, null);
		
		String[] lDialogData = null;

		if(dialogData != null)
		{
			lDialogData = new String[dialogData.length];

			String tmp = null;
			// The loop count comes from init. Each entry's resolved value must pass the db:/file:
			// syntax check.
			for(int i=0; i < dialogData.length; i++)
			{
				tmp = getStringValue(DIALOG_DATA_PARAM + i);
				checkDialogDataSyntax(tmp);
				lDialogData[i] = tmp;
			}
		}

		//Check that the option variables are of type String
		if(options != null)
		{
			String tmp = null;
			Object value = null;
		
			for(int i =0; i < options.length; i++)
			{
				tmp = options[i];
			
				// Options without the "constant:" prefix are attribute names. The attribute type
				// must be exactly "String".
				if(!tmp.startsWith("constant:"))
				{
					String valueType = context.getAttributeType(tmp);
					if(!valueType.equals("String"))
					{
						throw new WFException(MessageFormat.format(
								MsgHandler.getString("2304", "paramater {0} can only be of type String"), //$NON-NLS-1$
								tmp));
					}			
				}			
			}
		}
		
		String[] lXSLS = null;
		
		//Check the syntax of the configured XSL URLs
		if(xsls != null)
		{
			lXSLS = new String[xsls.length];
			
			String tmp = null;
			for(int i=0; i < xsls.length; i++)
			{	
				tmp = getStringValue(XSL_URL + i);
				checkXSLSyntax(tmp);
				lXSLS[i] = tmp;
			}
		}
		
		String[] lTabs = null;
		
		//Check if caller has defined the tab names
		if(tabs != null)
		{
			lTabs = new String[tabs.length];
			//Check that no tab name is repeated
			Vector vCheckRepeat = new Vector();
			//Resolve constant or variable paramters
			String tmp = null;
			for(int i=0; i < tabs.length; i++)
			{	
				// Tab names are compared after resolution, so two parameters that resolve to the
				// same text are rejected.
				tmp = getStringValue(DATA_TAB + i);
				if(vCheckRepeat.contains(tmp))
				{
					throw new WFException(MessageFormat.format(
							MsgHandler.getString("2305", "The data tab name {0} cannot be repeated"), //$NON-NLS-1$
							tmp));
				}
				lTabs[i] = tmp;
				vCheckRepeat.add(tmp);
			}
		}
		
		variableLabel = getStringValue(VARIABLE_LABEL, null);
		
		context.logDebug(MessageFormat.format(MsgHandler.getString("596",
				"request user interaction on queue: {0}"), queue));
		
		StandardAskForValidator	aValidator = null;
		// A validator is built only when variables are configured. Otherwise null is passed.
		if (vars != null)
		{
			aValidator = new StandardAskForValidator(vars, labels, required, validator,
					response, null);
		}
					
		// Arguments are positional. Arrays for features that are not configured are passed as
		// null.
		context.requestUserInteraction(vars, 
						labels, 
						descriptions, 
						editable, 
						required, 
						null, 
						queue, 
						aValidator, 
						timeout, 
						null, 
						swap, 
						title,
						dialogLabel, 
						lDialogData, 
						optionsResponse,
						defaultOutputValue,
						options,
						option_labels,
						identifier,
						lXSLS,
						lTabs, 
						variableLabel, 
						1, 
						userInteraction);	
	}
	
	/**
	 * Only "file:" values are checked: the text after the first colon must not be empty. "file:"
	 * fails and "file:/x.xsl" passes, while other forms pass unchecked.
	 */
	private void checkXSLSyntax(String dialogData) throws WFException
	{
		if (dialogData.startsWith("file:"))
		{
			String inputFileDataLoc;

			inputFileDataLoc = dialogData.substring(dialogData.indexOf(":") + 1); //$NON-NLS-1$   
			if(inputFileDataLoc.length() == 0)
			{
				throw new WFException(MessageFormat.format(MsgHandler.getString("2306", 
						"Error retrieving dialog details from file for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"), //$NON-NLS-1$
						Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), dialogData,XSL_URL));
			}
		}
	}

	/**
	 * A "db:" value must be followed by a whole number that fits in a long. "db:42" passes, but
	 * "db:" and "db:abc" fail. The "file:" rule is the same as for XSLs.
	 */
	private void checkDialogDataSyntax(String dialogData) throws WFException
	{
		//Check if its a table or a file
		if (dialogData.startsWith("db:"))
		{
			try
			{
				Long.valueOf(dialogData.substring(dialogData.indexOf(":") + 1)).longValue();  //$NON-NLS-1$
			}
			catch (NumberFormatException e)
			{
				throw new WFException(MessageFormat.format(MsgHandler.getString("2307", 
						"Error retrieving dialog data from db for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"), //$NON-NLS-1$
						Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), dialogData,DIALOG_DATA_PARAM));
			}
		}
		else if (dialogData.startsWith("file:"))
		{
			String inputFileDataLoc;

			inputFileDataLoc = dialogData.substring(dialogData.indexOf(":") + 1); //$NON-NLS-1$   
			if(inputFileDataLoc.length() == 0)
			{
				throw new WFException(MessageFormat.format(MsgHandler.getString("2306", 
						"Error retrieving dialog details from file for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"), //$NON-NLS-1$
						Long.valueOf(context.getJobId()), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), dialogData,DIALOG_DATA_PARAM));
			}
		}
	}
}
