/*
 * Stand-in for the network-automation server (an outside server that manages network devices:
 * device groups, configuration snapshots, scripts run on devices, and configuration policies with
 * rules and conditions). This class holds the server's state in memory and carries out its
 * operations; both client forms reach it: the Java/RMI client API (com.rendition.*, through the
 * server registered under the API URL) and the SOAP endpoint (standin.na.NAEndpoint).
 *
 * The devices are simulated: each keeps a running configuration as text. Running a script on a
 * device appends its lines to that configuration, and a snapshot stores the current configuration
 * as a new configuration version.
 */
package standin.na;

import com.rendition.appserver.persistence.ConfigPolicyVO;
import com.rendition.appserver.persistence.ConfigRuleVO;
import com.rendition.appserver.persistence.DeviceGroupVO;
import com.rendition.appserver.persistence.EventRuleVO;
import com.rendition.appserver.persistence.RuleConditionVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NAServer {

	/** Servers by the URL their clients use. */
	private static final Map<String, NAServer> SERVERS = new ConcurrentHashMap<String, NAServer>();

	public static void register(String url, NAServer server) {
		SERVERS.put(url, server);
	}

	public static void unregister(String url) {
		SERVERS.remove(url);
	}

	/** @return the server registered under the URL, or null when none answers there */
	public static NAServer lookup(String url) {
		return url == null ? null : SERVERS.get(url);
	}

	/** An operation failed; the message is the server's status line. */
	public static class NAFailure extends Exception {
		private static final long serialVersionUID = 1L;

		public NAFailure(String status) {
			super(status);
		}
	}

	/** The answer of an operation: status line, text and rows (column name to value). */
	public static class Answer {
		public final String status;
		public final String text;
		public final List<Map<String, Object>> rows;

		Answer(String status, String text, List<Map<String, Object>> rows) {
			this.status = status;
			this.text = text;
			this.rows = rows;
		}
	}

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Integer> userIds = new HashMap<String, Integer>();
	private final Map<String, String> sessions = new HashMap<String, String>();

	private final Map<Integer, Map<String, Object>> devices = new LinkedHashMap<Integer, Map<String, Object>>();
	private final Map<Integer, StringBuilder> runningConfigs = new HashMap<Integer, StringBuilder>();
	private final Map<Integer, Map<String, Object>> groups = new LinkedHashMap<Integer, Map<String, Object>>();
	private final Map<Integer, Set<Integer>> groupDevices = new HashMap<Integer, Set<Integer>>();
	private final Map<Integer, Set<Integer>> groupChildren = new HashMap<Integer, Set<Integer>>();
	private final Map<Integer, Map<String, Object>> deviceData = new LinkedHashMap<Integer, Map<String, Object>>();
	private final Map<Integer, Map<String, Object>> tasks = new LinkedHashMap<Integer, Map<String, Object>>();
	private final Map<String, String> scripts = new HashMap<String, String>();

	private final Map<Integer, ConfigPolicyVO> policies = new LinkedHashMap<Integer, ConfigPolicyVO>();
	private final Map<Integer, Set<Integer>> policyGroups = new HashMap<Integer, Set<Integer>>();
	private final Map<Integer, ConfigRuleVO> rules = new LinkedHashMap<Integer, ConfigRuleVO>();
	private final Map<Integer, RuleConditionVO> conditions = new LinkedHashMap<Integer, RuleConditionVO>();
	private final Map<Integer, EventRuleVO> eventRules = new LinkedHashMap<Integer, EventRuleVO>();
	private final Map<Integer, Set<String>> eventRulePolicies = new HashMap<Integer, Set<String>>();

	private int nextId = 1;

	private int newId() {
		return nextId++;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ------------------------------------------------------------------ users and sessions

	public synchronized void addUser(String user, String password) {
		passwords.put(user, password);
		userIds.put(user, newId());
	}

	/** @return the user's id, or null when the user name and password do not match */
	public synchronized Integer authenticate(String user, String password) {
		if (user == null || password == null || !password.equals(passwords.get(user))) {
			return null;
		}
		return userIds.get(user);
	}

	/** @return a new session id */
	public synchronized String login(String user, String password) throws NAFailure {
		if (authenticate(user, password) == null) {
			throw new NAFailure("401 Authorization failure for user " + user);
		}
		String id = UUID.randomUUID().toString();
		sessions.put(id, user);
		return id;
	}

	public synchronized void logout(String sessionId) throws NAFailure {
		checkSession(sessionId);
		sessions.remove(sessionId);
	}

	public synchronized void checkSession(String sessionId) throws NAFailure {
		if (sessionId == null || !sessions.containsKey(sessionId)) {
			throw new NAFailure("GEN_FAILURE: Invalid session id " + sessionId);
		}
	}

	// ------------------------------------------------------------------ devices and groups

	public synchronized int addDevice(String ip, String hostname, String model, String vendor, String description,
			String comment) throws NAFailure {
		if (ip == null || ip.isEmpty()) {
			throw new NAFailure("GEN_FAILURE: An IP address is required");
		}
		if (findDeviceByIp(ip) != null) {
			throw new NAFailure("GEN_FAILURE: A device with IP address " + ip + " already exists");
		}
		int id = newId();
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("DeviceID", id);
		d.put("PrimaryIPAddress", ip);
		d.put("HostName", hostname == null ? ip : hostname);
		d.put("Model", model);
		d.put("Vendor", vendor);
		d.put("Description", description);
		d.put("Comments", comment);
		d.put("CreateDate", now());
		devices.put(id, d);
		runningConfigs.put(id, new StringBuilder("hostname " + d.get("HostName") + "\n"));
		return id;
	}

	private Integer findDeviceByIp(String ip) {
		for (Map<String, Object> d : devices.values()) {
			if (ip.equals(d.get("PrimaryIPAddress"))) {
				return (Integer) d.get("DeviceID");
			}
		}
		return null;
	}

	/** Finds a device by id or IP address. */
	public synchronized int device(String idOrIp) throws NAFailure {
		if (idOrIp != null) {
			try {
				int id = Integer.parseInt(idOrIp);
				if (devices.containsKey(id)) {
					return id;
				}
			} catch (NumberFormatException e) {
				// not an id: try the address
			}
			Integer id = findDeviceByIp(idOrIp);
			if (id != null) {
				return id;
			}
		}
		throw new NAFailure("GEN_FAILURE: The device data you requested can not be found. It may have been deleted.");
	}

	public synchronized int addGroup(String name, String type, String comment, Integer shared, boolean parent) throws NAFailure {
		if (findGroup(name) != null) {
			throw new NAFailure("GEN_FAILURE: A DeviceGroup named " + name + " already exists");
		}
		int id = newId();
		Map<String, Object> g = new LinkedHashMap<String, Object>();
		g.put("DeviceGroupID", id);
		g.put("DeviceGroupName", name);
		g.put("Description", type);
		g.put("Comments", comment);
		g.put("Shared", shared == null ? 0 : shared);
		g.put("ParentGroup", parent ? 1 : 0);
		groups.put(id, g);
		groupDevices.put(id, new LinkedHashSet<Integer>());
		groupChildren.put(id, new LinkedHashSet<Integer>());
		return id;
	}

	private Integer findGroup(String name) {
		for (Map<String, Object> g : groups.values()) {
			if (g.get("DeviceGroupName").equals(name)) {
				return (Integer) g.get("DeviceGroupID");
			}
		}
		return null;
	}

	private int group(String name) throws NAFailure {
		Integer id = findGroup(name);
		if (id == null) {
			throw new NAFailure("GEN_FAILURE: No DeviceGroup named " + name);
		}
		return id;
	}

	public synchronized void addDeviceToGroup(String group, String device) throws NAFailure {
		groupDevices.get(group(group)).add(device(device));
	}

	public synchronized void delDeviceFromGroup(String group, String device) throws NAFailure {
		if (!groupDevices.get(group(group)).remove(device(device))) {
			throw new NAFailure("GEN_FAILURE: Device " + device + " is not in DeviceGroup " + group);
		}
	}

	public synchronized void addGroupToParentGroup(String parent, String child) throws NAFailure {
		int p = group(parent);
		if (!Integer.valueOf(1).equals(groups.get(p).get("ParentGroup"))) {
			throw new NAFailure("GEN_FAILURE: DeviceGroup " + parent + " is not a parent group");
		}
		int c = group(child);
		groupChildren.get(p).add(c);
		groups.get(c).put("ParentDeviceGroupID", p);
	}

	public synchronized void delGroup(String name) throws NAFailure {
		int id = group(name);
		groups.remove(id);
		groupDevices.remove(id);
		groupChildren.remove(id);
		for (Set<Integer> children : groupChildren.values()) {
			children.remove(id);
		}
		for (Set<Integer> g : policyGroups.values()) {
			g.remove(id);
		}
	}

	/** The group row, with the number of devices in it. */
	public synchronized Map<String, Object> showGroup(Integer id, String name) throws NAFailure {
		Integer gid = id != null ? (groups.containsKey(id) ? id : null) : findGroup(name);
		if (gid == null) {
			throw new NAFailure("GEN_FAILURE: No DeviceGroup " + (id != null ? "with id " + id : "named " + name));
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>(groups.get(gid));
		row.put("Id", gid);
		row.put("DeviceCount", groupDevices.get(gid).size());
		return row;
	}

	public synchronized DeviceGroupVO lookupDeviceGroupByName(String name) {
		Integer id = findGroup(name);
		if (id == null) {
			return null;
		}
		DeviceGroupVO vo = new DeviceGroupVO();
		vo.setDeviceGroupID(id);
		vo.setDeviceGroupName(name);
		return vo;
	}

	/** The devices of a group (with those of its child groups), or all devices when group is null. */
	public synchronized List<Map<String, Object>> listDevices(String group) throws NAFailure {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		if (group == null) {
			ids.addAll(devices.keySet());
		} else {
			collect(group(group), ids, new LinkedHashSet<Integer>());
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Integer id : ids) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(devices.get(id));
			row.put("Id", id);
			rows.add(row);
		}
		return rows;
	}

	private void collect(int group, Set<Integer> deviceIds, Set<Integer> seen) {
		if (seen.add(group)) {
			deviceIds.addAll(groupDevices.get(group));
			for (Integer child : groupChildren.get(group)) {
				collect(child, deviceIds, seen);
			}
		}
	}

	// ------------------------------------------------------------------ configurations, tasks, scripts

	/** Stores a script that "run command script" can run by name; $name$ marks a variable. */
	public synchronized void addScript(String name, String text) {
		scripts.put(name, text);
	}

	/**
	 * Each task is stored as already finished, with Status 1 and the same create and complete
	 * time, because its work is done in memory before the call returns. On a real server a queued
	 * task runs later, so it can still be pending when it is shown.
	 */
	private int newTask(String type, int device, String comment, String result) {
		int id = newId();
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		t.put("Id", id);
		t.put("TaskType", type);
		t.put("DeviceID", device);
		t.put("Status", 1);
		t.put("Result", result);
		t.put("Comments", comment);
		t.put("CreateDate", now());
		t.put("CompleteDate", now());
		tasks.put(id, t);
		return id;
	}

	/** Stores the device's running configuration as a new version. @return the task text */
	public synchronized String getSnapshot(String device, String comment) throws NAFailure {
		int d = device(device);
		int dataId = newId();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("DeviceDataID", dataId);
		data.put("DeviceID", d);
		data.put("Data", runningConfigs.get(d).toString());
		data.put("CreateDate", now());
		data.put("Comments", comment);
		deviceData.put(dataId, data);
		int task = newTask("Take Snapshot", d, comment, "Configuration " + dataId + " stored.");
		return "Take Snapshot task " + task + " queued.";
	}

	/** @return the text of a stored configuration (or null when masked out) */
	public synchronized String showConfig(int id) throws NAFailure {
		Map<String, Object> data = deviceData.get(id);
		if (data == null) {
			throw new NAFailure("GEN_FAILURE: The device data you requested can not be found. It may have been deleted.");
		}
		return (String) data.get("Data");
	}

	/** The difference between a stored configuration and the device's current one, as a diagnostic. */
	public synchronized String showDiagnostic(int id) throws NAFailure {
		Map<String, Object> data = deviceData.get(id);
		if (data == null) {
			throw new NAFailure("GEN_FAILURE: The device data you requested can not be found. It may have been deleted.");
		}
		String stored = (String) data.get("Data");
		String current = runningConfigs.get(data.get("DeviceID")).toString();
		return current.equals(stored) ? "Configuration unchanged since snapshot " + id + "."
				: "Configuration changed since snapshot " + id + ":\n" + current.substring(commonPrefix(stored, current));
	}

	private static int commonPrefix(String a, String b) {
		int i = 0;
		while (i < a.length() && i < b.length() && a.charAt(i) == b.charAt(i)) {
			i++;
		}
		return i;
	}

	/** Ids of the stored configurations of a device, newest first, optionally between two dates (yyyy-MM-dd...). */
	public synchronized List<Integer> listConfigIds(String device, String start, String end) throws NAFailure {
		int d = device(device);
		List<Integer> ids = new ArrayList<Integer>();
		for (Map<String, Object> data : deviceData.values()) {
			String date = (String) data.get("CreateDate");
			if (data.get("DeviceID").equals(d) && (start == null || date.compareTo(start) >= 0)
					&& (end == null || date.compareTo(end) <= 0)) {
				ids.add(0, (Integer) data.get("DeviceDataID"));
			}
		}
		return ids;
	}

	public synchronized Map<String, Object> showTask(int id) throws NAFailure {
		return new LinkedHashMap<String, Object>(stored(tasks, id, "task"));
	}

	/** What the map holds under id; a failure naming what when it holds nothing there. */
	private static <T> T stored(Map<Integer, T> map, Integer id, String what) throws NAFailure {
		T found = id == null ? null : map.get(id);
		if (found == null) {
			throw new NAFailure("GEN_FAILURE: No " + what + " with id " + id);
		}
		return found;
	}

	/**
	 * Runs script text on a device: the variables (name='value', comma separated) replace $name$,
	 * and every line goes into the device's running configuration.
	 *
	 * @return the output when sync, otherwise "Run Command Script task N queued."
	 */
	public synchronized String runScript(String device, String nameOrNull, String text, String variables, boolean sync,
			String comment) throws NAFailure {
		int d = device(device);
		String script = text;
		if (nameOrNull != null) {
			script = scripts.get(nameOrNull);
			if (script == null) {
				throw new NAFailure("GEN_FAILURE: No script named " + nameOrNull);
			}
		}
		if (script == null) {
			throw new NAFailure("GEN_FAILURE: No script given");
		}
		if (variables != null) {
			for (String assignment : variables.split(",")) {
				int eq = assignment.indexOf('=');
				if (eq > 0) {
					String value = assignment.substring(eq + 1).trim();
					if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
						value = value.substring(1, value.length() - 1);
					}
					script = script.replace("$" + assignment.substring(0, eq).trim() + "$", value);
				}
			}
		}
		StringBuilder output = new StringBuilder();
		for (String line : script.split("\\r?\\n")) {
			if (!line.trim().isEmpty()) {
				runningConfigs.get(d).append(line.trim()).append('\n');
				output.append(devices.get(d).get("HostName")).append("# ").append(line.trim()).append('\n');
			}
		}
		int task = newTask("Run Command Script", d, comment, output.toString());
		return sync ? output.toString() : "Run Command Script task " + task + " queued.";
	}

	// ------------------------------------------------------------------ policies, rules, conditions

	public synchronized ConfigPolicyVO addPolicy(ConfigPolicyVO vo) throws NAFailure {
		if (!lookupPolicyByName(vo.getConfigPolicyName()).isEmpty()) {
			throw new NAFailure("GEN_FAILURE: A policy named " + vo.getConfigPolicyName() + " already exists");
		}
		ConfigPolicyVO stored = vo.copy();
		stored.setConfigPolicyID(newId());
		policies.put(stored.getConfigPolicyID(), stored);
		policyGroups.put(stored.getConfigPolicyID(), new LinkedHashSet<Integer>());
		return stored.copy();
	}

	public synchronized void modifyPolicy(ConfigPolicyVO vo) throws NAFailure {
		policy(vo.getConfigPolicyID());
		policies.put(vo.getConfigPolicyID(), vo.copy());
	}

	public synchronized ConfigPolicyVO policy(Integer id) throws NAFailure {
		return stored(policies, id, "policy").copy();
	}

	public synchronized Collection<ConfigPolicyVO> lookupPolicyByName(String name) {
		List<ConfigPolicyVO> found = new ArrayList<ConfigPolicyVO>();
		for (ConfigPolicyVO vo : policies.values()) {
			if (vo.getConfigPolicyName().equals(name)) {
				found.add(vo.copy());
			}
		}
		return found;
	}

	public synchronized List<Integer> policyIds() {
		return new ArrayList<Integer>(policies.keySet());
	}

	/** Removes the policy with its rules and their conditions. */
	public synchronized void removePolicy(Integer id) throws NAFailure {
		policy(id);
		for (ConfigRuleVO rule : new ArrayList<ConfigRuleVO>(rules.values())) {
			if (rule.getConfigPolicyID().equals(id)) {
				removeRule(rule.getConfigRuleID());
			}
		}
		policies.remove(id);
		policyGroups.remove(id);
	}

	public synchronized void addGroupToPolicy(Integer policyId, Integer groupId) throws NAFailure {
		policy(policyId);
		stored(groups, groupId, "DeviceGroup");
		policyGroups.get(policyId).add(groupId);
	}

	/** Names of the device groups the policy applies to, comma separated. */
	public synchronized String policyGroupNames(Integer policyId) {
		StringBuilder sb = new StringBuilder();
		for (Integer g : policyGroups.get(policyId)) {
			sb.append(sb.length() > 0 ? "," : "").append(groups.get(g).get("DeviceGroupName"));
		}
		return sb.toString();
	}

	public synchronized ConfigRuleVO addRule(ConfigRuleVO vo) throws NAFailure {
		policy(vo.getConfigPolicyID());
		if (lookupRuleByName(vo.getConfigPolicyID(), vo.getConfigRuleName()) != null) {
			throw new NAFailure("GEN_FAILURE: A rule named " + vo.getConfigRuleName() + " already exists in policy "
					+ vo.getConfigPolicyID());
		}
		ConfigRuleVO stored = vo.copy();
		stored.setConfigRuleID(newId());
		rules.put(stored.getConfigRuleID(), stored);
		return stored.copy();
	}

	public synchronized void modifyRule(ConfigRuleVO vo) throws NAFailure {
		rule(vo.getConfigRuleID());
		rules.put(vo.getConfigRuleID(), vo.copy());
	}

	public synchronized ConfigRuleVO rule(Integer id) throws NAFailure {
		return stored(rules, id, "policy rule").copy();
	}

	public synchronized ConfigRuleVO lookupRuleByName(Integer policyId, String name) {
		for (ConfigRuleVO vo : rules.values()) {
			if (vo.getConfigPolicyID().equals(policyId) && vo.getConfigRuleName().equals(name)) {
				return vo.copy();
			}
		}
		return null;
	}

	public synchronized List<Integer> ruleIds(Integer policyId) {
		List<Integer> ids = new ArrayList<Integer>();
		for (ConfigRuleVO vo : rules.values()) {
			if (vo.getConfigPolicyID().equals(policyId)) {
				ids.add(vo.getConfigRuleID());
			}
		}
		return ids;
	}

	/** Removes the rule with its conditions. */
	public synchronized void removeRule(Integer id) throws NAFailure {
		rule(id);
		for (RuleConditionVO c : new ArrayList<RuleConditionVO>(conditions.values())) {
			if (c.getConfigRuleID().equals(id)) {
				conditions.remove(c.getRuleConditionID());
			}
		}
		rules.remove(id);
	}

	public synchronized RuleConditionVO saveCondition(RuleConditionVO vo) throws NAFailure {
		rule(vo.getConfigRuleID());
		RuleConditionVO stored = vo.copy();
		stored.setRuleConditionID(newId());
		conditions.put(stored.getRuleConditionID(), stored);
		return stored.copy();
	}

	public synchronized void updateCondition(RuleConditionVO vo) throws NAFailure {
		condition(vo.getRuleConditionID());
		conditions.put(vo.getRuleConditionID(), vo.copy());
	}

	public synchronized RuleConditionVO condition(Integer id) throws NAFailure {
		return stored(conditions, id, "rule condition").copy();
	}

	/** The conditions of a rule, in their order. */
	public synchronized List<RuleConditionVO> ruleConditions(Integer ruleId) {
		List<RuleConditionVO> list = new ArrayList<RuleConditionVO>();
		for (RuleConditionVO vo : conditions.values()) {
			if (vo.getConfigRuleID().equals(ruleId)) {
				list.add(vo.copy());
			}
		}
		list.sort((a, b) -> Integer.compare(a.getRuleConditionOrder() == null ? 0 : a.getRuleConditionOrder(),
				b.getRuleConditionOrder() == null ? 0 : b.getRuleConditionOrder()));
		return list;
	}

	public synchronized void removeCondition(Integer id) throws NAFailure {
		condition(id);
		conditions.remove(id);
	}

	// ------------------------------------------------------------------ event rules

	public synchronized EventRuleVO addEventRule(String name, Integer siteId) {
		EventRuleVO vo = new EventRuleVO();
		vo.setEventRuleID(newId());
		vo.setEventRuleName(name);
		vo.setSiteID(siteId);
		eventRules.put(vo.getEventRuleID(), vo);
		eventRulePolicies.put(vo.getEventRuleID(), new LinkedHashSet<String>());
		return vo.copy();
	}

	public synchronized Collection<EventRuleVO> lookupEventRulesByName(String name) {
		List<EventRuleVO> found = new ArrayList<EventRuleVO>();
		for (EventRuleVO vo : eventRules.values()) {
			if (vo.getEventRuleName().equals(name)) {
				found.add(vo.copy());
			}
		}
		return found;
	}

	public synchronized void addPolicyToEventRule(EventRuleVO rule, String policyName, Integer siteId) throws NAFailure {
		EventRuleVO stored = rule == null || rule.getEventRuleID() == null ? null : eventRules.get(rule.getEventRuleID());
		if (stored == null) {
			throw new NAFailure("GEN_FAILURE: No such event rule");
		}
		if (siteId != null && !siteId.equals(stored.getSiteID())) {
			throw new NAFailure("GEN_FAILURE: Event rule " + stored.getEventRuleName() + " belongs to site " + stored.getSiteID());
		}
		eventRulePolicies.get(stored.getEventRuleID()).add(policyName);
	}

	/** Names of the policies whose non-compliance the event rule acts on. */
	public synchronized Set<String> eventRulePolicies(String eventRuleName) {
		Set<String> names = new LinkedHashSet<String>();
		for (EventRuleVO vo : eventRules.values()) {
			if (vo.getEventRuleName().equals(eventRuleName)) {
				names.addAll(eventRulePolicies.get(vo.getEventRuleID()));
			}
		}
		return names;
	}
}
