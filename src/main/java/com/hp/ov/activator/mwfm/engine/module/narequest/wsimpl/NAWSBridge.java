/*
 * Implements the NABridge operations on top of a SOAP web-service port. Every public method first
 * narrows the generic session to an NAWSSession, turns a device ID into that device's primary IP
 * address where the remote call expects an address, and forwards to a static NAWSAPIWrap call,
 * passing null for most optional arguments. openSession must run first: it builds the service and
 * port, stores a legacy EJB URL in the port's request context, and logs in. The policy methods
 * turn condition strings into rule conditions, give each one a single-letter tag, and then set the
 * rule's evaluation logic to those tags joined by " and ".
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.activator.UnexpectedFailureException;
import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARule;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NABridge;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;
import com.hp.ov.activator.mwfm.engine.module.narequest.rmiimpl.EventRuleTool;
import com.hp.ov.activator.mwfm.engine.module.utils.xml.XML;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.nas._90.NetworkManagementApi;
import com.hp.ov.nas._90.NetworkManagementApi_Service;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.ws.BindingProvider;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class holds no instance fields, only static constants, so all per-connection state lives in
 * the NAWSSession passed to each call.
 */
@SuppressWarnings({"unchecked", "unused"})
public class NAWSBridge implements NABridge {


    // Builds the service from portUrl and a port bound to endPointUrl, then wraps both with the
    // literal "not_logged_in" as the fourth constructor argument; openSession performs the login
    // afterwards.
    private static NASession createSession (SimpleLogger logger, URL portUrl, URL endPointUrl) throws NAException {

        NetworkManagementApi_Service service = NAWSAPIWrap.createService(logger, portUrl);
        NetworkManagementApi port = NAWSAPIWrap.createPort(logger, service, endPointUrl);
        return new NAWSSession(logger, service, port, "not_logged_in");
    }

    // A session from another bridge fails the cast and is reported as NAException message 3775; a
    // null session passes the cast and comes back as null.
    private static NAWSSession narrowSession (NASession session) throws NAException {

        try{
            return (NAWSSession)session;
        } catch(ClassCastException e){
            throw new NAException(
                    MessageFormat.format(MsgHandler.getString("3775", "The session is not a NA WS session. It was not created by {0}"), NAWSBridge.class.getName()),
                    e);
        }
    }

    // Queries listDevice using only the ids filter and reads PrimaryIPAddress from the first
    // record. An empty result and a record without that key both raise NARecordNotFoundException;
    // a key that is present but mapped to null yields null.
    private static String getDevicePrimaryIPAddresFromDeviceId (NAWSSession session, String deviceId) throws NAException, NARecordNotFoundException {
        String ipAddress = null;
        List deviceList = NAWSAPIWrap.listDevice(session, null, null, null, null, null, deviceId, null, null, null, null, null, null, null,
                null, null, null, null);

        if (!deviceList.isEmpty()){
            Map record = (Map) deviceList.get(0);
            if (record.containsKey("PrimaryIPAddress")){
                ipAddress = (String) record.get("PrimaryIPAddress");
            } else {
                throw new NARecordNotFoundException(MessageFormat.format(MsgHandler.getString("3776", "Device \"{0}\" not found"), deviceId));
            }
        } else {
            throw new NARecordNotFoundException(MessageFormat.format(MsgHandler.getString("3776", "Device \"{0}\" not found"), deviceId));
        }
        return ipAddress;
    }

    // Lowercases the first character of every key in place, so "PrimaryIPAddress" becomes
    // "primaryIPAddress". If two keys differ only in that character, whichever is processed last
    // overwrites the other.
    private Map<String, String> normalizeReturn (Map<String, String> items){
        if(items == null){
            return null;
        }
        // The keys are copied into an array first so that the remove and put calls do not run
        // while the key set itself is being iterated.
        for(String key : items.keySet().toArray(new String[items.size()])){
            String value = items.remove(key);
            // A null key is put back unchanged.
            items.put(((key == null)?null:Character.toLowerCase(key.charAt(0)) + key.substring(1)), value);
        }
        return items;
    }

    // Normalizes each map in place and returns the same list instance.
    private List<Map<String, String>> normalizeReturn (List<Map<String, String>> list){
        if(list == null){
            return null;
        }
        for (Map<String, String> map: list){
            normalizeReturn(map);
        }
        return list;
    }

    // Key under which the legacy EJB URL is stored in the port's request context, which lets the
    // URL travel with the session.
    private static String LEGACY_EJB_URL_PROPERTY = "com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl.legacy_ejb_url";

    private static String getLegacyEJBURL (NAWSSession session){
        // Returns null if the property was never set on this port.
        return (String) ((BindingProvider) session.getEndPoint()).getRequestContext().get(LEGACY_EJB_URL_PROPERTY);
    }

    private static void setLegacyEJBURL (NAWSSession session, String legacyEJBURL){
        // Rejects null explicitly so a missing URL fails before the login happens.
        if(legacyEJBURL == null) {
            throw new NullPointerException("NAWSBridge#setLegacyEJBURL: legacyEJBURL.");
        }
        ((BindingProvider) session.getEndPoint()).getRequestContext().put(LEGACY_EJB_URL_PROPERTY, legacyEJBURL);
    }


    @Override
    public NASession openSession (Object... params) throws NAException {
        // Positional parameters: [0] logger, [1] port URL, [2] endpoint URL, [3] login, [4]
        // password, [5] legacy EJB URL; fewer than six entries throw
        // ArrayIndexOutOfBoundsException.
        NASession session = createSession((SimpleLogger)params[0], (URL) params[1], (URL) params[2]);
        NAWSSession sessionNAWS = narrowSession(session);
        	
        // This is set before login, so a null legacy URL throws NullPointerException before the
        // session is logged in.
        setLegacyEJBURL(sessionNAWS, (String) params[5]);
        // Logs in with the login and password from params[3] and params[4].
        NAWSAPIWrap.login(sessionNAWS, (String) params[3], (String) params[4]);
        return session;
    }

    @Override
    public void closeSession (NASession session) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Only logs out remotely; the session object itself is left as it is.
        NAWSAPIWrap.logout(sessionNAWS);
    }

    @Override
    public void addDevice (NASession session, String comment, String consoleIp, String consolePort, String description, String hostname, String ip, String model, String vendor)
             throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // A null port stays null so no console port is sent; a non-numeric string throws
        // NumberFormatException before any remote call.
        Integer port = consolePort == null ? null : Integer.valueOf(Integer.parseInt(consolePort));
        NAWSAPIWrap.addDevice(sessionNAWS, model, null, null, null, vendor, null, null, null,
                hostname, null, null, port, ip, null, description, consoleIp, null, comment, null,
                null);

    }

    @Override
    public void addDeviceGroup (NASession session, String deviceGroupName, String comment, final boolean needAddAsParentGroup)
             throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);

        /*
         * Adds the group as a parent group when requested, otherwise as a plain device group.
         */
        if (needAddAsParentGroup)
            addParentGroup(sessionNAWS, deviceGroupName, comment);
        else
            addGroup(sessionNAWS, deviceGroupName, comment);
    }

    @Override
    public void addDeviceToGroup (NASession session, String deviceId, String groupName) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // The remote group call works on IP addresses, so the device ID is resolved first; an
        // unknown device propagates NARecordNotFoundException.
        String ipAddressForDevice = getDevicePrimaryIPAddresFromDeviceId(sessionNAWS, deviceId);
        NAWSAPIWrap.addDeviceToGroup(sessionNAWS, ipAddressForDevice, groupName);
    }

    @Override
    public void addGroupToParentGroup (NASession session, String parent, String child) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Group names are passed straight through with no existence check.
        NAWSAPIWrap.addGroupToParentGroup(sessionNAWS, parent, child);
    }

    @Override
    public void delDeviceGroup (NASession session, String deviceGroupName) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Always deletes with the group type "device".
        NAWSAPIWrap.delGroup(sessionNAWS, deviceGroupName, "device");
    }

    @Override
    public String getConfig (NASession session, String complianceJobId, boolean mask) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // The job ID arrives as a string and must parse as an int, otherwise NumberFormatException
        // is thrown before the call.
        return NAWSAPIWrap.showConfig(sessionNAWS, Integer.parseInt(complianceJobId), mask);
    }

    @Override
    public String getDiagnostic (NASession session, String diagnosticJobId) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Same int parsing of the job ID as getConfig.
        return NAWSAPIWrap.showDiagnostic(sessionNAWS, Integer.parseInt(diagnosticJobId));
    }

    @Override
    public String getSnapshot (NASession session, String deviceId, String comment, Boolean sync) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Resolves the device to its IP address; sync may be null and is passed through unchanged.
        String ipAddressForDevice = getDevicePrimaryIPAddresFromDeviceId(sessionNAWS, deviceId);
        return NAWSAPIWrap.getSnapshot(sessionNAWS, null, ipAddressForDevice, null, null, null, sync, null, null, null, null,
                null, null, comment, null, null);
    }

    @Override
    public Map<String, String> getTaskDetail (NASession session, String taskId) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Task detail keys are normalized so that they start lowercase.
        return normalizeReturn(NAWSAPIWrap.showTask(sessionNAWS, Integer.parseInt(taskId)));
    }

    @Override
    public boolean groupExists (NASession session, String groupName) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Existence is probed by looking the group up by name; a successful lookup means it
        // exists, and the status check below separates "not found" from every other failure.
        try {
            NAWSAPIWrap.showGroup(sessionNAWS, null, groupName);
            return true;
        } catch (NAUnexpectedResult ex) {
            // we specifically test the message in order to be able to discriminate real errors from
            // group does not exist.
            if (ex.getResult() == null || ex.getResult().getStatus() == null || !ex.getResult().getStatus().startsWith("GEN_FAILURE: No DeviceGroup")) {
                throw ex;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public List<String> listConfigId (NASession session, String deviceId, String start, String end) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Unlike the other device-based methods, an unknown device here yields an empty list
        // instead of an exception.
        String ipAddressForDevice = "";        
    	try {
    		ipAddressForDevice = getDevicePrimaryIPAddresFromDeviceId(sessionNAWS, deviceId);
    	}
       catch (NARecordNotFoundException exp){
    		return new Vector<String>(); 
       }
		// Arguments go in the wrapper's order: end, then an unused filter, then the IP, then
		// start.
		return 	NAWSAPIWrap.listConfigId(sessionNAWS, end, null, ipAddressForDevice, start);
      
    }

    @Override
    public List<Map<String, String>> listDevice (NASession session, String group, String host, String ids, String ip, Integer limitCount)
             throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Only group, host, ids, ip and limitCount filter the query; the returned maps get
        // lowercase-first keys.
        return normalizeReturn(NAWSAPIWrap.listDevice(sessionNAWS, null, null, host, null, null, ids, null, null,
                ip, limitCount, null, null, null, null, null, group, null));
    }

    @Override
    public List<String> listDeviceId (NASession session, String group, String host, String ip) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Returns plain ID strings, so no key normalization applies.
        return NAWSAPIWrap.listDeviceId(sessionNAWS, null, host, null, null, null, null, ip, null, null, null, null,
                null, group, null);
    }

    @Override
    public void removeDeviceFromGroup (NASession session, String deviceId, String deviceGroupName) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Resolves the device to its IP before removing it from the group.
        String ipAddressForDevice = getDevicePrimaryIPAddresFromDeviceId(sessionNAWS, deviceId);
        NAWSAPIWrap.delDeviceFromGroup(sessionNAWS, ipAddressForDevice, deviceGroupName);
    }

    @Override
    public String runAdvancedScript (NASession session, String deviceId, String name, String parameters, Map<?, ?> variables, boolean sync, boolean nowait, String comment) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        String ipAddressForDevice = getDevicePrimaryIPAddresFromDeviceId(sessionNAWS, deviceId);
        // Runs the script against the device's IP; sync, nowait, comment and variables are
        // forwarded, and the two flags after nowait are always false.
        return NAWSAPIWrap.runAdvancedScript(sessionNAWS, name, parameters, null, comment, ipAddressForDevice, nowait, false, false, null, null,
                null, sync, variables);
    }

    @Override
    public String runCommandScript (NASession session, String deviceId, String name, Map<?, ?> variables, boolean lineByLine, boolean sync, boolean nowait, String comment) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Same device resolution and fixed false flags as runAdvancedScript, with lineByLine
        // passed instead of parameters.
        String ipAddressForDevice = getDevicePrimaryIPAddresFromDeviceId(sessionNAWS, deviceId);
    	return NAWSAPIWrap.runCommandScript(sessionNAWS, name, lineByLine, null, comment, ipAddressForDevice, nowait, false, false, null, null, null, sync, variables);
    }

    @Override
    public String runScript (NASession session, String deviceId, String mode, String script, String comment, boolean sync, boolean nowait) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        // Same pattern again, with the raw script text and mode.
        String ipAddressForDevice = getDevicePrimaryIPAddresFromDeviceId(sessionNAWS, deviceId);
        return NAWSAPIWrap.runScript(sessionNAWS, script, mode, null, null, comment, ipAddressForDevice, nowait, false, false, null, null,
                null, sync);
    }

    /*
     * Condition tags are single letters, so a rule handles up to 26 conditions
     */
    private static final char EVAL_LOGIC_CHAR_IDX[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    // Insertion-ordered set of the tag letters, so iterating it yields A first; its size (26) is
    // the per-rule condition limit checked before any remote call.
    private static final Set<Character> EVAL_LOGIC_CHAR_SET;
    static {
    	// The LinkedHashSet keeps the A to Z order when the set is later copied into availableIds.
    	Set<Character> set = new LinkedHashSet<>(EVAL_LOGIC_CHAR_IDX.length);
    	for (char id : EVAL_LOGIC_CHAR_IDX){
    		set.add(id);
    	}
    	EVAL_LOGIC_CHAR_SET = Collections.unmodifiableSet(set);
    }

    // Mutable holder for one condition. ruleConditionId is set only for conditions being modified,
    // and tag stays null until the XML gives one or populateEvalLogic assigns one.
    private static class RuleCondition {
        public int ruleConditionId;
        public String tag;
        public String condModelDataName;
        public String condOperatorName;
        public boolean condUseRegexp;
        public boolean condExactOrder;
        public String condOperand;
    }

    // Every condition compares the "BlockText" data with the "contain" operator. The operand text
    // is parsed as XML and validated against naCondition.xsd from the MWFM_ETC config directory.
    private static void populateCondition (SimpleLogger logger, RuleCondition condition, String condOperand) {

    	// All our conditions takes the same properties.
    	condition.condModelDataName = "BlockText";
    	condition.condOperatorName = "contain";

    	// parse the condition as XML; if that fails it is used as a plain operand
        Element ruleConditionNode = null;
    	// Opening the schema is inside the try, so a missing schema file, invalid XML or a null
    	// operand all lead to the plain-text fallback instead of an error.
    	try (FileInputStream schemaStream = new FileInputStream(System.getProperty("MWFM_ETC") + File.separator + "config" + File.separator + "naCondition.xsd")) {
        	ruleConditionNode = XML.parse(new ByteArrayInputStream(condOperand.getBytes()), null, new Object[] {
        			schemaStream
        		}, null).getDocumentElement();
		} catch (Exception e) {
            // In the fallback the whole string becomes the operand, with regexp and exact order
            // both off and no tag.
            logger.info ("NAUtil: Condition Line \""+condOperand+"\" could not be parsed. Will be used as single operand condition, no regexp (backward compatibility)." );
            condition.condUseRegexp = false;
            condition.condExactOrder = false;
            condition.condOperand = condOperand;
            return ;
		}

    	try {
    	    // The code relies on the Condition element having all three attributes, useregexp,
    	    // exactorder and tag; a missing one makes getNamedItem return null and the
    	    // NullPointerException propagates.
    	    Node conditionNode = XML.searchFirstXMLNode(ruleConditionNode, "/Condition");

            // parseBoolean gives true only for "true" in any letter case; any other value gives
            // false.
            condition.condUseRegexp = Boolean.parseBoolean(conditionNode.getAttributes().getNamedItem("useregexp").getTextContent());
            condition.condExactOrder = Boolean.parseBoolean(conditionNode.getAttributes().getNamedItem("exactorder").getTextContent());
            String tag = conditionNode.getAttributes().getNamedItem("tag").getTextContent();
            // A blank tag leaves condition.tag null, so populateEvalLogic assigns a free letter
            // later.
            if(tag==null || tag.length()==0){
            	// let method populateEvalLogic manage it
            } else {
            	condition.tag =  conditionNode.getAttributes().getNamedItem("tag").getTextContent();
            }

            // go through "operand"s
            condition.condOperand = "";
            NodeList operands = XML.searchXMLNodes(conditionNode, "Operand");
            for (int i=0; i<operands.getLength(); i++) {
            	StringBuffer op = new StringBuffer ();
            	NodeList lines = XML.searchXMLNodes(operands.item(i), "Line");
            	for (int j=0; j<lines.getLength(); j++) {
            		op.append(lines.item(j).getTextContent());
            		if (j<lines.getLength()-1) {
            			op.append("\n");
            		}
            	}
            	if (i<operands.getLength()-1) {
        			op.append("\n");
        		}
            	condition.condOperand += op;
            }
    	} catch (XPathExpressionException e) {
    		// XPath failures are rethrown as an unchecked exception instead of falling back.
    		throw new UnexpectedFailureException (e);
    	}
    }

    private static List<RuleCondition> populateConditions (SimpleLogger logger, List<String> conditions) throws NumberFormatException, NAException {
        // Keeps the input order, which later decides the order in which tags are assigned and
        // appear in the logic.
        List<RuleCondition> list = new Vector<RuleCondition>();

        for (String condition : conditions) {
        	RuleCondition ruleCondition = new RuleCondition();
        	populateCondition(logger,
        		          ruleCondition,
        		          condition);
        	list.add(ruleCondition);
        }
        return list;
    }

    private static Map<String, String> createPolicy (NAWSSession session, String policyName, String policyComment, String policyTag, String deviceGroupToAttach) throws NAException {
        // The policy is created "inactive"; modPolicy switches it to "active" once all rules are
        // in place.
        return NAWSAPIWrap.createPolicy(session, policyName, null, null, deviceGroupToAttach, policyComment,
                "inactive", null, policyTag, null, null, null, null);
    }

    private static Map<String, String> modPolicy (NAWSSession session, Map<String, String> policy) throws NAException {
        // Rebuilds the update from the keys of the map returned by createPolicy: ConfigPolicyID,
        // Dg, Comments and Tag.
        return NAWSAPIWrap.modPolicy(session, null, null, policy.get("ConfigPolicyID"), null, null, policy.get("Dg"),
                policy.get("Comments"), "active", null, policy.get("Tag"), null, null, null, null);
    }

    private static Map<String, String> createPolicyRule (NAWSSession session, Map<String, String> policy, NARule rule) throws NumberFormatException, NAException {
        // ConfigPolicyID must parse as an int; the rule carries the NARule's name and its start
        // and end patterns, plus the fixed values "0", "all" and "medium".
        return NAWSAPIWrap.createPolicyRule(session, rule.getName(),
                "0", "all",
                Integer.parseInt(policy.get("ConfigPolicyID")),
                null, null, "medium", null, rule.getStartPattern(),
                null, rule.getEndPattern());
    }

    private static Map<String, String> createRuleCondition (NAWSSession session, Map<String, String> policyRule, RuleCondition condition) throws NumberFormatException, NAException {
        // Sends the tag assigned by populateEvalLogic, so tags must be filled in before this is
        // called; ConfigRuleID must parse as an int.
        return NAWSAPIWrap.createRuleCondition(session, condition.condModelDataName, condition.tag,
                condition.condOperand, 
                Integer.parseInt(policyRule.get("ConfigRuleID")),
                condition.condOperatorName, condition.condExactOrder, condition.condUseRegexp, null);
    }

    private static void addGroup(NAWSSession session, String deviceGroupName, String comment) throws NAException{
		NAWSAPIWrap.addGroup(session, deviceGroupName, comment, "device", null);
    }
    
    private static void modRuleCondition(NAWSSession session, RuleCondition condition) throws NAException{
		// Updates an existing condition by its ID; the tag and the model data name are not sent.
		NAWSAPIWrap.modRuleCondition(session, condition.ruleConditionId, condition.condOperand, condition.condOperatorName, 
						condition.condExactOrder, condition.condUseRegexp, null);
    }
    
    private static void addParentGroup(NAWSSession session, String deviceGroupName, String comment) throws NAException{
    	NAWSAPIWrap.addParentGroup(session, deviceGroupName, comment, "device");
    }

	/*
	 * Assigns the missing tags of the given conditions in place and returns the evaluation logic
	 */
    private static String populateEvalLogic(NAWSSession nasession, 
			List<Map<String,String>> currentConditions,
			List<Map<String,String>> toDelete,
			List<RuleCondition> newRuleConditions,
			List<RuleCondition> existingToModRuleConditions) throws NumberFormatException, NAException {

		/*
		 * Internal structures
		 */
		Set<Character> currentTags = new LinkedHashSet<>();
		// Starts with all 26 letters free. For example, with existing orders 1,2,3 (A,B,C), a
		// deletion of order 2 and one untagged new condition: B is freed but re-added at the end
		// of the set, so the new condition gets D and the logic is "A and C and D".
		Set<Character> availableIds = new LinkedHashSet<>(EVAL_LOGIC_CHAR_SET);

		/*
		 * 1. Extract the current tags
		 */
		if(currentConditions!=null){
			for(Map<String, String> rule:currentConditions){
				// RuleConditionOrder is 1-based: order 1 maps to 'A', order 26 to 'Z'. Values
				// outside 1..26 throw ArrayIndexOutOfBoundsException and non-numeric values throw
				// NumberFormatException.
				char tag = EVAL_LOGIC_CHAR_IDX[(Integer.parseInt(rule.get("RuleConditionOrder"))-1)];
				availableIds.remove(tag);
				currentTags.add(tag);
			}
		}

		/*
		 * 2. Rules deleted in this call are available
		 */
		if(toDelete!=null){
			for(Map<String,String> rule:toDelete){
				// Deleted entries with no order have no tag to free.
				if(rule.get("RuleConditionOrder")==null || rule.get("RuleConditionOrder").length()==0){
					// conditions without an order have no tag to free
					continue;
				}
				char toFreeTag = EVAL_LOGIC_CHAR_IDX[(Integer.parseInt(rule.get("RuleConditionOrder"))-1)];
				availableIds.add(toFreeTag);
				currentTags.remove(toFreeTag);
			}
		}

		/*
		 * 3. Tags of modified conditions are neither available nor current
		 */
		if(existingToModRuleConditions!= null){
			for(RuleCondition rule : existingToModRuleConditions){
				if(rule.tag==null || rule.tag.length()==0){
					continue;
				}
				// Removing the tag from currentTags keeps a modified condition from being listed
				// twice, since modified tags are appended in their own section below.
				availableIds.remove(rule.tag.charAt(0));
				currentTags.remove(rule.tag.charAt(0));
			}
		}


		/*
		 * 4. Tags already set on new conditions are not available
		 */
		if(newRuleConditions != null){
			for(RuleCondition rule : newRuleConditions){
				if(rule.tag==null || rule.tag.length()==0){
					continue;
				}
				// Explicit tags on new conditions are reserved here so the automatic assignment
				// below cannot hand them out again.
				availableIds.remove(rule.tag.charAt(0));
			}            
		}

		/*
		 * 5. assign the new tags
		 */
		Iterator<Character> ite = availableIds.iterator();
		if(existingToModRuleConditions!=null){
			for(RuleCondition rule : existingToModRuleConditions){
				if(rule.tag!=null && rule.tag.length()!=0){
					continue;
				} 
				// Checked per condition, so the exception comes only when a condition actually
				// needs a letter and none is left.
				if(availableIds.isEmpty()){
					throw new NAException(MsgHandler.getString("3098", "Too many conditions for  a single rule."), false);
				}
				// Takes the first remaining letter in set order, which is the lowest untouched
				// letter; freed letters were appended at the end and are used only after those.
				Character id = availableIds.iterator().next();
				availableIds.remove(id);
				rule.tag = id.toString();
			}
		}
		if(newRuleConditions != null){
			for(RuleCondition rule : newRuleConditions){
				if(rule.tag!=null && rule.tag.length()!=0){
					continue;
				} 
				if(availableIds.isEmpty()){
					throw new NAException(MsgHandler.getString("3098", "Too many conditions for  a single rule."), false);
				}
				Character id = availableIds.iterator().next();
				availableIds.remove(id);
				rule.tag = id.toString();
			}            
		}

	    /*
		 * 6. generates the logic expression
		 */

		// Current tags first, then the modified and the new rule conditions
		Iterator<Character> currentLogicIterator = currentTags.iterator();
		// The capacity hint allows six characters per tag, as in "A and ".
		StringBuffer evalLogicSB = new StringBuffer ((currentTags.size() + 
				                                      ((existingToModRuleConditions == null)?0:existingToModRuleConditions.size())+
				                                      ((newRuleConditions == null)?0:newRuleConditions.size())) * 6  /* one tag char + ' and ' */);
		// Current tags come first, in existing order, with no leading separator.
		if(currentLogicIterator.hasNext()){
			evalLogicSB.append(currentLogicIterator.next());
			while(currentLogicIterator.hasNext()){
				evalLogicSB.append(" and "+currentLogicIterator.next());
			}
		}
		if (existingToModRuleConditions != null){
			Iterator<RuleCondition>  i = existingToModRuleConditions.iterator();
			if(i.hasNext()){
				// " and " is added only if something was already written, so an empty current
				// section does not leave a dangling separator.
				evalLogicSB.append((evalLogicSB.length()!=0?" and ":"") + i.next().tag);
				while(i.hasNext()){
					evalLogicSB.append(" and "+i.next().tag);
				}
			}
		}
		// New conditions come last, in list order.
		if(newRuleConditions != null){
			Iterator<RuleCondition>  i = newRuleConditions.iterator();
			if(i.hasNext()){
				evalLogicSB.append((evalLogicSB.length()!=0?" and ":"") + i.next().tag);
				while(i.hasNext()){
					evalLogicSB.append(" and "+i.next().tag);
				}
			}
		}
		return evalLogicSB.toString();
	}

    @Override
    public String addConfigurationPolicy (NASession session, String policyName, String policyComment, String policyTag, String deviceGroupToAttach, String eventRuleName, NARule[] rules, Map<String, Object> auh) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);

        // All rules are checked against the 26-condition limit before anything is created
        // remotely.
        for (NARule rule: rules){
            if (rule.getConditions() != null){
                if(rule.getConditions().length>EVAL_LOGIC_CHAR_SET.size()){
                    throw new NAException(MsgHandler.getString("3098", "Too many conditions for  a single rule."), false);
                }
            }
        }

        // The target device group is created when it does not exist yet.
        if (!groupExists(session, deviceGroupToAttach)) {
            addGroup(sessionNAWS, deviceGroupToAttach, null);
        }
        Map<String, String> policy;
        // The result is discarded, so this call matters only for any exception it raises before
        // the policy is created.
        NAWSAPIWrap.showGroup(sessionNAWS, null, deviceGroupToAttach);
        try {
            policy = createPolicy(sessionNAWS, policyName, policyComment, policyTag, deviceGroupToAttach);
            // auh is a caller-owned map that records the ID of the policy created here.
            if (auh != null) {
                auh.put("inserted_policy_id", policy.get("ConfigPolicyID"));
            }
        } catch (NAException e) {
            // On an "already exists" error with a recorded ID (say 42 from an earlier call using
            // the same map), policy 42 is deleted and creation is retried once, and the new ID
            // replaces 42. Without a recorded ID the error is rethrown.
            if (e.getMessage() != null && e.getMessage().contains("already exists")) {
                if (auh != null && auh.get("inserted_policy_id") != null) {
                    NAWSAPIWrap.deletePolicy(sessionNAWS, Integer.parseInt((String) auh.get("inserted_policy_id")));
                    policy = createPolicy(sessionNAWS, policyName, policyComment, policyTag, deviceGroupToAttach);
                    auh.put("inserted_policy_id", policy.get("ConfigPolicyID"));
                }
                else {
                    throw e;
                }
            }
            else {
                throw e;
            }
        }

        // 1-based rule position used for default names: for policy "P", an unnamed second rule
        // becomes "P_rule2". The counter advances for named rules too.
        int counter = 1;
        for (NARule rule1: rules){
        	/*
        	 * Intercept rules not having a name
        	 */
        	NARule rule = new NARule(rule1); // an independent copy
        	if(rule.getName()==null){
        		rule.setName(MessageFormat.format("{0}_rule{1}", policyName, counter));
        	}

            // A policy rule is created for every NARule, even one without conditions.
            Map<String, String> policyRule = createPolicyRule(sessionNAWS, policy, rule);
            if (rule.getConditions() != null){ // populateConditions does the parsing as well

                List<RuleCondition> conditions = populateConditions(sessionNAWS.getLogger(), Arrays.asList(rule.getConditions()));
                // Tags are assigned before the conditions are created because createRuleCondition
                // sends each condition's tag.
                String evalLogic = populateEvalLogic(sessionNAWS, null, null, conditions, null); // full evaluation (all rule conditions new )

                // Treat every single condition in order to update the tags
                for(RuleCondition condition : conditions){ // conditions where eval logic has populated accordingly
                    createRuleCondition(sessionNAWS, policyRule, condition);
                }

                // Last step: recalculate the evaluation logic
                NAWSAPIWrap.setPolicyRuleLogic(sessionNAWS, Integer.parseInt(policyRule.get("ConfigRuleID")),evalLogic);
            }
            // Incremented after every rule so default names follow the position in the array.
            counter++;
        }
        // Activates the policy only after all of its rules and conditions exist.
        modPolicy(sessionNAWS, policy);

        if(eventRuleName !=null){
        	// Links the policy to the named event rule through the legacy EJB path, reusing the
        	// session's credentials and the URL stored at openSession.
        	EventRuleTool.addConfigurationPolicyToPolicyNonComplianceEvenRule(
        			               sessionNAWS.getLogger(), // SimpleLogger 
        			               NAWSAPIWrap.getLogin(sessionNAWS), NAWSAPIWrap.getPassword(sessionNAWS), // session login and password
        			               getLegacyEJBURL(sessionNAWS), // legacy EJB URL
        			               policyName, // the new policy name (used by the condition)
        			               eventRuleName // the name of the event rule to be added into
        					       );
        }
        
        // Returns the ID of the policy created here, which after a retry is the recreated one.
        return policy.get("ConfigPolicyID");
    }

    @Override
    public void deletePolicy (NASession session, Integer policyId) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
		// The ID is passed through as given.
		NAWSAPIWrap.deletePolicy(sessionNAWS, policyId);
    }

    @Override
    public void addRuleToPolicy(NASession session, Integer policyId, NARule rule) throws NAException {

        NAWSSession sessionNAWS = narrowSession(session);
        Map<String, String> policy;
        Map<String, String> policyRule;
        // Enforces the same 26-condition limit as addConfigurationPolicy before any remote change.
        // Unlike that method, a null rule name is not replaced by a default.
        if(rule.getConditions()!=null){
            if(rule.getConditions().length>EVAL_LOGIC_CHAR_SET.size()){
                throw new NAException(MsgHandler.getString("3098", "Too many conditions for  a single rule."), false);
            }
        }
        // The policy is fetched so createPolicyRule can read its ConfigPolicyID.
        policy = NAWSAPIWrap.showPolicy(sessionNAWS, policyId);
        policyRule = createPolicyRule(sessionNAWS, policy, rule);

        if (rule.getConditions()!= null){ // populateConditions does the parsing as well
        	
            List<RuleCondition> conditions = populateConditions(sessionNAWS.getLogger(), Arrays.asList(rule.getConditions()));
            // All conditions are new, so tags start from A apart from explicit ones, and the logic
            // lists them in input order.
            String evalLogic = populateEvalLogic(sessionNAWS, null, null, conditions, null); // full evaluation (all rule conditions new )

            // Treat every single condition in order to update the tags
            for(RuleCondition condition : conditions){ // conditions where eval logic has populated accordingly
                createRuleCondition(sessionNAWS, policyRule, condition);
            }

            // Last step: recalculate the evaluation logic
            NAWSAPIWrap.setPolicyRuleLogic(sessionNAWS, Integer.parseInt(
                    policyRule.get("ConfigRuleID")),
                    evalLogic);
        }
    }

    private static Map<String, String> findPolicyRuleByName (NAWSSession session, Integer policyId, String ruleName) throws NAException {
        Map<String, String> rule = null;
        // Scans every rule of the policy and fetches each one individually, so the cost grows with
        // the number of rules.
        List<String> policyRuleIds = NAWSAPIWrap.listPolicyRule(session, policyId);
        for (String ruleId : policyRuleIds) {
            rule = NAWSAPIWrap.showPolicyRule(session, Integer.parseInt(ruleId));
            // The first rule whose ConfigRuleName equals ruleName exactly wins; if none matches,
            // rule ends up null.
            if (rule != null && rule.get("ConfigRuleName") != null && rule.get("ConfigRuleName").equals(ruleName)) {
                break;
            }
            rule = null;
        }
        if (rule == null || rule.get("ConfigRuleName") == null || !rule.get("ConfigRuleName").equals(ruleName)) {
            rule = null;
        }
        return rule;
    }

    @Override
    public void removeRuleFromPolicy (NASession session, Integer policyId, String ruleName) throws NAException {

        NAWSSession sessionNAWS = narrowSession(session);
        Map<String, String> rule = findPolicyRuleByName(sessionNAWS, policyId, ruleName);

        // A missing rule is reported as message 3777 instead of being silently ignored.
        if(rule != null)
        	NAWSAPIWrap.deletePolicyRule(sessionNAWS, Integer.parseInt(rule.get("ConfigRuleID")));
        else
            throw new NAException(MsgHandler.getString("3777", "Could not find the specified rule."));
    }
    
    private boolean matchOperand (String serverValue, String oldValue, boolean useRegExp){
        // serverValue must not be null. Strips a leading "[", then a trailing "]", then a trailing
        // ", ", so "[a, b, ]" becomes "a, b, " and then "a, b".
        String dbCond =serverValue.replaceFirst("^\\[","").replaceFirst("]$","").replaceFirst(", $","");
        boolean boolResult = false;

        if ((dbCond == null && oldValue == null))
            boolResult = true;
        else if (!(dbCond == null || oldValue == null)) {
            // Splitting on ", " means a stored operand that itself contains ", " is compared piece
            // by piece.
            String[] split = dbCond.split (", ");
            if (useRegExp) {
                // DOTALL lets "." match newlines in multi-line operands, and matches() requires
                // the pattern to cover the whole piece. For example, "b.*" matches the piece "bar"
                // of "[foo, bar]".
                Pattern pattern = Pattern.compile(oldValue, Pattern.DOTALL);
                for (int j = split.length-1; j >=0; --j) {
                    // Pieces are tried from last to first, and the first hit ends the loop.
                    if ((boolResult = pattern.matcher(split[j]).matches ())) {
                        break;
                    }
                }
            }
            else {
                for (int j = split.length-1; j >=0; --j) {
                    if ((boolResult = oldValue.equals(split[j]))) {
                        break;
                    }
                }
            }
        }
        return boolResult;
    }


    // oldValues and newValues are paired by index, so newValues needs at least as many entries as
    // oldValues.
    @Override
    public void modifyRuleConditions (NASession session, Integer policyId, String ruleName, String[] oldValues, String[] newValues, boolean useRegExp, String newEvaluationLogic) throws NAException {
        NAWSSession sessionNAWS = narrowSession(session);
        Map<String, String> rule = findPolicyRuleByName(sessionNAWS, policyId, ruleName);

        if (rule == null ) {
            throw new NAException(MsgHandler.getString("3777", "Could not find the specified rule."));
        }

        /*
         * Get the current condition to the rule
         */
        List<String> conditionList = NAWSAPIWrap.listRuleCondition(sessionNAWS, Integer.parseInt(rule.get("ConfigRuleID")));
        // Current conditions are fetched one by one in the order listRuleCondition returns them.
        List<Map<String,String>> dbConditions = new Vector<Map<String,String>>();
        for (String s : conditionList) {
            dbConditions.add (NAWSAPIWrap.showRuleCondition(sessionNAWS, Integer.parseInt(s)));
        }
        

        /*
        * CALCULATION AREA
        */
        
        List<RuleCondition> list_rules_new = new LinkedList<RuleCondition>();
        // IDs to delete are kept for the remote calls, and their maps separately for freeing tags
        // in populateEvalLogic.
        List<Integer> list_rules_del = new LinkedList<Integer>();
        List<Map<String,String>> list_rules_del_map = new LinkedList<Map<String,String>>();
        List<RuleCondition> list_rules_mod = new LinkedList<RuleCondition>();

        // 1. DELETE AND/OR ADD REQUEST ITEMS
        for (int i=0;i<oldValues.length;i++) {
            // Cases: old matched with new blank deletes; old matched with new given modifies; old
            // given but unmatched throws message 3107; old blank with new given adds; both blank
            // are ignored.
            String oldCond = oldValues[i];
            String newCond = newValues[i];

            boolean isOldOperandExists = false;

            if (oldCond != null && oldCond.trim().length() !=0) {
                Iterator<Map<String,String>> ite = dbConditions.iterator();
                while (ite.hasNext()) {
                    Map<String, String> cond = ite.next();
                    isOldOperandExists = matchOperand(cond.get("Operand"),oldCond,useRegExp);
                    if (isOldOperandExists){
                        if(newCond == null || newCond.trim().length()==0) {
                            list_rules_del.add(Integer.parseInt(cond.get("RuleConditionID")));
                            list_rules_del_map.add(cond); // for free up the tag
                        } else {
                        	RuleCondition cond2 = new RuleCondition ();
                        	cond2.ruleConditionId = Integer.parseInt(cond.get("RuleConditionID"));
                        	// A modified condition keeps the tag that belongs to its existing
                        	// order.
                        	cond2.tag = String.valueOf(EVAL_LOGIC_CHAR_IDX[Integer.parseInt(cond.get("RuleConditionOrder"))-1]);                      	
                        	populateCondition(sessionNAWS.getLogger(), cond2, newCond);
                            list_rules_mod.add(cond2);
                        }
                        // Only the first stored condition that matches is affected by each pair.
                        break;
                    }
                }
                if (!isOldOperandExists) {
                    throw new NAException (MessageFormat.format(MsgHandler.getString("3107", "Unmatched old condition value: {0}"), oldCond), false);
                }
            } else if(newCond!=null && newCond.trim().length()>0){
            	RuleCondition cond = new RuleCondition ();
                // A new condition gets its tag from its XML or, failing that, from
                // populateEvalLogic.
                populateCondition(sessionNAWS.getLogger(), cond, newCond);
                list_rules_new.add(cond);
            }			
        }

        // The logic is computed before any remote change, so exceeding 26 tags throws before
        // anything is touched. Afterwards the deletes run first, then the modifications, then the
        // creations, and finally the rule's logic is replaced.
        String evalLogic = populateEvalLogic(sessionNAWS, dbConditions, list_rules_del_map, list_rules_new, list_rules_mod);

        /*
         * DATABASE AREA
         */

        // Delete the conditions if needed
        for(Integer ruleConditionId : list_rules_del)
            NAWSAPIWrap.deleteRuleCondition(sessionNAWS, ruleConditionId);

        // Modify the conditions if needed
        for(RuleCondition rule_mod : list_rules_mod)
            modRuleCondition(sessionNAWS,rule_mod);

        // Add the new conditions if neeeded
        for(RuleCondition ruleto : list_rules_new) 
        	createRuleCondition(sessionNAWS, rule, ruleto);

        
        // Last step: recalculate the evaluation logic
        NAWSAPIWrap.setPolicyRuleLogic(sessionNAWS, Integer.parseInt(
                rule.get("ConfigRuleID")),
                evalLogic);
        return;
    }

}
