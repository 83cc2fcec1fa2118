package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.AdvancedValidator;
import com.hp.ov.activator.mwfm.component.Validator;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFParentRegistrationException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.object.ParentRegistrationBean;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * Built-in process node class to ask the user for some information.
 * <p>
 * <b>Configuration</b>
 * <p>
 * It accepts the following configuration keys:<br>
 * <ul>
 * <li><b>queue</b>: the name of the queue representing the role of the user who must reply (mandatory). If queue begins with "constant:" this will be stripped.
 * If it begins with "variable:" the rest is taken as a workflow variable name and the value of this workflow variable will be used as queue name.
 * Otherwise, the contents will be used directly as queue name.</li>
 * <li><b>variableX</b>: the name of the X<sup>th</sup> workflow variable to fill in with the user response; ordering must be sequential and begin with 0 (at least one is mandatory).</li>
 * <li><b>labelX</b>: the label to show for 'variableX'.</li>
 * <li><b>descriptionX</b>: the description to show for 'variableX'.</li>
 * <li><b>requiredX</b>: "true" or "yes" makes variable number X required (default is not required). A required variable must be editable.</li>
 * <li><b>editableX</b>: any value other than "true" or "yes" makes variable number X read-only (default is editable).</li>
 * <li><b>validation</b> (optional): a fully qualified class name which implements Validator and will be used to validate the user's response.</li>
 * <li><b>response</b> (optional): the name of the workflow variable where to store the response.</li>
 * <li><b>title</b> (optional): the title of the interaction. If it begins with "constant:" the rest is used as title; otherwise it is the name of
 * a String workflow variable holding the title.</li>
 * <li><b>timeout</b> (optional): a number, default is 0. If it begins with "constant:" the rest is used as value; otherwise it is the name of
 * a workflow variable holding the value. An invalid value falls back to 0.</li>
 * <li><b>swap</b>: if set to true, the workflow is swapped during user interaction. Requires persistence. Default is false.</li>
 * <li><b>user_interaction</b>: an optional boolean, which must be set to false if the workflow does not require the user to interact with the job.
 * Default is true, or false when wait_for_child is set.</li>
 * </ul>
 *
 * SyncModule:<br/>
 * To make the parent workflow wait for child workflows, set wait_for_child to ALL, ANY or COUNT
 * (requires the sync module to be configured).
 * <ol>
 *  <li>
 *   <b>child_workflow_job_idX</b>: names of the workflow variables holding the job ids of the child jobs
 *   (used with ALL and ANY); ordering must be sequential and begin with 0.
 *  </li>
 *  <li>
 *   <b>children_count</b>: the number of child jobs to wait for (used with COUNT).
 *  </li>
 * </ol>
 *
 * @see com.hp.ov.activator.mwfm.component.WFProcessNode
 * @see com.hp.ov.activator.mwfm.engine.object.ParentRegistrationBean
 */
public class AskFor extends WFProcessNode {
	
	/////////////////////////
	// config parameter names
	/////////////////////////

	private static final String DESCRIPTION = "description";
	private static final String LABEL = "label";
	private static final String RESPONSE = "response";
	private static final String VALIDATION = "validation";
	private static final String REQUIRED = "required";
	private static final String EDITABLE = "editable";
	private static final String TIMEOUT_PARAM = "timeout";
	private static final String SWAP_PRAM = "swap";
	private static final String TITLE = "title";
	private static final String USER_INTERACTION = "user_interaction";

	///////////////
	// config cache	
	///////////////

	private String[] vars;
	private String[] labels;
	private String[] descriptions;
	private boolean[] editable;
	private boolean[] required;
	private String response;
	private Validator validator;
	private Vector vRequired;
	private String title;
	private String timeoutparm;
	/**
	 * True when timeoutparm holds the literal timeout rather than a workflow variable name.
	 */
	private boolean timeoutconst = false;
	/**
	 * Set on entry only when wait_for_child is configured; non-null selects registration with the
	 * sync module instead of a direct user interaction.
	 */
	private String	parentWaitingCondition = null;
	private int		childWaitCount;
	private Vector<String>	childJobsVec;

	SyncModule syncModule = null;

	private final String STRING_TYPE = "String";

	////////////////////////
	// required WFProcessNode method
	////////////////////////

	/**
	 * Initializes attributes.
	 */
	public void init (HashMap config) throws WFConfigException {
		super.init(config);

		// check required parameters (queue)

		if (!config.containsKey("queue")) {
			// Only "queue" and at least one "variableX" are mandatory; every other key is
			// optional.
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { "queue" } ));
		}
		
		// Null when no sync module is configured, which is only an error if wait_for_child is set.
		syncModule = (SyncModule) WFManager.getModuleManager().getModule ("sync_module");

		if (config.containsKey("wait_for_child")) {

			if (syncModule == null) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("579", "Sync Module not configured! {0} parameter should not be set"), new Object[] { "wait_for_child" } ));
			}

		} else {

			// Only index 0 is checked; child settings without wait_for_child are rejected at init
			// rather than silently ignored.
			if (config.containsKey ("child_workflow_job_id0")) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("580", "Parameter {0} is set without setting {1}"), new Object[] { "child_workflow_job_id0", "wait_for_child" } ));
			}

			if (config.containsKey ("children_count")) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("580", "Parameter {0} is set without setting {1}"), new Object[] { "children_count", "wait_for_child" } ));
			}
		}

		// cache variable parameters

		Vector vV = new Vector();

		// The scan stops at the first missing index, so variable0, variable1, variable3 yields two
		// variables and variable3 is never asked for.
		for (int i = 0; true; i++) {			
			String var = (String)config.get("variable" + i);
			if (var == null) {
				break;
			}
			vV.addElement(var);
		}

		// vars
		
		if (vV.isEmpty()) {
			throw new WFConfigException(MsgHandler.getString("42", "Missing parameter: there are no variables to ask for."));
		}

		vars = new String[vV.size()];
		vV.copyInto(vars);

		// descriptions, labels, editables, requireds

		descriptions = new String[vars.length];
		labels = new String[vars.length];
		editable = new boolean[vars.length];
		required = new boolean[vars.length];

		vRequired = new Vector();

		for (int i=0; i < vars.length; i++) {

			// description

			String s = (String)config.get(DESCRIPTION+i);

			descriptions[i] = s;

			// label

			s = (String)config.get(LABEL + i);

			labels[i] = s;

			// editable

			s = (String)config.get(EDITABLE + i);

			// A missing key means editable; any other text, including "TRUE" or "false", makes the
			// field read-only.
			editable[i] = (s == null) || (s.equals("true")) || (s.equals("yes")) ;

			// required

			s = (String)config.get(REQUIRED + i);

			// Only the exact strings "true" or "yes" make a field required; a missing key means
			// optional.
			required[i] = (s != null) && (s.equals("true") || s.equals("yes"));

			// check consistency

			if (required[i]){
				// A required read-only field could never be filled in, so the combination is
				// rejected at init.
				if (!editable[i]) {
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("43", "Inconsistent parameters: {0}=FALSE && {1}=TRUE"), new Object[] { EDITABLE+i , REQUIRED+i }));
				}
				// This adds the same name as vars[i], so vRequired holds the names of the required
				// variables.
				vRequired.addElement(config.get("variable" + i));
			}

		}

		// response

		response = (String)config.get(RESPONSE);

		// title

		title = (String)config.get(TITLE);

		// validator

		String sValidation = (String)config.get(VALIDATION);
		if (sValidation != null) {
			try {
				// The class needs a public no-argument constructor and must implement Validator;
				// any failure to load, instantiate or cast becomes a WFConfigException.
				validator = (Validator)Class.forName(sValidation).newInstance();
			} catch (Exception e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("581", "Unable to load the validation class or to instantiate it: {0}"), new Object[] { e }));
			}
		}

		// timeout

		timeoutparm = (String)config.get(TIMEOUT_PARAM);
		// A constant timeout is resolved once here; otherwise timeoutparm stays a variable name
		// and is read on every node entry.
		if (timeoutparm != null && timeoutparm.startsWith("constant:")) {
			timeoutparm = timeoutparm.substring("constant:".length());
			timeoutconst = true;
		}
	}

	/**
	 * Requests the user interaction, or registers the parent job with the sync module when it has to wait for child jobs.
	 */
	public void nodeEntered() throws WFException {
		
		// A sub-step means the node is being re-entered after sync handling; the sub-step alone
		// decides the outcome, and no new interaction or registration is made.
		if (context.getSubStep() != null) {
			String subStep = context.getSubStep();
			if (subStep.equals("successful_sync_up")) {
				context.logInfo(MsgHandler.getString("582", 
					"Parent workflow sync up successful! Returning from AskFor node"));
				return;
			}
			if (subStep.equals("db_exception")) {
				throw new WFDBException(MessageFormat.format(MsgHandler.getString("583",
					"Parent Job {0} got WFDBException. As part of takeover, failing the job"), 
					new Object[] { Long.valueOf(context.getJobId()) }));
			}
			if (subStep.equals("invalid_attr_type")) {
				throw new WFInvalidAttributeTypeException(MessageFormat.format(MsgHandler.getString("584",
					"Parent Job {0} got WFInvalidAttributeTypeException. As part of takeover, failing the job"), 
					new Object[] { Long.valueOf(context.getJobId()) }));
			}
			if (subStep.equals("multiple_children_same_case_packet")) {
				throw new WFMultipleChildrenSameCPException(MessageFormat.format(MsgHandler.getString("585",
					"Parent Job {0} got WFMultipleChildrenSameCPException. As part of takeover, failing the job"), 
					new Object[] { Long.valueOf(context.getJobId()) }));
			}
			if (subStep.equals("no_such_attr")) {
				throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("586",
					"Parent Job {0} got WFNoSuchAttributeException. As part of takeover, failing the job"), 
					new Object[] { Long.valueOf(context.getJobId()) }));
			}
			if (subStep.equals("not_authorized")) {
				throw new WFNotAuthorizedException(MessageFormat.format(MsgHandler.getString("587",
					"Parent Job {0} got WFNotAuthorizedException. As part of takeover, failing the job"), 
					new Object[] { Long.valueOf(context.getJobId()) }));
			}
			if (subStep.equals("parent_reg_failed")) {
				throw new WFParentRegistrationException(MessageFormat.format(MsgHandler.getString("588",
					"Parent Job {0} got WFParentRegistrationException. As part of takeover, failing the job"), 
					new Object[] { Long.valueOf(context.getJobId()) }));
			}
			// Any sub-step not matched above fails the job with a generic WFException.
			throw new WFException(MessageFormat.format(MsgHandler.getString("589",
				"Child Job {0} got WFException. As part of takeover, failing the job"), 
				new Object[] { Long.valueOf(context.getJobId()) }));
		}

		boolean swap = getBoolValue (SWAP_PRAM, false);
		// Swapping during the interaction needs persistence, so the combination fails before
		// anything is requested.
		if (swap && !context.getPersistence ()) {
			throw new WFException (MsgHandler.getString ("4244", "Swap cannot be set to true if workflow is configured to not use persistence"));
		}
		
		long timeout = 0;
		Vector childJobs = new Vector ();
		
		if (timeoutparm != null) {
			String toS = timeoutparm;
			if (!timeoutconst) {
				// The variable may hold an integer or a float; its string form is parsed below.
				toS = context.getAttribute(timeoutparm).toString(); // can be an integer or a float
			}
			try {
				// The cast truncates toward zero, so "90.7" gives 90; an unparsable value logs a
				// warning and falls back to 0.
				timeout = (long)Double.parseDouble(toS);
				context.logDebug2(MessageFormat.format(MsgHandler.getString("590", "AskFor. timeout: {0}"), new Object[] { Long.toString(timeout) }));
			} catch (Exception e) {
				context.logWarning(MessageFormat.format(MsgHandler.getString("591", "AskFor. invalid value for timeout: {0}"), new Object[] { e }));
				timeout = 0;
			}
		}
		
		boolean userInteraction;
		
		if (config.containsKey ("wait_for_child")) {  //optional parameter in config allows the parent to wait for one/all/atleast x no. of childs to complete their workflow
			// When waiting for children, user interaction defaults to false instead of true.
			userInteraction = getBoolValue (USER_INTERACTION, false);
			
			try {
				parentWaitingCondition = getStringValue ("wait_for_child");
			} catch (Exception e) {
				throw new WFException (MessageFormat.format (MsgHandler.getString ("592", "Missing parameter : {0}"), new Object[] {"wait_for_child"}));
			}
			
			if (parentWaitingCondition.equals("ALL") || parentWaitingCondition.equals("ANY") || parentWaitingCondition.equals("COUNT")) {
				
				if (!parentWaitingCondition.equals("COUNT")) {
				
					childJobsVec = new Vector<String>();
					// -1 means no count applies; only COUNT sets a real number.
					childWaitCount = -1;
		
					// Same sequential scan as the variables: child_workflow_job_id0, 1 and so on,
					// stopping at the first gap.
					int i = 0;
					try {
						while (true) {
							String childJob = (String)config.get ("child_workflow_job_id" + i);
							if (childJob == null) {
								break;
							}
							childJobsVec.add (childJob);
							i++;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						throw new WFException (e.getMessage());
					}
		
					if (childJobsVec.size() == 0) {
			    		throw new WFException (MessageFormat.format (MsgHandler.getString ("594", "Missing Parameters : {0}"), new Object[] {"child_workflow_job_id0"}));
					}
				
				} else {
					
					try {
						
						if (!config.containsKey ("children_count")) {
							throw new Exception();
						}
						// A missing key and a non-integer value are both reported as a missing
						// children_count.
						childWaitCount = Integer.parseInt (getStringValue ("children_count"));
					
					} catch (Exception e) {
						throw new WFException (MessageFormat.format (MsgHandler.getString ("290", "Missing parameter: {0}"), new Object[] {"children_count"}));
					}
				}
				 
			} else {
		    	throw new WFException (MessageFormat.format (MsgHandler.getString ("593", "Invalid value {0} for parameter {1}"), new Object[] {parentWaitingCondition, "wait_for_child"}));
			}
		
		} else { //Default user_interaction value : true
		    userInteraction = getBoolValue (USER_INTERACTION, true);
		}
		
		String queue = ((String)config.get("queue"));
		// The "constant:" prefix is stripped first, so "constant:variable:q" is still resolved
		// from workflow variable q.
		if (queue.startsWith("constant:"))
			queue = queue.substring("constant:".length());
		if(queue.startsWith("variable:")){
			String queueName = queue.substring("variable:".length());
			queue = (String)context.getAttribute(queueName);
		}

		// title

		if (config.containsKey(TITLE)) {
			// This re-reads the title from config on every entry, replacing the value cached in
			// init. Text after "constant:" is used literally; otherwise it names a workflow
			// variable that must be of type String.
			title = (String)config.get(TITLE);			
			if (title != null) {
				
				if (title.startsWith("constant:")) {
					title = title.substring("constant:".length());
				} else {
					// this must be a workflow variable
					if (!(context.getAttributeType(title.toString()).equals(STRING_TYPE))) { //Allow only string variable(s)!
						title = "";
						throw new WFException(MessageFormat.format(MsgHandler.getString("2286", "parameter {0} can only be of type String"), new Object[] { "title" }));
					}
					title = (String) context.getAttribute (title);
				}
			}
		}

		// An AdvancedValidator receives the current context on each entry, before it is wrapped in
		// the StandardAskForValidator.
		if (validator != null && validator instanceof AdvancedValidator) {
			((AdvancedValidator) validator).setWFContext(context);
		}
		
		if (parentWaitingCondition != null) {

			// For ALL and ANY the named variables are resolved now into child job ids; for COUNT
			// childJobs stays empty and childWaitCount carries the number.
			if (!parentWaitingCondition.equals("COUNT")) {
				String childJob = "";
				int i = 0;
				while (i < childJobsVec.size()) {
					try {
						childJob = childJobsVec.get(i);
						// Each variable must hold a Long job id; a missing variable fails the node
						// with its name in the message.
						childJobs.add ((Long)context.getAttribute (childJob));
						i++;
					} catch (WFNoSuchAttributeException e) {
						context.logError (MessageFormat.format (MsgHandler.getString ("595", "Missing Parameter : {0}"), new Object[] {childJob}));
						throw new WFException (MessageFormat.format (MsgHandler.getString ("595", "Missing Parameter : {0}"), new Object[] {childJob}));
					}
				}
			}

			// This carries the same form data as the direct interaction, plus the waiting rules;
			// the sync module handles the parent instead of the user being asked here.
			ParentRegistrationBean	parentRegistrationBean = new ParentRegistrationBean (vars, labels, descriptions, editable, 
				required, null, queue, new StandardAskForValidator(vars, labels, required, validator, response, parentWaitingCondition),
				timeout, null, title);
				
			context.logDebug(MessageFormat.format(MsgHandler.getString("596", "request user interaction on queue: {0}"), new Object[] { queue }));		
			parentRegistrationBean.setJobId (new Long (context.getJobId ()));
			parentRegistrationBean.setParentWaitingCondition (parentWaitingCondition);
			parentRegistrationBean.setChildWaitCount (childWaitCount);
			parentRegistrationBean.setChildJobs (childJobs);
			parentRegistrationBean.setContext (context);
			parentRegistrationBean.setSwap (swap);
			parentRegistrationBean.setTitle (title);
			// Marks the context as handled through the sync module before the parent is
			// registered.
			context.setAskForSyncModule (true);
			
			syncModule.registerParentChildRel (parentRegistrationBean);
			parentRegistrationBean = null;
			
		} else {
		
			context.logDebug(MessageFormat.format(MsgHandler.getString("596", "request user interaction on queue: {0}"), new Object[] { queue }));		
			// Without wait_for_child the user is asked directly; the validator gets a null waiting
			// condition.
			context.requestUserInteraction(vars,labels,descriptions,editable,required,null,queue,
				new StandardAskForValidator(vars, labels, required, validator, response, null), timeout, null, swap, title, null, null, null, null, null, null, null, null, null, null, 0, userInteraction);
		}
	}
}
