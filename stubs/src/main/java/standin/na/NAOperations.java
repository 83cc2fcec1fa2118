/*
 * Part of the network-automation server stand-in (see NAServer): carries out the SOAP operations
 * on the server's state and writes their answers (status line, text, rows) the way the client
 * expects them. Operations the project does not call are refused with a NasFaultMessage.
 */
package standin.na;

import com.hp.ov.nas._90.NasFault;
import com.hp.ov.nas._90.NasFaultMessage;
import com.hp.ov.nas._90.Result;
import com.hp.ov.nas._90.ResultSet;
import com.hp.ov.nas._90.Row;
import com.rendition.appserver.persistence.ConfigPolicyVO;
import com.rendition.appserver.persistence.ConfigRuleVO;
import com.rendition.appserver.persistence.RuleConditionVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.soap.SOAPFaultException;

public class NAOperations {

	private static final String NS = "http://opsware.com/nas/90";

	private final NAServer server;

	public NAOperations(NAServer server) {
		this.server = server;
	}

	public Result call(String op, Object p) throws NasFaultMessage {
		try {
			if (op.equals("login")) {
				return login(p);
			}
			server.checkSession(str(p, "Sessionid"));
			return run(op, p);
		} catch (NAServer.NAFailure e) {
			return result(e.getMessage(), null, null);
		}
	}

	private Result login(Object p) {
		try {
			return result("200 Logged in", server.login(str(p, "Username"), str(p, "Password")), null);
		} catch (NAServer.NAFailure e) {
			throw new SOAPFaultException(loginFault(e.getMessage()));
		}
	}

	/** The fault of a refused login: its detail carries the server's stack trace text. */
	private static SOAPFault loginFault(String message) {
		try {
			SOAPFault fault = SOAPFactory.newInstance().createFault(message, new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Server"));
			Detail detail = fault.addDetail();
			SOAPElement error = detail.addDetailEntry(new QName(NS, "error", "nas"));
			error.addChildElement(new QName(NS, "stack", "nas")).addTextNode(
					"javax.security.auth.login.LoginException: " + message + "\n\tat standin.na.NAServer.login");
			return fault;
		} catch (SOAPException e) {
			throw new IllegalStateException(e);
		}
	}

	private Result run(String op, Object p) throws NAServer.NAFailure, NasFaultMessage {
		switch (op) {
		case "logout":
			server.logout(str(p, "Sessionid"));
			return result("200 Logged out", null, null);
		case "add_device": {
			int id = server.addDevice(str(p, "Ip"), str(p, "Hostname"), str(p, "Model"), str(p, "Vendor"), str(p, "Description"),
					str(p, "Comment"));
			return result("201", "Device " + str(p, "Ip") + " added with id " + id + ".", null);
		}
		case "add_group":
			server.addGroup(str(p, "Name"), str(p, "Type"), str(p, "Comment"), (Integer) get(p, "Shared"), false);
			return result("200", "Group " + str(p, "Name") + " added.", null);
		case "add_parent_group":
			server.addGroup(str(p, "Name"), str(p, "Type"), str(p, "Comment"), null, true);
			return result("200", "Parent group " + str(p, "Name") + " added.", null);
		case "add_device_to_group":
			server.addDeviceToGroup(str(p, "Group"), str(p, "Ip"));
			return result("200", "Device " + str(p, "Ip") + " added to group " + str(p, "Group") + ".", null);
		case "del_device_from_group":
			server.delDeviceFromGroup(str(p, "Group"), str(p, "Ip"));
			return result("200", "Device " + str(p, "Ip") + " removed from group " + str(p, "Group") + ".", null);
		case "add_group_to_parent_group":
			server.addGroupToParentGroup(str(p, "Parent"), str(p, "Child"));
			return result("200", "Group " + str(p, "Child") + " added to " + str(p, "Parent") + ".", null);
		case "del_group":
			server.delGroup(str(p, "Name"));
			return result("200", "Group " + str(p, "Name") + " deleted.", null);
		case "show_group":
			return result("200", null, Collections.singletonList(server.showGroup((Integer) get(p, "Id"), str(p, "Name"))));
		case "list_device":
		case "list_device_id":
			return result("501", null, devices(p));
		case "get_snapshot": {
			String queued = server.getSnapshot(str(p, "Ip"), str(p, "Comment"));
			if (str(p, "Sync") != null) {
				int task = Integer.parseInt(queued.replaceAll("\\D+", ""));
				return result("200", (String) server.showTask(task).get("Result"), null);
			}
			return result("200", queued, null);
		}
		case "show_config": {
			String config = server.showConfig(integer(p, "Id"));
			return result("200", str(p, "Mask") != null ? NACommandLine.mask(config) : config, null);
		}
		case "show_diagnostic":
			return result("200", server.showDiagnostic(integer(p, "Id")), null);
		case "list_config_id": {
			String device = get(p, "Id") != null ? String.valueOf(get(p, "Id")) : str(p, "Ip");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Integer id : server.listConfigIds(device, str(p, "Start"), str(p, "End"))) {
				rows.add(row("Id", id, "DeviceDataID", id));
			}
			return result("200", null, rows);
		}
		case "show_task":
			return result("221", null, Collections.singletonList(server.showTask(integer(p, "Id"))));
		case "run_script":
			return result("200", server.runScript(str(p, "Ip"), null, str(p, "Script"), null, str(p, "Sync") != null, str(p, "Comment")), null);
		case "run_command_script":
		case "run_advanced_script":
			return result("200", server.runScript(str(p, "Ip"), str(p, "Name"), null, str(p, "Variables"), str(p, "Sync") != null,
					str(p, "Comment")), null);
		case "create_policy": {
			ConfigPolicyVO vo = new ConfigPolicyVO();
			vo.setConfigPolicyName(str(p, "Name"));
			vo.setDescription(str(p, "Desc"));
			vo.setTag(str(p, "Tag"));
			vo.setStatus(status(str(p, "Status")));
			vo = server.addPolicy(vo);
			if (str(p, "Dg") != null) {
				server.addGroupToPolicy(vo.getConfigPolicyID(), (Integer) server.showGroup(null, str(p, "Dg")).get("DeviceGroupID"));
			}
			return result("200", null, Collections.singletonList(policyRow(vo)));
		}
		case "mod_policy": {
			ConfigPolicyVO vo = server.policy(Integer.valueOf(str(p, "Policyid")));
			if (str(p, "Newname") != null) {
				vo.setConfigPolicyName(str(p, "Newname"));
			}
			if (str(p, "Desc") != null) {
				vo.setDescription(str(p, "Desc"));
			}
			if (str(p, "Tag") != null) {
				vo.setTag(str(p, "Tag"));
			}
			if (str(p, "Status") != null) {
				vo.setStatus(status(str(p, "Status")));
			}
			server.modifyPolicy(vo);
			if (str(p, "Dg") != null) {
				server.addGroupToPolicy(vo.getConfigPolicyID(), (Integer) server.showGroup(null, str(p, "Dg")).get("DeviceGroupID"));
			}
			return result("200", null, Collections.singletonList(policyRow(vo)));
		}
		case "delete_policy":
			server.removePolicy(integer(p, "Policyid"));
			return result("200", "Policy " + integer(p, "Policyid") + " deleted.", null);
		case "show_policy":
			return result("200", null, Collections.singletonList(policyRow(server.policy(integer(p, "Id")))));
		case "list_policy_id": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Integer id : server.policyIds()) {
				rows.add(row("Id", id, "ConfigPolicyID", id));
			}
			return result("200", null, rows);
		}
		case "create_policy_rule": {
			ConfigRuleVO vo = new ConfigRuleVO();
			vo.setConfigRuleName(str(p, "Name"));
			vo.setConfigPolicyID(integer(p, "Policyid"));
			vo.setBlockStartPattern(str(p, "Textblockstartpattern"));
			vo.setBlockEndPattern(str(p, "Textblockendpattern"));
			return result("200", null, Collections.singletonList(ruleRow(server.addRule(vo))));
		}
		case "mod_policy_rule": {
			ConfigRuleVO vo = server.rule(integer(p, "Ruleid"));
			if (str(p, "Newname") != null) {
				vo.setConfigRuleName(str(p, "Newname"));
			}
			if (str(p, "Textblockstartpattern") != null) {
				vo.setBlockStartPattern(str(p, "Textblockstartpattern"));
			}
			if (str(p, "Textblockendpattern") != null) {
				vo.setBlockEndPattern(str(p, "Textblockendpattern"));
			}
			server.modifyRule(vo);
			return result("200", null, Collections.singletonList(ruleRow(vo)));
		}
		case "set_policy_rule_logic": {
			ConfigRuleVO vo = server.rule(integer(p, "Ruleid"));
			vo.setEvaluationLogic(str(p, "Boolexpr"));
			server.modifyRule(vo);
			return result("200", null, Collections.singletonList(ruleRow(vo)));
		}
		case "delete_policy_rule":
			server.removeRule(integer(p, "Ruleid"));
			return result("200", "Policy rule " + integer(p, "Ruleid") + " deleted.", null);
		case "show_policy_rule":
			return result("200", null, Collections.singletonList(ruleRow(server.rule(integer(p, "Id")))));
		case "list_policy_rule": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Integer id : server.ruleIds(integer(p, "Policyid"))) {
				rows.add(row("Id", id, "ConfigRuleID", id));
			}
			return result("200", null, rows);
		}
		case "create_rule_condition": {
			RuleConditionVO vo = new RuleConditionVO();
			vo.setConfigRuleID(integer(p, "Ruleid"));
			String label = str(p, "Label");
			vo.setRuleConditionOrder(label == null || label.isEmpty() ? server.ruleConditions(integer(p, "Ruleid")).size() + 1
					: label.charAt(0) - 'A' + 1);
			vo.setModelDataName(str(p, "Datamodel"));
			vo.setOperatorName(str(p, "Operator"));
			vo.addOperand(str(p, "Operand"));
			vo.setExactOrder(Boolean.parseBoolean(str(p, "Exactorder")));
			vo.setUseRegexp(Boolean.parseBoolean(str(p, "Regex")));
			return result("200", null, Collections.singletonList(conditionRow(server.saveCondition(vo))));
		}
		case "mod_rule_condition": {
			RuleConditionVO vo = server.condition(integer(p, "Rcid"));
			if (str(p, "Operand") != null) {
				vo.getOperand().clear();
				vo.addOperand(str(p, "Operand"));
			}
			if (str(p, "Operator") != null) {
				vo.setOperatorName(str(p, "Operator"));
			}
			if (str(p, "Exactorder") != null) {
				vo.setExactOrder(Boolean.parseBoolean(str(p, "Exactorder")));
			}
			if (str(p, "Regex") != null) {
				vo.setUseRegexp(Boolean.parseBoolean(str(p, "Regex")));
			}
			server.updateCondition(vo);
			return result("200", null, null);
		}
		case "delete_rule_condition":
			server.removeCondition(integer(p, "Rcid"));
			return result("200", "Rule condition " + integer(p, "Rcid") + " deleted.", null);
		case "show_rule_condition":
			return result("200", null, Collections.singletonList(conditionRow(server.condition(integer(p, "Id")))));
		case "list_rule_condition": {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (RuleConditionVO vo : server.ruleConditions(integer(p, "Ruleid"))) {
				rows.add(row("Id", vo.getRuleConditionID(), "RuleConditionID", vo.getRuleConditionID()));
			}
			return result("200", null, rows);
		}
		default:
			throw new NasFaultMessage("Operation " + op + " is not served by this server", new NasFault());
		}
	}

	/** The devices of the group (all without one) that match the given ids, host, address, model and vendor. */
	private List<Map<String, Object>> devices(Object p) throws NAServer.NAFailure {
		String ids = get(p, "Ids") != null ? str(p, "Ids") : str(p, "Id");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : server.listDevices(str(p, "Group"))) {
			if ((ids == null || java.util.Arrays.asList(ids.split("\\s*,\\s*")).contains(String.valueOf(d.get("DeviceID"))))
					&& matches(p, "Host", d.get("HostName")) && matches(p, "Ip", d.get("PrimaryIPAddress"))
					&& matches(p, "Model", d.get("Model")) && matches(p, "Vendor", d.get("Vendor"))) {
				rows.add(d);
			}
		}
		Object limit = get(p, "Limitcount");
		return limit == null ? rows : rows.subList(0, Math.min(rows.size(), Integer.parseInt(limit.toString())));
	}

	private static boolean matches(Object p, String property, Object value) {
		String wanted = str(p, property);
		return wanted == null || wanted.equals(value);
	}

	private static Short status(String status) {
		return (short) ("active".equalsIgnoreCase(status) ? 1 : 0);
	}

	private Map<String, Object> policyRow(ConfigPolicyVO vo) {
		return row("Id", vo.getConfigPolicyID(), "ConfigPolicyID", vo.getConfigPolicyID(), "ConfigPolicyName", vo.getConfigPolicyName(),
				"Description", vo.getDescription(), "Comments", vo.getDescription(), "Tag", vo.getTag(), "Status",
				vo.getStatus() == null ? null : (int) vo.getStatus(), "DeviceGroupName", server.policyGroupNames(vo.getConfigPolicyID()));
	}

	private static Map<String, Object> ruleRow(ConfigRuleVO vo) {
		return row("Id", vo.getConfigRuleID(), "ConfigRuleID", vo.getConfigRuleID(), "ConfigRuleName", vo.getConfigRuleName(),
				"ConfigPolicyID", vo.getConfigPolicyID(), "BlockStartPattern", vo.getBlockStartPattern(), "BlockEndPattern",
				vo.getBlockEndPattern(), "EvaluationLogic", vo.getEvaluationLogic());
	}

	private static Map<String, Object> conditionRow(RuleConditionVO vo) {
		return row("Id", vo.getRuleConditionID(), "RuleConditionID", vo.getRuleConditionID(), "RuleConditionOrder",
				vo.getRuleConditionOrder(), "ConfigRuleID", vo.getConfigRuleID(), "Operand",
				vo.getOperand().isEmpty() ? null : vo.getOperand().get(0), "OperatorName", vo.getOperatorName(), "ModelDataName",
				vo.getModelDataName());
	}

	private static Map<String, Object> row(Object... keyValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put((String) keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	/** A result; rows, when given, become Row objects through their setters (columns without one are left out). */
	private static Result result(String status, String text, List<Map<String, Object>> rows) {
		Result r = new Result();
		r.setStatus(status);
		r.setText(text);
		if (rows != null) {
			ResultSet rs = new ResultSet();
			for (Map<String, Object> values : rows) {
				Row row = new Row();
				for (Map.Entry<String, Object> e : values.entrySet()) {
					set(row, e.getKey(), e.getValue());
				}
				rs.getRow().add(row);
			}
			r.setResultSet(rs);
		}
		return r;
	}

	private static void set(Row row, String property, Object value) {
		if (value == null) {
			return;
		}
		for (Method m : Row.class.getMethods()) {
			if (m.getName().equals("set" + property) && m.getParameterCount() == 1) {
				Class<?> t = m.getParameterTypes()[0];
				try {
					if (t == String.class) {
						m.invoke(row, value.toString());
					} else if (t == Integer.class || t == int.class) {
						m.invoke(row, Integer.valueOf(value.toString()));
					} else if (t == Long.class || t == long.class) {
						m.invoke(row, Long.valueOf(value.toString()));
					} else if (t.isInstance(value)) {
						m.invoke(row, value);
					}
				} catch (ReflectiveOperationException | NumberFormatException e) {
					// a column the row cannot hold is left out
				}
				return;
			}
		}
	}

	private static Object get(Object params, String property) {
		try {
			Method m = params.getClass().getMethod("get" + property);
			return m.invoke(params);
		} catch (NoSuchMethodException e) {
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String str(Object params, String property) {
		Object v = get(params, property);
		return v == null ? null : v.toString();
	}

	private static int integer(Object params, String property) throws NAServer.NAFailure {
		Object v = get(params, property);
		if (v == null) {
			throw new NAServer.NAFailure("GEN_FAILURE: Missing " + property.toLowerCase());
		}
		return Integer.parseInt(v.toString());
	}
}
