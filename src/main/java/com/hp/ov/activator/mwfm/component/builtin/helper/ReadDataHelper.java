/*
 * Validates and runs a workflow step that reads stored messages from the database into a workflow
 * variable. init checks the configuration map once and picks a DatabaseKindOfQuery from the keys
 * that are present. nodeEntered takes the component and that kind, classifies the output
 * variable's type, and collects the query values into a QueryParameters holder. It then validates
 * the partial-retrieval and charset settings, waits if a sleep interval is configured, and
 * dispatches to one of seven query methods. Each query method stores its result in output_value
 * and sets return value 0 when the context returned data, or 1 when it returned null. A
 * message-url lookup yields one descriptor that may be rendered as a String; every other lookup
 * yields an array and so needs an Object-typed output variable.
 */
package com.hp.ov.activator.mwfm.component.builtin.helper;

import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.XMLEncoding;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.text.MessageFormat;
import java.util.HashMap;

public class ReadDataHelper
{
	/**
	 * Keys looked up in the component's configuration map; init only tests whether they are
	 * present, while nodeEntered and getQueryParameters read their values.
	 */
	public static final String OUTPUT_VALUE_VAR = "output_value";
	public static final String MESSAGE_URL_VAR = "message_url";
	public static final String IDENTIFIER = "identifier";
	public static final String JOB_ID = "job_id";
	public static final String MODULE_NAME = "module_name";
	public static final String HOST_NAME = "host_name";
	public static final String DATA_LENGTH_VAR = "data_length";
	public static final String DATA_POSITION_VAR = "data_position";
	public static final String RETURN_OBJECT_TYPE = "return_object_type";
	/**
	 * Fixed prefix placed in front of the query kind in the 2142 and 2143 error messages that
	 * reject partial retrieval.
	 */
	public static final String PARTIAL_RETRIEVAL_MSG = "Partial Retrieval is not allowed for";
	public static final String PARAM_CHARSET = "charset";

	/**
	 * Classifies the declared type of the variable named by output_value; checkOutputType produces
	 * it and the query methods use it to decide how to store the result.
	 */
	private static enum OutputValueType
	{
		STRING,
		OBJECT,
	}

	/**
	 * Mutable holder for the selector values of one query. getQueryParameters fills only the
	 * fields the chosen kind uses, so the others keep null or 0, and nodeEntered treats those
	 * defaults as not set.
	 */
	public class QueryParameters
	{
		private long messageId;
		private String identifier;
		private String modName;
		private String hostName;
		private long jobId;
		private String className;

		/**
		 * @return the messageId
		 */
		public long getMessageId() {
			return messageId;
		}
		/**
		 * @param messageId the messageId to set
		 */
		public void setMessageId(long messageId) {
			this.messageId = messageId;
		}
		/**
		 * @return the identifier
		 */
		public String getIdentifier() {
			return identifier;
		}
		/**
		 * @param identifier the identifier to set
		 */
		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}
		/**
		 * @return the modName
		 */
		public String getModName() {
			return modName;
		}
		/**
		 * @param modName the modName to set
		 */
		public void setModName(String modName) {
			this.modName = modName;
		}
		/**
		 * @return the hostName
		 */
		public String getHostName() {
			return hostName;
		}
		/**
		 * @param hostName the hostName to set
		 */
		public void setHostName(String hostName) {
			this.hostName = hostName;
		}
		/**
		 * @return the jobId
		 */
		public long getJobId() {
			return jobId;
		}
		/**
		 * @param jobId the jobId to set
		 */
		public void setJobId(long jobId) {
			this.jobId = jobId;
		}
		/**
		 * @return the className
		 */
		public String getClassName() {
			return className;
		}
		/**
		 * @param className the className to set
		 */
		public void setClassName(String className) {
			this.className = className;
		}
	}

	/**
	 * Checks the input types for database query.
	 * Initially checks for output parameter and one among message url, identifier
	 * , job id, host name or module name and returns which among them is configured.
	 * If message url is provided, only message url should be configured.
	 * Allowed combination of other parameters are identifier, job id, host name or
	 * module name alone, identifier and module name together or host name and
	 * module name together.
	 *
	 * @return Enumeration returning which of the mandatory parts of the input is
	 * provided.
	 * @throws WFConfigException Returns various combinations of paramters not allowed.
	 **/
	public static DatabaseKindOfQuery init( HashMap config) throws WFConfigException
	{
		// Checks run in a fixed order: output_value, then at least one selector, then the selector
		// combination, then the partial-retrieval keys, and finally return_object_type against
		// data_length. The first failing check throws.
		DatabaseKindOfQuery ret = null;

		// output_value is required for every kind; its value is the name of the workflow variable
		// that receives the result (see checkOutputType).
		if ( !config.containsKey( OUTPUT_VALUE_VAR) )
		{
			// throw exception
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("665", "Missing {0} parameter"), OUTPUT_VALUE_VAR) );
		}

		// Only the presence of the keys is tested here; their values may still turn out empty and
		// are checked later in nodeEntered.
		if (  !config.containsKey( MESSAGE_URL_VAR) &&
		      !config.containsKey( IDENTIFIER) &&
		      !config.containsKey( JOB_ID) &&
		      !config.containsKey( MODULE_NAME)&&
		      !config.containsKey( HOST_NAME) )
		{
			// throw exception
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2136", "Missing parameters. One of the following should be provided for the query. {0}, {1}, {2}, {3}, {4}"),
					                                         MESSAGE_URL_VAR, IDENTIFIER, JOB_ID, HOST_NAME, MODULE_NAME) );
		}

		// Selectors are taken in a fixed precedence: message url, identifier, job id, host name,
		// module name. The first one present picks the branch, and that branch rejects the keys it
		// may not be combined with. For example, identifier plus module_name gives
		// IDENTIFIER_AND_MOD, while identifier plus host_name throws 2138.
		if (  config.containsKey( MESSAGE_URL_VAR) )
		{
			if ( config.containsKey( IDENTIFIER) ||
			     config.containsKey( JOB_ID) ||
			     config.containsKey( HOST_NAME) ||
			     config.containsKey( MODULE_NAME) )
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2137", "When querying using {0}, no other query parameters are allowed."), MESSAGE_URL_VAR) );
			}
			ret = DatabaseKindOfQuery.MESSAGE_ID;
		}
		else if (  config.containsKey( IDENTIFIER) )
		{
			// Module name is the only key allowed next to identifier; message url is already
			// excluded by the branch order.
			if ( config.containsKey( JOB_ID) ||
				 config.containsKey( HOST_NAME) )
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2138", "Query can be done using {0} alone or with {1}. No other query parameters are allowed!"), IDENTIFIER, MODULE_NAME) );
			}

			if ( config.containsKey( MODULE_NAME) )
				ret = DatabaseKindOfQuery.IDENTIFIER_AND_MOD;
			else
				ret = DatabaseKindOfQuery.IDENTIFIER;
		}
		else if ( config.containsKey( JOB_ID ) )
		{
			// Job id must stand alone. Message url and identifier were handled by earlier
			// branches, so only host and module name are left to reject here.
			if (config.containsKey( HOST_NAME) ||
				config.containsKey( MODULE_NAME) )
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2139", "When querying using {0}, no other query parameters are allowed!"), JOB_ID));
			}
			ret = DatabaseKindOfQuery.JOB_ID;
		}
		else if ( config.containsKey( HOST_NAME ) )
		{
			// Host name may be paired only with module name. Message url, identifier and job id
			// cannot be present in this branch because an earlier branch would have taken them.
			if (config.containsKey( MODULE_NAME) )
			{
				ret = DatabaseKindOfQuery.MOD_AND_HOST;
			}
			else
			{
				ret = DatabaseKindOfQuery.HOST_NAME;
			}
		}
		else if ( config.containsKey( MODULE_NAME ))
		{
			ret = DatabaseKindOfQuery.MOD_NAME;
		}
		else
			throw new WFConfigException(MsgHandler.getString("2140", "No query parameters are specified!!"));

		// For message id the partial data should be both data_length and data_position
		boolean dataLength = config.containsKey( DATA_LENGTH_VAR);
		boolean dataPos = config.containsKey( DATA_POSITION_VAR);
		// Partial retrieval is allowed only for message-url queries, and there data_length and
		// data_position must both be present or both be absent. Every other kind rejects either
		// key. IDENTIFIER_AND_MOD has no case of its own and is handled by default.
		switch (ret)
		{
			case MESSAGE_ID :
				{
					// Example: data_length without data_position makes the first clause true and
					// throws 2141; having both keys, or neither, passes.
					if (( dataLength && !dataPos) ||
						( dataPos && !dataLength))
						throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2141", "Both {0} and {1} should be configured"), DATA_LENGTH_VAR, DATA_POSITION_VAR));
				}
				break;
			case IDENTIFIER :
				if ( dataLength || dataPos)
				{
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2142", "{0} {1} based query"), PARTIAL_RETRIEVAL_MSG, IDENTIFIER) );
				}
				break;
			case JOB_ID:
				if ( dataLength || dataPos)
				{
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2142", "{0} {1} based query"), PARTIAL_RETRIEVAL_MSG, JOB_ID) );
				}
				break;
			case HOST_NAME:
				if ( dataLength || dataPos)
				{
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2142", "{0} {1} based query"), PARTIAL_RETRIEVAL_MSG, HOST_NAME) );
				}
				break;
			case MOD_NAME:
				if ( dataLength || dataPos)
				{
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2142", "{0} {1} based query"), PARTIAL_RETRIEVAL_MSG, MODULE_NAME) );
				}
				break;
			case MOD_AND_HOST:
				if ( dataLength || dataPos)
				{
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2143", "{0} {1} and {2} based query"), PARTIAL_RETRIEVAL_MSG, MODULE_NAME, HOST_NAME));
				}
				break;
			default:
				if ( dataLength || dataPos)
				{
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2143", "{0} {1} and {2} based query"), PARTIAL_RETRIEVAL_MSG, IDENTIFIER, MODULE_NAME));
				}
		}

		// Specifying object return type and retrieving partial data cannot be done together.
		if ( config.containsKey( RETURN_OBJECT_TYPE ) && config.containsKey( DATA_LENGTH_VAR))
		{
			// Testing data_length alone is enough. After the switch above, data_length can only be
			// present together with data_position in a message-url query, so this rejects every
			// partial retrieval that also asks for an object type.
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2144", "Object return type {0} should not be configured when partial retrieval parameters {1} and {2} are configured."), RETURN_OBJECT_TYPE, DATA_LENGTH_VAR, DATA_POSITION_VAR));
		}
		return ret;
	}

	/**
	 * Entered state component for ReadDataFromDatabase.
	 * Reads the configuration parameters and calls the appropriate
	 * WF context api to get the data.
	 * For message id, both data_position and data_length can be specified.
	 * Otherwise identifier, job id, host name or module name is used alone,
	 * or identifier with module name, or host name with module name.
	 *
	 * @param component WF component encapsulating the context.
	 * @param kindOfQuery kind of query that the component handles.
	 * @throws WFException when db query returns exception.
	 **/
	public static void nodeEntered( WFComponent component, DatabaseKindOfQuery kindOfQuery) throws WFException
	{
		// this object is used for accessing methods in WFManager as it presents
		// the interaction between component and the workflow manager itself
		WFContext context = component.getContext();
		// The configuration map is read here only to test which optional keys are present; the
		// values themselves come through the component getters.
		HashMap config = component.getConfig();

		// return type should be string or object
		OutputValueType type = checkOutputType( context, config);

		// For a message-url kind this also parses the url, so a malformed url fails before any
		// other parameter is checked.
		QueryParameters queryParam = getQueryParameters( component, kindOfQuery);

		// -1 marks a partial-retrieval value as absent. It is the second argument passed to the
		// getters below and the value the results are compared with, so a parameter that resolves
		// to -1 is rejected as missing.
		int dataLength = -1;
		boolean isPartialData = false;
		long dataPosition  = -1;
		String charSet = null;
		if (config.containsKey(DATA_LENGTH_VAR))
		{
			// The result is narrowed to int because the partial overload of getDBMsgByMessageId is
			// called with an int length.
			dataLength= Long.valueOf(component.getIntValue(DATA_LENGTH_VAR,-1)).intValue() ;
			if( dataLength == -1 )
			{
				throw new WFException(MessageFormat.format(MsgHandler.getString("2166", "Partial Retrieval parameter {0} is set. But no value passed!!"), DATA_LENGTH_VAR));
			}
		}
		if (config.containsKey(DATA_POSITION_VAR))
		{
			dataPosition = component.getLongValue(DATA_POSITION_VAR,-1) ;
			if( dataPosition == -1 )
			{
				throw new WFException(MessageFormat.format(MsgHandler.getString("2166", "Partial Retrieval parameter {0} is set. But no value passed!!"), DATA_POSITION_VAR));
			}
		}
		// init already requires both keys or neither for message-url queries, so in practice this
		// is true exactly when partial retrieval was configured and both values were read.
		if( ((dataLength != -1) && (dataPosition !=-1)) )
		{
			isPartialData = true;
		}

		// Rejects a query whose selector resolved to nothing usable. Example: message_url
		// configured but empty makes getMessageId return 0; every other field is still null or 0,
		// so this throws 2145. A url such as db:-5 parses to -5, which is also rejected here.
		if( queryParam.getIdentifier() == null && queryParam.getMessageId() <= 0 &&
			queryParam.getJobId() <= 0 && queryParam.getModName() == null &&
			queryParam.getHostName() == null )
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("2145", "No valid message Id or identifier or job Id or host name or module name specified for job # {0}, workflow name #{1} in cluster node {2}"), context.getJobId(), context.getWorkflowName(), WorkflowManagerUtils.getHostName()));
		}

		if( config.containsKey(PARAM_CHARSET) )
		{
			// The charset is used only when a message-url query renders raw bytes as a String; the
			// other query paths ignore it.
			charSet = (String) component.getVariableOrConstant(PARAM_CHARSET);
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2884", "ReadDataFromDatabase.nodeEntered():charset configured is - {0}."),charSet));

			try
			{
				// Charset.isSupported returns false for a well-formed but unknown name and throws
				// IllegalCharsetNameException for a malformed one. Both cases become WFException
				// before any database access.
				if( !Charset.isSupported(charSet) )
					throw new WFException(MessageFormat.format(MsgHandler.getString("2885", "The specified character set: {0} is not supported"),charSet));
			}
			catch( IllegalCharsetNameException e )
			{
				throw new WFException(MessageFormat.format(MsgHandler.getString("2886", "The specified character set: {0} is invalid"),charSet));
			}
		}

		//Check where the returned is compatible with the returned type
		checkReturnType( kindOfQuery, type, queryParam);

		// The wait comes after all validation, so a bad configuration fails without the delay.
		sleepIfNeeded();

		try
		{
			// Each kind maps to one context lookup; MOD_AND_HOST is reached through default.
			switch( kindOfQuery)
			{
				case MESSAGE_ID:
					messageIdQuery( component, queryParam, type, dataLength, dataPosition, isPartialData, charSet);
					break;
				case IDENTIFIER:
					identifierQuery( component, queryParam);
					break;
				case JOB_ID:
					jobIdQuery( component, queryParam);
					break;
				case HOST_NAME:
					hostNameQuery( component, queryParam);
					break;
				case MOD_NAME:
					modNameQuery( component, queryParam);
					break;
				case IDENTIFIER_AND_MOD:
					identifierAndModQuery( component, queryParam);
					break;
				default:
					hostNameAndModNameQuery( component, queryParam);
					break;
			}
		}
		catch ( WFConnectivityException wfce )
		{
			// Connectivity failures are reported as WFRetryException, separate from the plain
			// WFException used for the other failures below.
			throw new WFRetryException(MessageFormat.format(MsgHandler.getString("2146", "Connectivity error when retrieving the data : {0}"), wfce.getMessage()));
		}
		catch ( ClassCastException cce )
		{
			// The lookup methods declare ClassCastException, ClassNotFoundException and
			// IOException. This handler and the two after it turn them into WFException messages
			// that name return_object_type; the class name shown is null when that key was not
			// configured.
			throw new WFException(MessageFormat.format("Data stored in the database does not match to the type {0} specified in the input parameter {1} : {2}",queryParam.getClassName(), RETURN_OBJECT_TYPE, cce.getMessage()));
		}
		catch ( ClassNotFoundException cnfe )
		{
			throw new WFException(MessageFormat.format("Class {0} specified in the input parameter {1} is not found : {2}",queryParam.getClassName(), RETURN_OBJECT_TYPE, cnfe.getMessage()));
		}
		catch ( IOException ioe )
		{
			throw new WFException(MessageFormat.format("Encountered IOException while converting the blob to object : {0}",ioe.getMessage() ));
		}
	}

	/**
	 * Fetches one descriptor by message id. With partial retrieval it passes position and length
	 * and no class name. Otherwise it passes the class name from return_object_type, which is null
	 * when that key is absent. init forbids return_object_type together with partial retrieval, so
	 * the two settings never meet here.
	 */
	private static void messageIdQuery( WFComponent component, QueryParameters queryParam, OutputValueType type, int dataLength, long dataPosition, boolean isPartialData, String charSet)throws WFConnectivityException, WFDBException, ClassNotFoundException, ClassCastException, IOException, WFException
	{
		DatabaseMessagesDescriptor dbd;

		WFContext context = component.getContext();
		context.logInfo(MessageFormat.format(MsgHandler.getString("2152", "Attempting to retrieve data for message id # {0}"),queryParam.getMessageId()));

		if (isPartialData)
			dbd = context.getDBMsgByMessageId(queryParam.getMessageId(), dataPosition, dataLength);
		else
			dbd = context.getDBMsgByMessageId(queryParam.getMessageId(),queryParam.getClassName());

		// An absent message is not an error: the step finishes with return value 1 and leaves
		// output_value untouched.
		if (dbd == null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("2153", "No data returned by the query for message id # {0}"),queryParam.getMessageId()));
			component.setReturnValue(1);
		}
		else
		{
			// For a String output, a stored object is rendered with toString, and stored bytes are
			// decoded. For an Object output, the whole descriptor is stored.
			if ( type.equals( OutputValueType.STRING) )
				{
					if (dbd.getMessageIsObject())
						component.setValue( OUTPUT_VALUE_VAR, dbd.getMessageObject().toString() );
					else
					{
						// Without a configured charset the raw bytes go through
						// XMLEncoding.xmlToString; with one they are decoded by
						// convertUsingCharset using the name nodeEntered already validated.
						if ( charSet == null )
							component.setValue( OUTPUT_VALUE_VAR, XMLEncoding.xmlToString(dbd.getDatabaseMessage(),WFManager.getLogger(),false) );
						else
							component.setValue( OUTPUT_VALUE_VAR, convertUsingCharset(dbd.getDatabaseMessage(),charSet) );
					}
				}
				else
					component.setValue( OUTPUT_VALUE_VAR, dbd );

			// Return value 0 signals that output_value now holds the retrieved data.
			component.setReturnValue(0);
		}
	}

	/**
	 * Fetches all stored messages for the identifier as an array. checkReturnType has already
	 * ensured that output_value is Object-typed before this runs. Return value 1 means the context
	 * returned null, and 0 means the array was stored.
	 */
	private static void identifierQuery(WFComponent component, QueryParameters queryParam)
			throws WFConnectivityException, WFDBException,
			ClassNotFoundException, ClassCastException, IOException,
			WFException {
		DatabaseMessagesDescriptor[] dbd;
		WFContext context = component.getContext();
		context.logInfo(MessageFormat.format(MsgHandler.getString("2154", "Attempting to retrieve data for identifier # {0}"),queryParam.getIdentifier()));
		dbd = context.getDBMsgByIdentifier(queryParam.getIdentifier(),queryParam.getClassName());
		if (dbd == null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("2155", "No data returned by the query for identifier # {0}"),queryParam.getIdentifier()));
			component.setReturnValue(1);
		}
		else
		{
			component.setValue(OUTPUT_VALUE_VAR, dbd);
			component.setReturnValue(0);
		}
	}

	/**
	 * Same pattern as identifierQuery, keyed by the long job id. A job id of 0 or less never gets
	 * here, because nodeEntered throws 2145 when it is the only selector.
	 */
	private static void jobIdQuery(WFComponent component,
			QueryParameters queryParam) throws WFConnectivityException,
			WFDBException, ClassNotFoundException, ClassCastException,
			IOException, WFException {
		DatabaseMessagesDescriptor[] dbd;
		WFContext context = component.getContext();
		context.logInfo(MessageFormat.format(MsgHandler.getString("2156", "Attempting to retrieve data for job id # {0}"),queryParam.getJobId()));
		dbd = context.getDBMsgByJobId(queryParam.getJobId(),queryParam.getClassName());
		if (dbd == null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("2157", "No data returned by the query for job id # {0}"),queryParam.getJobId()));
			component.setReturnValue(1);
		}
		else
		{
			component.setValue(OUTPUT_VALUE_VAR, dbd);
			component.setReturnValue(0);
		}
	}

	/**
	 * Same pattern as identifierQuery, keyed by module name. A null module name never gets here,
	 * because nodeEntered rejects a MOD_NAME query that has no value.
	 */
	private static void modNameQuery(WFComponent component,
			QueryParameters queryParam) throws WFConnectivityException,
			WFDBException, ClassNotFoundException, ClassCastException,
			IOException, WFException {
		DatabaseMessagesDescriptor[] dbd;
		WFContext context = component.getContext();
		context.logInfo(MessageFormat.format(MsgHandler.getString("2158", "Attempting to retrieve data for module name # {0}"),queryParam.getModName()));
		dbd = context.getDBMsgByModuleName(queryParam.getModName(),queryParam.getClassName());
		if (dbd == null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("2159", "No data returned by the query for module name # {0}"),queryParam.getModName()));
			component.setReturnValue(1);
		}
		else
		{
			component.setValue(OUTPUT_VALUE_VAR, dbd);
			component.setReturnValue(0);
		}
	}

	/**
	 * Same pattern as identifierQuery, keyed by host name; nodeEntered has already rejected a null
	 * host name for this kind.
	 */
	private static void hostNameQuery(WFComponent component,
			QueryParameters queryParam) throws WFConnectivityException,
			WFDBException, ClassNotFoundException, ClassCastException,
			IOException, WFException {
		DatabaseMessagesDescriptor[] dbd;
		WFContext context = component.getContext();
		context.logInfo(MessageFormat.format(MsgHandler.getString("2160", "Attempting to retrieve data for host name # {0}"),queryParam.getHostName()));
		dbd = context.getDBMsgByHostName(queryParam.getHostName(),queryParam.getClassName());
		if (dbd == null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("2161", "No data returned by the query for host name # {0}"),queryParam.getHostName()));
			component.setReturnValue(1);
		}
		else
		{
			component.setValue(OUTPUT_VALUE_VAR, dbd);
			component.setReturnValue(0);
		}
	}

	/**
	 * Same pattern as identifierQuery, keyed by identifier and module name together; the context
	 * receives the identifier first and the module name second.
	 */
	private static void identifierAndModQuery(WFComponent component,
			QueryParameters queryParam) throws WFConnectivityException,
			WFDBException, ClassNotFoundException, ClassCastException,
			IOException, WFException {
		DatabaseMessagesDescriptor[] dbd;
		WFContext context = component.getContext();
		context.logInfo(MessageFormat.format(MsgHandler.getString("2162", "Attempting to retrieve data for identifier # {0} and module name # {1}"),queryParam.getIdentifier(),queryParam.getModName()));
		dbd = context.getDBMsgByIdentifierAndModName(queryParam.getIdentifier(),queryParam.getModName(),queryParam.getClassName());
		if (dbd == null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("2163", "No data returned by the query for identifer # {0} and module name # {1}"),queryParam.getIdentifier(),queryParam.getModName()));
			component.setReturnValue(1);
		}
		else
		{
			component.setValue(OUTPUT_VALUE_VAR, dbd);
			component.setReturnValue(0);
		}
	}

	/**
	 * Same pattern as identifierQuery, keyed by host and module name. The context call takes host
	 * name first, although the log messages list module name first.
	 */
	private static void hostNameAndModNameQuery(WFComponent component,
			QueryParameters queryParam) throws WFConnectivityException,
			WFDBException, ClassNotFoundException, ClassCastException,
			IOException, WFException {
		DatabaseMessagesDescriptor[] dbd;
		WFContext context = component.getContext();
		context.logInfo(MessageFormat.format(MsgHandler.getString("2164", "Attempting to retrieve data for module name # {0} and host name # {1}"),queryParam.getModName(),queryParam.getHostName()));
		dbd = context.getDBMsgByHostNameAndModName(queryParam.getHostName(),queryParam.getModName(),queryParam.getClassName());
		if (dbd == null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("2165", "No data returned by the query for host name # {0} and module name # {1}"),queryParam.getHostName(),queryParam.getModName()));
			component.setReturnValue(1);
		}
		else
		{
			component.setValue(OUTPUT_VALUE_VAR, dbd);
			component.setReturnValue(0);
		}
	}

	/**
	 * Utility method for getting the attribute type
	 *
	 * @param context WF context that presents interaction between component and workflow manager.
	 * @param config parameters configured for the component.
	 * @throws WFException when the attribute type is neither of string or object.
	 **/
	private static OutputValueType checkOutputType( WFContext context, HashMap config) throws WFException
	{
		// Reads the declared type of the workflow variable whose name is the output_value setting.
		// Only the exact, case-sensitive strings String and Object are accepted; any other type
		// throws 715 before any query runs.
		OutputValueType ret = null;
		String attriType = context.getAttributeType((String)config.get(OUTPUT_VALUE_VAR));
		if ( !((attriType.equals("String")) || (attriType.equals("Object"))) )
		{
			 throw new WFException(MessageFormat.format(MsgHandler.getString("715", "parameter {0} can only be of type String or Object"), OUTPUT_VALUE_VAR));
		}
		if ( attriType.equals( "String" ))
			ret =  OutputValueType.STRING;
		else
			ret = OutputValueType.OBJECT;

		return ret;
	}

	/**
	 * Utility method for checking the return type
	 *
	 * @param kindOfQuery kind of query that the component handles.
	 * @param type type of the output value.
	 * @param queryPara query parameters configured for the component.
	 * @throws WFException when the output value is a String and the query may return multiple rows.
	 **/
	private static void checkReturnType( DatabaseKindOfQuery kindOfQuery, OutputValueType type, QueryParameters queryPara) throws WFException
	{
		// The cases have no break statements. A String output throws at the first matching case,
		// so control only falls through when the type is OBJECT, and then every later check is
		// false too. MESSAGE_ID reaches default and may use a String output because it yields a
		// single descriptor.
		switch (kindOfQuery)
		{
			case IDENTIFIER:
				if (type.equals( OutputValueType.STRING))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2147", "Error while retrieving data for identifier {0}. The return object''s {1} type is String and the query may return multiple rows!"),queryPara.getIdentifier(), OUTPUT_VALUE_VAR ));
			case JOB_ID:
				if (type.equals( OutputValueType.STRING))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2148", "Error while retrieving data for job id {0}. The return object''s {1} type is String and the query may return multiple rows!"), queryPara.getJobId(), OUTPUT_VALUE_VAR ));
			case HOST_NAME:
				if (type.equals( OutputValueType.STRING))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2149", "Error while retrieving data for module name {0}. The return object''s {1} type is String and the query may return multiple rows!"),queryPara.getHostName(), OUTPUT_VALUE_VAR ));
			case MOD_NAME:
				if (type.equals( OutputValueType.STRING))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2149", "Error while retrieving data for module name {0}. The return object''s {1} type is String and the query may return multiple rows!"),queryPara.getModName(), OUTPUT_VALUE_VAR ));
			case MOD_AND_HOST:
				if (type.equals( OutputValueType.STRING))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2151", "Error while retrieving data for host name {0} and module name {1}. The return object''s {2} type is String and the query may return multiple rows!"),queryPara.getHostName(),queryPara.getModName(), OUTPUT_VALUE_VAR));
			case IDENTIFIER_AND_MOD:
				if (type.equals( OutputValueType.STRING))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2150", "Error while retrieving data for identifier {0} and module name {1}. The return object''s {2} type is String and the query may return multiple rows!"),queryPara.getIdentifier(),queryPara.getModName(), OUTPUT_VALUE_VAR));
			default:
				break;
		}
	}

	/**
	 * Builds query parameter POJO with the parameters configured for component.
	 *
	 * @param component WF component encapsulating the context.
	 * @param kindOfQuery kind of query that the component handles.
	 * @throws WFException when a configured parameter cannot be read.
	 **/
	private static QueryParameters getQueryParameters( WFComponent component, DatabaseKindOfQuery kindOfQuery) throws WFException
	{
		HashMap config = component.getConfig();
		// QueryParameters is a non-static inner class, so an enclosing ReadDataHelper instance is
		// created only to construct it.
		QueryParameters queryParam = (new ReadDataHelper()).new QueryParameters();
		switch( kindOfQuery)
		{
			case MESSAGE_ID:
				queryParam.setMessageId(getMessageId(component));
				break;
			case IDENTIFIER:
				queryParam.setIdentifier(component.getStringValue( IDENTIFIER));
				break;
			case HOST_NAME:
				queryParam.setHostName( component.getStringValue( HOST_NAME));
				break;
			case MOD_NAME:
				queryParam.setModName( component.getStringValue( MODULE_NAME));
				break;
			case MOD_AND_HOST:
				queryParam.setModName( component.getStringValue( MODULE_NAME));
				queryParam.setHostName( component.getStringValue( HOST_NAME));
				break;
			case IDENTIFIER_AND_MOD:
				queryParam.setIdentifier( component.getStringValue( IDENTIFIER));
				queryParam.setModName( component.getStringValue( MODULE_NAME));
				break;
			// default covers JOB_ID, the only kind without its own case.
			default:
				queryParam.setJobId( component.getLongValue( JOB_ID));
		}

		// className stays null unless return_object_type is configured, and the lookups receive
		// that null as is.
		if( config.containsKey( RETURN_OBJECT_TYPE ))
			queryParam.setClassName(component.getStringValue( RETURN_OBJECT_TYPE ));

		return queryParam;
	}

	/**
	 * Returns message id from message url
	 *
	 * @param component WF component encapsulating the context.
	 * @throws WFException if message url is not valid
	 **/
	private static long getMessageId( WFComponent component ) throws WFException
	{
		WFContext context = component.getContext();
		String messageUrl = component.getStringValue( MESSAGE_URL_VAR);

		// A null or empty url yields 0 rather than an error; nodeEntered then rejects 0 as having
		// no valid selector.
		if ( messageUrl == null || messageUrl.length() <= 0)
			return 0L;
		

		// Only urls with the db: scheme are accepted; anything else throws 716, which includes the
		// job, workflow and cluster host in the message.
		if ( !messageUrl.startsWith("db:") )
		{
			// throw WFexception
			throw new WFException(MessageFormat.format(MsgHandler.getString("716", "Error retrieving data for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"),context.getJobId(), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), messageUrl, MESSAGE_URL_VAR));
		}

		try
		{
			// Parses everything after the first colon. Example: db:42 gives indexOf 2, substring
			// db:42 from 3 is 42, result 42L. db:x raises NumberFormatException and throws 717.
			return Long.valueOf(messageUrl.substring(messageUrl.indexOf(":")+1));
		}
		catch ( NumberFormatException nfe )
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("717", "Error retrieving data for job # {0}, workflow name #{1} in cluster node {2}: invalid value {3} for {4}"),context.getJobId(), context.getWorkflowName(), WorkflowManagerUtils.getHostName(), messageUrl, MESSAGE_URL_VAR));
		}
	}

	/**
	 * Convert the given byte array to string using the given character encoding
	 *
	 * @param inputBytes byte array which has to be converted
	 * @param charSet name of the character encoding to be used for the conversion
	 *
	 */
	private static String convertUsingCharset( byte[] inputBytes, String charSet) throws WFException
	{
		// nodeEntered has already checked the charset name, but the String constructor still
		// declares UnsupportedEncodingException, so it is wrapped in WFException here.
		String outputStr = null;

		try
		{
			outputStr = new String( inputBytes, charSet);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new WFException(MessageFormat.format("Encountered UnsupportedEncodingException while decoding the retried data using the specified charset " +
													  "{0}, Error: {1}", charSet, e));
		}
		return outputStr;
	}

	/**
	 * Pauses the calling thread for the configured interval, in milliseconds as Object.wait takes
	 * it, before a retrieval; a value of 0 or less skips the pause.
	 */
	private static void sleepIfNeeded()
	{
		if ( WFManagerConfiguration.getPluginRetrieveDataSleepInterval() > 0)
		{
			// The lock object is local, so no other thread can notify it; the wait ends only when
			// the timeout expires or the thread is interrupted, and acts as a timed sleep.
			Object o = new Object();
			try
			{
				synchronized (o)
				{
					o.wait(WFManagerConfiguration.getPluginRetrieveDataSleepInterval());
				}

			}
			catch (InterruptedException ie)
			{
				// Re-sets the interrupt flag so callers can still see the interruption; the query
				// then runs anyway, without the rest of the pause.
				Thread.currentThread().interrupt();
			}
		}
	}
}
