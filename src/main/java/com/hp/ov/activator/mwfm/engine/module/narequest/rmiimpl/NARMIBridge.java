/*
 * Exposes the NABridge operations against an NA server reached over RMI. Sessions are created as
 * NARMISession objects, and every other public method turns its NASession argument back into that
 * type, either through narrowSession or by a direct cast. Device, group, config, task and script
 * operations build a text command with NACommandBuilder and send it through one of three exec
 * helpers. The helpers differ in whether a failed Result throws, and in whether the Result or only
 * its text is returned. Policy and rule operations instead fetch management session beans from a
 * SessionFactory keyed by the session URL and edit value objects directly. They build
 * evaluation-logic strings such as "A and B" from EVAL_LOGIC_CHAR_TABLE, and any non-NAException
 * failure is wrapped in an NAException.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.rmiimpl;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARule;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NABridge;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.rendition.api.RenditionAPIException;
import com.rendition.api.Result;
import com.rendition.appserver.ConfigPolicyManagement;
import com.rendition.appserver.ConfigRuleManagement;
import com.rendition.appserver.DeviceGroupManagement;
import com.rendition.appserver.EventManagement;
import com.rendition.appserver.RuleConditionManagement;
import com.rendition.appserver.persistence.ConfigPolicyVO;
import com.rendition.appserver.persistence.ConfigRuleVO;
import com.rendition.appserver.persistence.DeviceGroupVO;
import com.rendition.appserver.persistence.EventRuleVO;
import com.rendition.appserver.persistence.RuleConditionVO;
import com.rendition.connect.SessionFactory;
import com.rendition.security.TCSecurityAssociation;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state of its own apart from the letter table; the connection, URL and logger all live
 * in the NARMISession passed to each call, so one instance can serve many sessions.
 */
public class NARMIBridge implements NABridge 
{
	/**
	 * Maps a condition's 1-based order to the letter that names it in a rule's evaluation logic:
	 * order 1 is 'A' and order 3 is 'C'. Its 26 entries set the maximum number of conditions per
	 * rule that addConfigurationPolicy and addRuleToPolicy accept.
	 */
	private static final char EVAL_LOGIC_CHAR_TABLE[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	//------------------------------------------------------------------
	/**
	 * Opens a NA RMI session
	 *  
	 * @param logger a created SimpleLogger
	 * @param url the URL of the NA server 
	 * @param username the NA user name
	 * @param password the NA password for the above user
	 * 
	 * @return the just created session
	 * 
	 * @throws NAException
	 */
	private NASession 	openSession(	SimpleLogger			logger,
										String					username,
										String					password,
										String					url) 	throws 	NAException
	{
		// The argument order here is logger, username, password, url, and openSession(Object...)
		// passes its array elements in exactly that order.
		return new NARMISession(logger, username, password, url);
	}
	
	//------------------------------------------------------------------
	/** 
	 * Checks that the given session is indeed a RMI session and returns it cast as a NARMISession.
	 * 
	 * @param session the session to check
	 * 
	 * @return the input argument cast to a NARMISession
	 * 
	 * @throws NAException
	 */
	private NARMISession	narrowSession(NASession session) throws NAException
	{
		try
		{
			// The cast is the whole check. A null session passes and comes back as null, while any
			// other NASession implementation raises ClassCastException, which is reported with
			// this class's name as the expected creator.
			return (NARMISession) session;
		}
		
		catch (ClassCastException e)
		{
			throw new NAException(
					MessageFormat.format(MsgHandler.getString("3732", "The session is not a NA RMI session. It was not created by {0}"), NARMIBridge.class.getName()),
					e);
		}
	}

	//------------------------------------------------------------------
	@Override
	public NASession 	openSession(Object... 	args)  throws NAException
	{
		// The varargs must be a SimpleLogger followed by username, password and url Strings. A
		// wrong element type raises ClassCastException, and fewer than four elements raise
		// ArrayIndexOutOfBoundsException; neither is wrapped in NAException.
		return openSession((SimpleLogger) args[0], (String) args[1], (String) args[2], (String) args[3]);
	}

	//------------------------------------------------------------------
	@Override
	public void 		closeSession (NASession session) throws NAException
	{
		// Going through narrowSession means a session of another type produces an NAException
		// rather than a bare ClassCastException.
		narrowSession(session).getSession().close();
	}

	//------------------------------------------------------------------
	/**
	 * Outputs a debug2-level log message.
	 * 
	 * @param session the current session
	 * @param msg the message to output
	 */
	private void		debug2(NARMISession session, String msg)
	{
		session.getLogger().debug2(msg);		
	}
	
	//------------------------------------------------------------------
	/**
	 * Executes an NA command. Checks the result. In case of failure, throws an NAException.
	 * 
	 * @param session the current session
	 * @param operationName the name of the operation, used in error messages
	 * @param command the command to execute
	 * 
	 * @return the result of the execution
	 * 
	 * @throws NAException
	 */
	private Result 	executeSimpleCommand(NASession session, String operationName, String command) throws NAException
	{
		NARMISession 	narmi = narrowSession(session);
		// rapiEx stays null when NA answered but reported failure, so in that case the thrown
		// NAException carries no cause, only the return status text.
		RenditionAPIException rapiEx = null;
		String errorMsg;
		
		debug2(narmi, "Sending command to NA over RMI: " + command);
		
		try
		{
			Result result = narmi.getSession().exec(command);

			// A Result is returned only when getSucceeded() is true. Otherwise the return status
			// becomes the error message and control falls through to the throw below.
			if (result.getSucceeded())
				return result;
			
			else
				errorMsg = result.getReturnStatus();
			
		}
		catch (RenditionAPIException e)
		{
			errorMsg = e.getMessage();
			rapiEx = e;
		}
		
		// Reached on both failure paths, a failed Result and an API exception, so every caller can
		// treat a normal return as proof that NA accepted the command.
		throw (new NAException(
			MessageFormat.format(MsgHandler.getString("3091",
				"Exception while executing ''{0}'' request: {1}"), 
									operationName,
									errorMsg),
									rapiEx,
									true));
	} // executeSimpleCommand
	
	//------------------------------------------------------------------
	/**
	 * Executes an NA query command. In case of failure, does not consider they are immediately conclusive and thus 
	 * does not throw an exception.
	 * 
	 * @param session the current session
	 * @param operationName the name of the operation, used in error messages
	 * @param command the command to execute
	 * 
	 * @return the result of the execution
	 * 
	 * @throws NAException
	 */
	private Result executeSimpleCommandForQuery(NASession session, String operationName, String command) throws NAException
	{
		NARMISession 	narmi = narrowSession(session);
		Result			result;
		
		debug2(narmi, "Sending command to NA over RMI: " + command);
		try
		{
			// Unlike executeSimpleCommand, a Result whose getSucceeded() is false is handed back
			// unchanged. This lets groupExists read a failure as "not found"; only an exception
			// from exec is turned into an NAException.
			result = narmi.getSession().exec(command);
		}
		catch (RenditionAPIException e)
		{
			throw (new NAException(
				MessageFormat.format(MsgHandler.getString("3091",
					"Exception while executing ''{0}'' request: {1}"), 
						operationName,
						e.getMessage()),
					e,
					true));
		}

		return result;
	}

	//------------------------------------------------------------------
	/**
	 * Executes an NA command that is expected to return a text response. In case of failure, throws an NAException.
	 * 
	 * @param session the current session
	 * @param operationName the name of the operation, used in error messages
	 * @param command the command to execute
	 * 
	 * @return the text response returned by NA
	 * 
	 * @throws NAException
	 */
	private String executeTextCommand (NASession session, String operationName, String command) throws NAException
	{
		NARMISession 	narmi = narrowSession(session);
		RenditionAPIException rapiEx = null;
		String errorMsg;
		
		debug2(narmi, "Sending command to NA over RMI: " + command);
		
		try
		{
			Result result = narmi.getSession().exec(command);

			// Same success rule as executeSimpleCommand, but only the response text is returned,
			// which the snapshot and script methods then parse or pass on.
			if (result.getSucceeded())
				return result.getText();
			
			else
				errorMsg = result.getReturnStatus();
		}
		catch (RenditionAPIException e)
		{
			errorMsg = e.getMessage();
			rapiEx = e;
		}
		
		throw (new NAException(
			MessageFormat.format(MsgHandler.getString("3091",
				"Exception while executing ''{0}'' request: {1}"), 
				operationName,
				errorMsg),
				rapiEx,
				true));
	} // executeTextCommand

	//------------------------------------------------------------------
	/**
	 * A utility function that builds a simple evaluation logic string considering all conditions are AND'ed.
	 * 
	 * @param conditions the rule conditions; may be null or empty
	 * 
	 * @return the evaluation logic, or an empty string if there are no conditions
	 */
	private String 	buildSimpleEvalLogic (List<RuleConditionVO> conditions)
	{
		// A null or empty list gives "", which modifyRuleConditions treats as blank logic when it
		// appends letters for newly inserted conditions.
		if (conditions==null   || conditions.isEmpty() )
			return "";
		
		// Orders are converted from 1-based to table indexes. List order is kept as given and gaps
		// are not renumbered, so conditions with orders 1, 3 and 4 yield "A and C and D".
		Integer[] orders = new Integer[conditions.size()];
		int i =0;
		for (RuleConditionVO cdt : conditions)
			orders[i++] = cdt.getRuleConditionOrder()-1;
		
		// The first letter is written without a leading "and", so a single condition of order 2
		// yields just "B".
		String evalLogic = String.valueOf(EVAL_LOGIC_CHAR_TABLE[orders[0]]);
		
		for (i=1; i<orders.length; i++)
			evalLogic += " and " + EVAL_LOGIC_CHAR_TABLE[orders[i]];
		
		return evalLogic;
	}
	
	//------------------------------------------------------------------
	@Override
	public String addConfigurationPolicy (	NASession 	session,
											String 		name,
											String		description,
											String 		category,
											String 		deviceGroupName,
											String 		eventRuleName,
											NARule[]	rules,	Map<String, Object> nestedOutputAttchs) throws NAException
	{
		NARMISession	narmi = narrowSession(session);
		// The SessionFactory is looked up from the session URL through a direct cast, which
		// narrowSession on the line above has already validated.
		SessionFactory	sessionFactory = SessionFactory.getInstance(((NARMISession) session).getURL());
		// The policy and its rules are created under the user ID of the current security
		// principal, not a value taken from the NA session.
		Integer 		userId = TCSecurityAssociation.getPrincipal().getUserID();
		
		try 
		{
			// Note: The extra try/catch below allows throwing a more meaningful error (NA RMI failed to obtain) if there is an problem obtaining beans.
			ConfigPolicyManagement 		configPolMgmt;
			DeviceGroupManagement		dgMgmt;
			RuleConditionManagement		rulCdMgmt;
			ConfigRuleManagement		cfgRulMgmt;
			EventManagement				eventMgmt;			
			// The beans are fetched in a separate try so a lookup failure gets its own message.
			// The original exception is dropped, and the message does not say which of the five
			// beans failed.
			try 
			{
				configPolMgmt = (ConfigPolicyManagement) sessionFactory.getSessionBean("ConfigPolicyManagement");
				dgMgmt = (DeviceGroupManagement) sessionFactory.getSessionBean("DeviceGroupManagement");
				rulCdMgmt = (RuleConditionManagement) sessionFactory.getSessionBean("RuleConditionManagement");
				cfgRulMgmt = (ConfigRuleManagement) sessionFactory.getSessionBean("ConfigRuleManagement");
				eventMgmt  = (EventManagement) sessionFactory.getSessionBean("EventManagement");			
			}
			
			catch (Exception e)
			{
				throw new NAException(MsgHandler.getString("3092", "Failed to obtain the needed session beans from NA."), true );
			}			

			// A missing device group is created through the command path and then looked up again,
			// so the policy always has a group to attach to. A failure while creating it is
			// rewrapped with the group name.
			DeviceGroupVO deviceGroupVO = dgMgmt.lookupDeviceGroupByName(deviceGroupName);
			if(deviceGroupVO==null)
			{
				try 
				{
					addDeviceGroup(session, deviceGroupName, null, false);
					deviceGroupVO = dgMgmt.lookupDeviceGroupByName(deviceGroupName);
				}
				catch (NAException e) 
				{
					throw new NAException(
							MessageFormat.format(MsgHandler.getString("3093", "Failed to add device group ''{0}'': {1}"),
									deviceGroupName,
									e.getMessage()),
									true);
				}
			}
			
			// Look up the event rule the policy is to be attached to, if one is given.
			EventRuleVO eventRuleVO = null;
			if (eventRuleName != null)
			{
				// Exactly one event rule with this name is required. Zero matches and several
				// matches each raise a distinct NAException, both with the boolean argument false.
				Collection<EventRuleVO> eventRules = eventMgmt.lookupEventRulesByName(eventRuleName);
				if(eventRules.size()!=1)
				{
					if(eventRules.size()==0)
						throw new NAException(
							MessageFormat.format(MsgHandler.getString("3094", "The specified event rule ''{0}'' was not found."), eventRuleName), false);
					else
						throw new NAException(
								MessageFormat.format(MsgHandler.getString("3095", "Several event rules with the name ''{0}'' were found."), eventRuleName), false);
				}
				eventRuleVO = eventRules.iterator().next();
			}
			
			// ruleCounter numbers the rules for default naming. For a policy named "p", the second
			// rule without a name becomes "p_rule2".
			int ruleCounter=1;
			// More than one existing policy with this name is always rejected. A single match is
			// accepted only in the retry case handled below.
			Collection<ConfigPolicyVO> col = configPolMgmt.lookupConfigPolicyByName(name);
			if(col.size()>1)
				throw new NAException(
						MessageFormat.format(MsgHandler.getString("3096", "Failed to add policy.Several policies by name ''{0}'' already in the system."),
										name),
										false);
			else if(col.size()==1)
			{
				Integer id = col.iterator().next().getConfigPolicyID();
				
				// In the case of an RMI nested attach after an inturruptedInvocation, one might attach to a policy that has already been inserted and 
				// trying to insert it again would fail.
				Integer insertedConfigPolicyId = (Integer) nestedOutputAttchs.get("inserted_policy_id");
				
				// If doing nested attach rather than a forced inturruptedInvocation
				if (insertedConfigPolicyId == null || !insertedConfigPolicyId.equals(id))
					throw new NAException(
							MessageFormat.format(MsgHandler.getString("3097", "Failed to add policy.A policy with name ''{0}'' already exists in the system."), name),
							false);
				
				debug2(narmi, "Removing previously created policy from interruptedinvocation.");
				
				configPolMgmt.removeConfigPolicyByID(id);
			}

			ConfigPolicyVO configPolicyVO = NAUtil.createPolicy(name, userId, description, category);
			// addConfigPolicy returns the persisted value object, and it is reassigned so that
			// getConfigPolicyID yields the ID assigned by NA.
			configPolicyVO = configPolMgmt.addConfigPolicy(configPolicyVO);
			Integer configPolicyId = configPolicyVO.getConfigPolicyID();
			// The ID is recorded right after the policy is created and before any rule is added.
			// If rule creation fails, the next attempt can still recognise and remove this policy.
			nestedOutputAttchs.put("inserted_policy_id", configPolicyId);

			// Add all the rules. Iterate on the rule table that describes all the rules we want to create.
			for (NARule rule : rules)
			{
				String name_ = rule.getName();
				// A rule without a name gets a default built from the policy name and its
				// position; rules with names keep them even if the names repeat.
				if (name_ == null)
					name_ = MessageFormat.format("{0}_rule{1}", name, ruleCounter);
			
				ConfigRuleVO configRuleVO = NAUtil.createRule(name_, rule.getStartPattern(), rule.getEndPattern(), configPolicyId, userId);
				
				// Iterate on the list of conditions for this particular rule.
				int conditionOrder = 1;
				// The logic starts at "A" for the first condition, and each later condition
				// appends " and " plus its letter, so three conditions give "A and B and C". A
				// rule with no conditions is still saved with "A".
				String evalLogic = "A";
				LinkedList<RuleConditionVO> conditions = new LinkedList<RuleConditionVO>(); 
				for(String condStr : rule.getConditions())
				{
					conditions.add(NAUtil.createCondition(conditionOrder, condStr));				
					if(conditionOrder>1)
					{
						// This fires on the 27th condition, when conditionOrder exceeds the
						// table's 26 letters. By then the policy and any earlier rules have
						// already been stored in NA.
						if(conditionOrder > EVAL_LOGIC_CHAR_TABLE.length)
							throw new NAException(
									MsgHandler.getString("3098", "Too many conditions for  a single rule."),
									false);
						else 
							evalLogic = evalLogic + " and " + EVAL_LOGIC_CHAR_TABLE[conditionOrder-1];
					}
					conditionOrder++;				
				}

				configRuleVO.setEvaluationLogic(evalLogic);
				// The rule is saved before its conditions because each condition needs the
				// generated rule ID; the conditions are held in a list until then.
				configRuleVO = cfgRulMgmt.addConfigRule(configRuleVO);
				for(RuleConditionVO cvo : conditions)
				{
					cvo.setConfigRuleID(configRuleVO.getConfigRuleID());
					rulCdMgmt.saveCondition(cvo);
				}
				ruleCounter++;
			}

			// Both flags are set only on the in-memory object. They reach NA through
			// modifyConfigPolicy, which runs after the device group has been attached.
			configPolicyVO.setInUse((short)1);
			configPolicyVO.setStatus((short)1);
			configPolMgmt.addDeviceGroupToConfigPolicy(configPolicyVO, deviceGroupVO);
			configPolMgmt.modifyConfigPolicy(configPolicyVO);
	
			if (eventRuleVO != null)
			{
				// The policy is linked to the event rule by its name rather than its ID, using the
				// event rule's own site ID.
				eventMgmt.addConfigPolicyToEventRule(null, eventRuleVO, configPolicyVO.getConfigPolicyName(), eventRuleVO.getSiteID());
			}

			// The result is the numeric policy ID as a decimal string, which is also the value
			// left in nestedOutputAttchs.
			return configPolicyId.toString();
		} 
		catch(NAException e) 
		{
			// NAExceptions raised inside keep their own message and flag. Every other exception is
			// wrapped below, with its message text when it has one and with a generic message when
			// it is null.
			throw e;
		}
		catch (Exception e) 
		{
			if(e.getMessage()!=null)
				throw new NAException(
					MessageFormat.format(MsgHandler.getString("3099", "Exception while executing request: {0}"),
							e.getMessage()),
							e,
							true);
			else
				throw new NAException(
					MsgHandler.getString("3100", "Exception while executing request"),
							e,
							true);
		}
	} // addConfigurationPolicy

	//------------------------------------------------------------------
	@Override
	public void addDevice(	NASession	session,
							String 		comment,
							String 		consoleip,
							String 		consoleport,
							String 		description,
							String 		hostname,
							String 		ip,
							String 		model,
							String 		vendor) throws NAException
	{
		String operationName = "add device";
		// The operation name is used both as the command verb and as the label in error messages.
		// Every parameter is passed to the builder even when null, so how a null is rendered is up
		// to NACommandBuilder.
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("comment", comment);
		builder.addParameter("consoleip", consoleip);
		builder.addParameter("consoleport", consoleport);
		builder.addParameter("description", description);
		builder.addParameter("hostname", hostname);
		builder.addParameter("ip", ip);
		builder.addParameter("model", model);		
		builder.addParameter("vendor", vendor);

		// The Result is discarded; success is signalled only by the absence of an exception.
		executeSimpleCommand(session, operationName, builder.getCommand());		
	}
	
	//------------------------------------------------------------------
	@Override
	public void addDeviceGroup(	NASession	session,
								String		name,
				   				String 		comment,
				   				boolean		isParent) throws NAException
	{
		// isParent chooses between two command verbs. Both create a group of type "device", which
		// is the type delDeviceGroup removes.
		String operationName = isParent ? "add parent group" : "add group";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("name", name);		
		builder.addParameter("type", "device");
		// Comment is the only optional parameter here and is left out entirely when it is null.
		if(comment!=null)
			builder.addParameter("comment", comment);

		executeSimpleCommand(session, operationName, builder.getCommand());
	}
	
	//------------------------------------------------------------------
	@Override
	public void	addDeviceToGroup(	NASession	session,
									String		deviceId,
									String 		groupName) throws NAException
	{
		String operationName = "add device to group";
		NACommandBuilder builder = new NACommandBuilder(operationName);

		// The device is identified by its NA ID and the group by its name.
		builder.addParameter("deviceid", deviceId);		
		builder.addParameter("group", groupName);
		
		executeSimpleCommand(session, operationName, builder.getCommand());
	}

	//------------------------------------------------------------------
	@Override
	public void	addGroupToParentGroup(	NASession	session,
										String 		parent,
										String 		child) throws NAException
	{
		String operationName = "add group to parent group";
		NACommandBuilder builder = new NACommandBuilder(operationName);

		// Both parent and child are group names, so the child group must already exist.
		builder.addParameter("parent", parent);		
		builder.addParameter("child", child);
		
		executeSimpleCommand(session, operationName, builder.getCommand());
	}

	//------------------------------------------------------------------
	@Override
	public void delDeviceGroup(	NASession	session,
								String		name) throws NAException
	{
		String operationName = "del group";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("name", name);		
		// The type must match the "device" type used by addDeviceGroup, or NA will look for a
		// different kind of group.
		builder.addParameter("type", "device");

		executeSimpleCommand(session, operationName, builder.getCommand());
	}

	//------------------------------------------------------------------
	@Override
	public void deletePolicy(	NASession 		session,
								Integer 		policyId) throws NAException
	{
		// The direct cast sits outside the try block, so a session of another type raises
		// ClassCastException here instead of an NAException.
		SessionFactory		sessionFactory = SessionFactory.getInstance(((NARMISession) session).getURL());

		try
		{
			ConfigPolicyManagement configPolicyManagement = (ConfigPolicyManagement) sessionFactory.getSessionBean("ConfigPolicyManagement");
			// A failed bean lookup and a failed removal both end in the same wrapped NAException
			// carrying the underlying message.
			configPolicyManagement.removeConfigPolicyByID(policyId);
		}
		
		catch (Exception e)
		{
			throw (new NAException(
					MessageFormat.format(MsgHandler.getString("3101", "Failed to delete config policy: {0}"),
							e.getMessage()),
							e,
							true));
		}
	}
	
	//------------------------------------------------------------------
	@Override
	public String getConfig(	NASession 	session,
								String	 	id, 
								boolean		mask) throws NAException
	{
		String operationName = "show config";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("id", id);		
		// The mask flag is added only when it is true; a false value leaves the parameter out
		// rather than sending it as false.
		builder.addParameterIfTrue("mask", mask);

		return executeTextCommand(session, operationName, builder.getCommand());
	}

	//------------------------------------------------------------------
	@Override
	public String getDiagnostic(NASession 	session, String id) throws NAException
	{
		String operationName = "show diagnostic";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("id", id);		

		return executeTextCommand(session, operationName, builder.getCommand());
	}

	//------------------------------------------------------------------
	@Override
	public String getSnapshot(	NASession 	session,
								String 		deviceId, 
								String 		comment,
								Boolean 	sync) throws NAException
	{
		String operationName = "get snapshot";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("deviceid", deviceId);
		builder.addParameterIfTrue("sync", sync);
		builder.addParameter("comment", comment);

		// executeTextCommand has already thrown if NA reported failure, so the text here comes
		// from a successful command.
		String result = executeTextCommand(session, operationName, builder.getCommand());
		
		// The whole response must match, so "Take Snapshot task 1234 queued." yields "1234". The
		// group captures the run of non-whitespace characters after "task".
		Pattern pattern = Pattern.compile("Take Snapshot task ([^\\s]+) queued.");
		Matcher matcher = pattern.matcher(result);
		
		// Any other response shape raises NAException with the raw NA text in the message and the
		// boolean argument false.
		if (!matcher.matches())
		{
			throw (new NAException(
				MessageFormat.format(MsgHandler.getString("3102", "Failed to extract task identifier from response. NA returned: {0}"), result),
				false));
		}
		
		return matcher.group(1);		
	}

	//------------------------------------------------------------------	
	@Override
	public Map<String, String>	getTaskDetail(NASession session, String taskId) throws NAException
	{
		String operationName = "show task";		
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("id", taskId);		

		// the command generates a result set of unknown columns. 
		Result result = executeSimpleCommand(session, operationName, builder.getCommand());
		
		ResultSet rset; 
		Map<String, String> resultMap = null;
		String errorMsg = null;
		Exception rapiEx = null;
		
		try
		{
			rset = result.getResultSet();	// may throw.
			
			// Only the first row is converted to a map, and any further rows are ignored.
			if (rset.next())
				resultMap = NAUtil.resultSetToMap(rset); // may throw
			else
				errorMsg = MsgHandler.getString("3103", "Could not retrieve task result.");
		}
		
		catch(Exception e)
		{
			rapiEx = e;
			errorMsg = e.getMessage();
		}
		
		// The no-row case sets errorMsg but not rapiEx, so it does not throw. The method then
		// returns null, and callers must handle that.
		if (rapiEx != null)
		{
			throw (new NAException(
				MessageFormat.format(MsgHandler.getString("3091", "Exception while executing ''{0}'' request: {1}"), 
										operationName,
										errorMsg),
										rapiEx,
										true));
			
		}
		
		// No exception is thrown when no task result is available; null is returned then.
		return resultMap;
	}
		
	//------------------------------------------------------------------
	@Override
	public boolean groupExists(NASession session, String name) throws NAException
	{
		String operationName = "show group";
		NACommandBuilder builder = new NACommandBuilder(operationName);

		builder.addParameter("name", name);

		// The query helper is used so that a failed "show group" reads as false instead of raising
		// an exception. An exception from exec itself still throws.
		Result result = executeSimpleCommandForQuery(session, operationName, builder.getCommand());

		return result.getSucceeded();
	}
	
	//------------------------------------------------------------------
	@Override
	public List<String> listConfigId(	NASession	session,
										String 		deviceId,
										String 		start,
										String 		end) throws NAException
	{
		String operationName = "list config id";		
		NACommandBuilder builder = new NACommandBuilder(operationName);

		builder.addParameter("deviceid", deviceId);
		builder.addParameter("start", start);
		builder.addParameter("end", end);
		
		Result result = executeSimpleCommand(session, operationName, builder.getCommand());
		
		LinkedList<String> ids = new LinkedList<String>();
		
		try 
		{
			// The "id" column of every row is collected in row order, and an empty result set
			// gives an empty list.
			ResultSet rset = result.getResultSet();
			
			while (rset.next())
			{
				ids.add(rset.getString("id"));
			}

			return ids;
		}
		
		catch (Exception e)
		{
			throw (new NAException(MessageFormat.format(MsgHandler.getString("3104", "Exception while processing response: {0}"), e.getMessage()), e, true));
		}
	}

	//------------------------------------------------------------------
	@Override
	public List<Map<String, String>> listDevice(NASession	session,
												String 		group,
												String 		host,
												String 		ids,
												String 		ip,
												Integer		limitcount) throws NAException
	{
		String operationName = "list device";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("group", group);
		builder.addParameter("host", host);
		builder.addParameter("ids", ids);
		builder.addParameter("ip", ip);
		// limitcount is passed as an Integer. Whether a null value appears in the command is
		// decided by the builder.
		builder.addParameter("limitcount", limitcount);
		
		Result result = executeSimpleCommand(session, operationName, builder.getCommand());
		
		LinkedList<Map<String, String>> response = new LinkedList<Map<String,String>>();
		
		try 
		{
			ResultSet rset = result.getResultSet();
			// Columns are read from the metadata because the command's column set is not fixed.
			// Each row becomes a map from column name to string value, in the order the rows
			// arrive.
			ResultSetMetaData md = rset.getMetaData();
			
			while (rset.next())
			{
				HashMap<String, String> recordMap = new HashMap<String, String>();
				for (int i=1; i<=md.getColumnCount(); i++)
				{
					String columnName = md.getColumnName(i);
					recordMap.put(columnName, rset.getString(columnName));
				}

				response.add(recordMap);
			}

			return response;
		}
		
		catch (Exception e)
		{
			throw (new NAException(MessageFormat.format(MsgHandler.getString("3104", "Exception while processing response: {0}"), e.getMessage()), e, true));
		}

	}

	//------------------------------------------------------------------
	@Override
	public List<String>			listDeviceId(NASession 	session,
											String 		group,
											String 		host,
											String 		ip) throws NAException 
	{
		String operationName = "list device id";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("group", group);
		builder.addParameter("host", host);
		builder.addParameter("ip", ip);
		
		Result result = executeSimpleCommand(session, operationName, builder.getCommand());
		
		LinkedList<String> ids = new LinkedList<String>();
		
		try 
		{
			// Same row walk as listConfigId, reading the "id" column of each device row.
			ResultSet rset = result.getResultSet();
			
			while (rset.next())
			{
				ids.add(rset.getString("id"));
			}

			return ids;
		}
		
		catch (Exception e)
		{
			throw (new NAException(MessageFormat.format(MsgHandler.getString("3104", "Exception while processing response: {0}"), e.getMessage()), e, true));
		}		
	}

	//------------------------------------------------------------------
	@Override
	public void	removeDeviceFromGroup(	NASession	session,
										String 		deviceId,
										String 		group) throws NAException
	{
		String operationName = "del device from group";
		NACommandBuilder builder = new NACommandBuilder(operationName);

		// This reverses addDeviceToGroup and uses the same device ID and group name parameters.
		builder.addParameter("deviceid", deviceId);		
		builder.addParameter("group", group);

		executeSimpleCommand(session, operationName, builder.getCommand());
	}

	//------------------------------------------------------------------
	@Override
	public String	runAdvancedScript (	NASession 	session,
										String 		deviceId,
										String 		name,
										String 		parameters,
										Map 		variables,
										boolean 	sync,
										boolean 	nowait,
										String 		comment) throws NAException
	{
		String operationName = "run advanced script";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("deviceid", deviceId);
		builder.addParameter("name", name);
		builder.addParameter("parameters", parameters);
		builder.addParameterIfTrue("sync", sync);
		builder.addParameterIfTrue("nowait", nowait);
		builder.addParameter("comment", comment);

		// Each map entry becomes name='value' and entries are joined by commas with no space, so
		// {a=1, b=x} gives a='1',b='x' in the map's iteration order. The doubled quotes are
		// MessageFormat's escape for a single quote. Keys and values go through toString, so a
		// null key or value raises NullPointerException.
		if (variables != null)
		{
			// A variable list in NA is a list of name=value[, name=value]*
			StringBuffer variableList = new StringBuffer();

			for (Map.Entry entry: (Set<Map.Entry>) variables.entrySet())
			{
				String variableName = entry.getKey().toString();
				String variableValue = entry.getValue().toString();
				
				if (variableList.length() > 0)
					variableList.append(',');

				variableList.append(MessageFormat.format("{0}=''{1}''", variableName, variableValue));
			}

			// avoid adding an empty variable parameter.
			if (variableList.length() > 0)
				builder.addParameter("variables", variableList.toString());			
		}
				
		String result = executeTextCommand(session, operationName, builder.getCommand());		
		// In sync mode the raw NA response is returned as it is. Otherwise the response must be a
		// queued-task message, and only the task ID taken from it is returned.
		if (sync)					
			return result;
	
		// The whole text must match "Run Command Script task <id> queued."; runCommandScript and
		// runScript use the same pattern.
		Pattern p = Pattern.compile("Run Command Script task ([^\\s]+) queued.");
		
		Matcher m = p.matcher(result);
		if (!m.matches())
		{
			throw (new NAException(
				MessageFormat.format(MsgHandler.getString("3105", "Failed to extract task identifier from response.NA returned: {0}"), result),
				false));
		}
		
		return m.group(1);		
	}

	//------------------------------------------------------------------
	@Override
	public String runCommandScript (NASession 	session,
									String 		deviceId,
									String 		name,
									Map 		variables,
									boolean 	lineByLine,
									boolean 	sync,
									boolean 	nowait,
									String 		comment) throws NAException
	{
		String operationName = "run command script";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("deviceid", deviceId);
		builder.addParameter("name", name);
		// linebyline is sent only when lineByLine is true, following the same flag rule as sync
		// and nowait.
		builder.addParameterIfTrue("linebyline", lineByLine);
		builder.addParameterIfTrue("sync", sync);
		builder.addParameterIfTrue("nowait", nowait);
		builder.addParameter("comment", comment);

		// The variable list is built the same way as in runAdvancedScript: comma-joined
		// name='value' pairs, and the parameter is omitted when the map is empty.
		if (variables != null)
		{
			// A variable list in NA is a list of name=value[, name=value]*
			StringBuffer variableList = new StringBuffer();

			for (Map.Entry entry: (Set<Map.Entry>) variables.entrySet())
			{
				String variableName = entry.getKey().toString();
				String variableValue = entry.getValue().toString();
				
				if (variableList.length() > 0)
					variableList.append(',');

				variableList.append(MessageFormat.format("{0}=''{1}''", variableName, variableValue));
			}

			// avoid adding an empty variable parameter.
			if (variableList.length() > 0)
				builder.addParameter("variables", variableList.toString());			
		}
				
		String result = executeTextCommand(session, operationName, builder.getCommand());		
		// Same rule as runAdvancedScript: sync returns the response text, and otherwise the
		// queued-task ID is extracted.
		if (sync)					
			return result;
	
		Pattern p = Pattern.compile("Run Command Script task ([^\\s]+) queued.");
		
		Matcher m = p.matcher(result);
		if (!m.matches())
		{
			throw (new NAException(
				MessageFormat.format(MsgHandler.getString("3105", "Failed to extract task identifier from response.NA returned: {0}"), result),
				false));
		}
		
		return m.group(1);		
	}

	//------------------------------------------------------------------
	@Override
	public String runScript (	NASession 	session,
								String 		deviceId,
								String 		mode,
								String 		script,
								String 		comment,
								boolean 	sync,
								boolean 	nowait) throws NAException
	{
		String operationName = "run script";
		NACommandBuilder builder = new NACommandBuilder(operationName);
		
		builder.addParameter("deviceid", deviceId);
		builder.addParameter("mode", mode);
		// The script body is passed whole as one parameter, and any quoting it needs is left to
		// NACommandBuilder.
		builder.addParameter("script", script);
		builder.addParameter("comment", comment);
		builder.addParameterIfTrue("sync", sync);
		builder.addParameterIfTrue("nowait", nowait);
				
		String result = executeTextCommand(session, operationName, builder.getCommand());		
		// In sync mode the script's output text is returned; otherwise only the queued task ID is
		// returned.
		if (sync)					
			return result;
	
		Pattern p = Pattern.compile("Run Command Script task ([^\\s]+) queued.");
		
		Matcher m = p.matcher(result);
		if (!m.matches())
		{
			throw (new NAException(
				MessageFormat.format(MsgHandler.getString("3105", "Failed to extract task identifier from response.NA returned: {0}"), result),
				false));
		}
		
		return m.group(1);		
	}

	//------------------------------------------------------------------
	@Override
	public void	addRuleToPolicy (	NASession				session,
									Integer 				policyId,
									NARule 					rule) throws NAException
	{
		// The SessionFactory comes from the session URL through a direct cast that runs outside
		// the try block.
		SessionFactory	sessionFactory = SessionFactory.getInstance(((NARMISession) session).getURL());
		// As in addConfigurationPolicy, the rule is owned by the current security principal's user
		// ID.
		Integer 		userId = TCSecurityAssociation.getPrincipal().getUserID();
		
		try
		{
			// Re-throw as a NAException if we have trouble in getting F.Session
			ConfigPolicyManagement			cpMgr;
			RuleConditionManagement			rcMgr;
			ConfigRuleManagement			crMgr;
			
			try
			{
				cpMgr = (ConfigPolicyManagement) sessionFactory.getSessionBean("ConfigPolicyManagement");
				rcMgr = (RuleConditionManagement) sessionFactory.getSessionBean("RuleConditionManagement");
				crMgr = (ConfigRuleManagement) sessionFactory.getSessionBean("ConfigRuleManagement");
			}
			
			catch (Exception e)
			{
				throw new NAException(MsgHandler.getString("3092", "Failed to obtain the needed session beans from NA."), true );
			}		
			
			ConfigPolicyVO 	cfgPol  = null;
			
			// The policy is looked up by ID, and a missing policy raises NAException with the
			// boolean argument true.
			cfgPol = cpMgr.lookupConfigPolicyByID(policyId);
			if (cfgPol == null)				
				throw new NAException(MsgHandler.getString("3106", "Could not find the specified policy."), true);

			// The rule name is used exactly as given; unlike addConfigurationPolicy, no default
			// name is generated here when it is null.
			ConfigRuleVO configRuleVO = NAUtil.createRule(rule.getName(), rule.getStartPattern(), rule.getEndPattern(), cfgPol.getConfigPolicyID(), userId);
			
			// Iterate on the list of conditions for this particular rule.
			int conditionOrder = 1;
			// The letters are built the same way as in addConfigurationPolicy, so two conditions
			// give "A and B".
			String evalLogic = "A";
			LinkedList<RuleConditionVO> conditions = new LinkedList<RuleConditionVO>(); 
			for(String condStr : rule.getConditions())
			{
				conditions.add(NAUtil.createCondition(conditionOrder, condStr));				
				if(conditionOrder>1)
				{
					if(conditionOrder > EVAL_LOGIC_CHAR_TABLE.length)
						throw new NAException(
								MsgHandler.getString("3098", "Too many conditions for  a single rule."),
								false);
					else 
						evalLogic = evalLogic + " and " + EVAL_LOGIC_CHAR_TABLE[conditionOrder-1];
				}
				conditionOrder++;				
			}

			configRuleVO.setEvaluationLogic(evalLogic);
			// The rule is first stored with in-use 0 while its conditions are saved. It is then
			// switched to 1 and modified, so NA sees it in use only once its conditions exist.
			configRuleVO.setInUse((short) 0);

			// The returned object carries the generated rule ID, which each condition needs before
			// it is saved.
			configRuleVO = crMgr.addConfigRule(configRuleVO);
			for(RuleConditionVO cvo : conditions)
			{
				cvo.setConfigRuleID(configRuleVO.getConfigRuleID());
				rcMgr.saveCondition(cvo);
			}

			configRuleVO.setInUse((short) 1);
			// This second write is what actually applies the in-use change to the already stored
			// rule.
			crMgr.modifyConfigRule(configRuleVO);
		}
		catch(NAException e) 
		{
			throw e;
		}
		catch (Exception e) 
		{
			if(e.getMessage()!=null)
				throw new NAException(
					MessageFormat.format(MsgHandler.getString("3099", "Exception while executing request: {0}"),
							e.getMessage()),
							e,
							true);
			else
				throw new NAException(
					MsgHandler.getString("3100", "Exception while executing request"),
							e,
							true);
		}
	}

	//------------------------------------------------------------------
	@Override
	public void	removeRuleFromPolicy(	NASession	session,
										Integer 	policyId,
										String 		ruleName) throws NAException 
	{
		SessionFactory	sessionFactory = SessionFactory.getInstance(((NARMISession) session).getURL());
		

		try
		{
			// Re-throw as a NAException if we have trouble in getting F.Session
			ConfigPolicyManagement	cpMgr;
			ConfigRuleManagement	crMgr;

			try
			{
				cpMgr = (ConfigPolicyManagement) sessionFactory.getSessionBean("ConfigPolicyManagement");
				crMgr = (ConfigRuleManagement) sessionFactory.getSessionBean("ConfigRuleManagement");
			}
			
			catch (Exception e)
			{
				throw new NAException(MsgHandler.getString("3092", "Failed to obtain the needed session beans from NA."), true );
			}

			ConfigPolicyVO 	cfgPol  = null;
			ConfigRuleVO	cfgRul	= null;
			
			cfgPol = cpMgr.lookupConfigPolicyByID(policyId);
			if (cfgPol == null)				
				throw new NAException(MsgHandler.getString("3106", "Could not find the specified policy."), true);

			// The rule is found by name within the policy's ID and passed straight to
			// removeConfigRule.
			cfgRul = crMgr.lookupConfigRuleByName(cfgPol.getConfigPolicyID(), ruleName);
			
			crMgr.removeConfigRule(cfgRul);			
		}
		
		catch(NAException e) 
		{
			throw e;
		}
		catch (Exception e) 
		{
			if(e.getMessage()!=null)
				throw new NAException(
					MessageFormat.format(MsgHandler.getString("3099", "Exception while executing request: {0}"),
							e.getMessage()),
							e,
							true);
			else
				throw new NAException(
						MsgHandler.getString("3100", "Exception while executing request"),
							e,
							true);
		}		
	}

	//------------------------------------------------------------------
	@Override
	public void	modifyRuleConditions (	NASession 	session,
										Integer 	policyId,
										String 		ruleName,
										String[] 	oldConditions,
										String[] 	newConditions,
										boolean 	useRegex,
										String 		newEvaluationLogic) throws NAException 
	{
		// Same direct-cast SessionFactory lookup as the other bean-based methods.
		SessionFactory	sessionFactory = SessionFactory.getInstance(((NARMISession) session).getURL());

		try
		{
			// Re-throw as a NAException if we have trouble in getting F.Session
			// Note: The extra try/catch below allows throwing a more meaningful error (NA RMI failed to obtain) if there is an problem obtaining beans.
			ConfigPolicyManagement 	configPolMgmt;
			ConfigRuleManagement	configRuleMgmt;
			RuleConditionManagement ruleConditionMgmt;

			try 
			{
				configPolMgmt = (ConfigPolicyManagement) sessionFactory.getSessionBean("ConfigPolicyManagement");
				configRuleMgmt = (ConfigRuleManagement) sessionFactory.getSessionBean("ConfigRuleManagement");
				ruleConditionMgmt = (RuleConditionManagement) sessionFactory.getSessionBean("RuleConditionManagement");
			}
			
			catch (Exception e)
			{
				throw new NAException(MsgHandler.getString("3092", "Failed to obtain the needed session beans from NA."), true);
			}		

			ConfigPolicyVO cfgPol  = null;
			ConfigRuleVO cfgRul  = null;

			cfgPol = configPolMgmt.lookupConfigPolicyByID(policyId);
			if (cfgPol == null)				
				throw new NAException(MsgHandler.getString("3106", "Could not find the specified policy."), true);
			
			cfgRul = configRuleMgmt.lookupConfigRuleByName(cfgPol.getConfigPolicyID(), ruleName);
			// The rule's current conditions are loaded once, and the loop below edits these
			// objects in place.
			List<RuleConditionVO> ruleConditions = ruleConditionMgmt.getRuleConditions(cfgRul.getConfigRuleID());

			LinkedList<String> conditionsToInsert = new LinkedList<String>();
			LinkedList<Integer> conditionsToDelete = new LinkedList<Integer>();

				// Now, we iterate on the table of conditions. If a new condition is supplied, either
				// simply add it at the end of the chain, or replace an existing one.
			for (int i=0; i<oldConditions.length; i++)
			{
				// oldConditions and newConditions are read as parallel arrays, so newConditions
				// must be at least as long as oldConditions.
				String oldCdt = oldConditions[i];
				String newCdt = newConditions[i];
				boolean conditionExists = false;
				
				// A blank old entry paired with a non-blank new one means "append this condition".
				// When both are blank, the pair is skipped.
				if (oldCdt == null || oldCdt.trim().length()==0)
				{					
					if (newCdt != null && newCdt.trim().length() > 0)
						conditionsToInsert.add(newCdt);
				}
							
				else
				{
					for (RuleConditionVO condition : ruleConditions)
					{
						// Only the first element of each condition's operand collection is
						// compared. With useRegex the old value is a pattern that must match the
						// whole operand; otherwise the strings must be equal.
						String operand = (String) condition.getOperand().iterator().next();
						conditionExists = useRegex ? operand.matches(oldCdt) : operand.equals(oldCdt);
						// The first matching condition wins. With useRegex and old value "x.*",
						// only the first condition whose operand starts with x is edited.
						if (conditionExists)
						{
							if (newCdt != null && newCdt.trim().length()!=0)
							{
								// The condition is replaced in place with its existing order, so
								// its letter in the evaluation logic stays valid.
								NAUtil.updateConditionFromXML(condition, condition.getRuleConditionOrder(), newCdt);
							}
							else
								conditionsToDelete.add(condition.getRuleConditionID());

							break;
						}
					}

					// An old value that matches no condition aborts the call. All writes to NA
					// happen after this loop, so nothing is stored in that case.
					if (!conditionExists)
						throw new NAException(MessageFormat.format(MsgHandler.getString("3107", "Unmatched old condition value: {0}"), oldCdt), false);

				}
			}
		
			// Make effective the deletion and update
			ruleConditionMgmt.updateRuleConditions(ruleConditions);
			// The stored logic is kept as it is unless conditions are deleted or inserted below.
			String currentEvalLogic = cfgRul.getEvaluationLogic();
			if (!conditionsToDelete.isEmpty())
			{
				ruleConditionMgmt.removeConditions(conditionsToDelete);
				// Reloading drops the deleted objects, so the rebuilt logic and the order
				// allocation below see only the surviving conditions.
				ruleConditions = ruleConditionMgmt.getRuleConditions(cfgRul.getConfigRuleID()); // important
				// After any deletion the stored logic, including a custom one such as "A or B", is
				// replaced by a plain AND chain of the survivors' letters. For example, deleting B
				// from A, B and C gives "A and C".
				currentEvalLogic = buildSimpleEvalLogic(ruleConditions);
			}
				
			if (!conditionsToInsert.isEmpty())
			{							
				// buildNewEvalLogicTable supplies one order per condition to insert, based on the
				// current conditions and the letter table. Each order is then used as a 1-based
				// index into the table.
				Iterator<Integer> orderIt =  NAUtil.buildNewEvalLogicTable(ruleConditions, EVAL_LOGIC_CHAR_TABLE, conditionsToInsert.size()).iterator();
				
				for(String newCdt: conditionsToInsert)
				{
					Integer order = orderIt.next();
					RuleConditionVO newCondition= NAUtil.createCondition(order, newCdt);
					// Blank logic means no conditions remain, so the first inserted letter starts
					// the chain. Otherwise it is appended: "A and C" plus an insert at order 2
					// gives "A and C and B".
					if (currentEvalLogic == null || currentEvalLogic.trim().length()==0) 
						currentEvalLogic = String.valueOf(EVAL_LOGIC_CHAR_TABLE[order-1]);
					else
						currentEvalLogic += " and " + String.valueOf(EVAL_LOGIC_CHAR_TABLE[order-1]);
					newCondition.setConfigRuleID(cfgRul.getConfigRuleID());
					ruleConditionMgmt.saveCondition(newCondition);
				}
				
			}
			
			// The eval logic applies to all the rule's conditions
			if (newEvaluationLogic != null && newEvaluationLogic.length()>0)
				cfgRul.setEvaluationLogic(newEvaluationLogic);
			else
				cfgRul.setEvaluationLogic(currentEvalLogic);
			
			// The rule is modified last, after all condition updates, removals and inserts have
			// been stored.
			configRuleMgmt.modifyConfigRule(cfgRul);
		}
		
		catch(NAException e) 
		{
			throw e;
		}
		catch (Exception e) 
		{
			if(e.getMessage()!=null)
				throw new NAException(
					MessageFormat.format(MsgHandler.getString("3099", "Exception while executing request: {0}"),
							e.getMessage()),
							e,
							true);
			else
				throw new NAException(
					MsgHandler.getString("3100", "Exception while executing request"),
							e,
							true);
		}		
	}
		
	//------------------------------------------------------------------	
	/**
	 * Attaches an existing configuration policy to the event rule with the given name.
	 */
	public void addConfigurationPolicyToPolicyNonComplianceEvenRule (	NASession 		session,
																		String 			policyName,
																		String			eventRuleName) throws NAException
	{
		// A null event rule name is rejected before any bean is fetched, using the NAException
		// constructor that takes only a message.
		if (eventRuleName == null)
			throw new NAException("eventRuleName is null.");
		
		// The direct cast is outside the try block, so a session of another type surfaces as
		// ClassCastException.
		SessionFactory		sessionFactory = SessionFactory.getInstance(((NARMISession) session).getURL());
				
		try 
		{
			EventManagement		eventMgmt;
			
			try 
			{
				eventMgmt = (EventManagement) sessionFactory.getSessionBean("EventManagement");
			}
			
			catch (Exception e)
			{
				throw new NAException(MsgHandler.getString("3092", "Failed to obtain the needed session beans from NA."), true );
			}		
			
			EventRuleVO eventRuleVO = null;

			// As in addConfigurationPolicy, exactly one event rule must carry this name, or a
			// distinct NAException is raised.
			Collection<EventRuleVO> eventRules = eventMgmt.lookupEventRulesByName(eventRuleName);
			if(eventRules.size()!=1)
			{
				if(eventRules.size()==0)
					throw new NAException(
						MessageFormat.format(MsgHandler.getString("3094", "The specified event rule ''{0}'' was not found."),
										eventRuleName),
										false);
				else
					throw new NAException(
							MessageFormat.format(MsgHandler.getString("3095", "Several event rules with the name ''{0}'' were found."),
									eventRuleName),
									false);
			}
			
			eventRuleVO = eventRules.iterator().next();
			// The policy is passed by name only, and this method does not check that it exists;
			// that is left to addConfigPolicyToEventRule.
			eventMgmt.addConfigPolicyToEventRule(null, eventRuleVO, policyName, eventRuleVO.getSiteID());
		}
		catch(NAException e) 
		{
			throw e;
		}
		catch (Exception e) 
		{
			// Non-NAException failures are wrapped as in the other bean-based methods, with or
			// without the message text depending on whether it is null.
			if(e.getMessage()!=null)
				throw new NAException(
					MessageFormat.format(MsgHandler.getString("3099", "Exception while executing request: {0}"),
										e.getMessage()),
										e,
										true);
			else
				throw new NAException(MsgHandler.getString("3100", "Exception while executing request"), e,	true);
		}
	}

	//------------------------------------------------------------------	
	
} // NARMIBridge
