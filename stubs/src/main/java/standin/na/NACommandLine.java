/*
 * Part of the network-automation server stand-in (see NAServer): the command language its Java
 * API sessions send, e.g.  add device -ip "10.0.0.1" -hostname "r1"  or  get snapshot -deviceid "3" -sync.
 * A command is the operation words, then "-name "value"" parameters and bare "-flag"s.
 */
package standin.na;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NACommandLine {

	private final NAServer server;

	public NACommandLine(NAServer server) {
		this.server = server;
	}

	/** Runs one command; a failed one gives an answer whose status is the failure. */
	public NAServer.Answer exec(String command) {
		Map<String, String> p = new HashMap<String, String>();
		String op = parse(command, p);
		try {
			return run(op, p);
		} catch (NAServer.NAFailure e) {
			return new NAServer.Answer(e.getMessage(), null, null);
		} catch (NumberFormatException e) {
			return new NAServer.Answer("GEN_FAILURE: Not a number: " + e.getMessage(), null, null);
		}
	}

	public static boolean succeeded(NAServer.Answer answer) {
		return answer.status.startsWith("2");
	}

	private NAServer.Answer run(String op, Map<String, String> p) throws NAServer.NAFailure {
		switch (op) {
		case "add device":
			server.addDevice(p.get("ip"), p.get("hostname"), p.get("model"), p.get("vendor"), p.get("description"), p.get("comment"));
			return ok("201 Device added", null);
		case "add group":
		case "add parent group":
			server.addGroup(p.get("name"), p.get("type"), p.get("comment"), null, op.equals("add parent group"));
			return ok("200 Group added", null);
		case "add device to group":
			server.addDeviceToGroup(p.get("group"), p.get("deviceid"));
			return ok("200 Device added to group", null);
		case "del device from group":
			server.delDeviceFromGroup(p.get("group"), p.get("deviceid"));
			return ok("200 Device removed from group", null);
		case "add group to parent group":
			server.addGroupToParentGroup(p.get("parent"), p.get("child"));
			return ok("200 Group added to parent group", null);
		case "del group":
			server.delGroup(p.get("name"));
			return ok("200 Group deleted", null);
		case "show group":
			return rows("200", Collections.singletonList(server.showGroup(null, p.get("name"))));
		case "list device":
		case "list device id":
			return rows("200", server.listDevices(p.get("group")));
		case "show config":
			return ok("200", p.containsKey("mask") ? mask(server.showConfig(Integer.parseInt(p.get("id")))) : server.showConfig(Integer.parseInt(p.get("id"))));
		case "show diagnostic":
			return ok("200", server.showDiagnostic(Integer.parseInt(p.get("id"))));
		case "list config id": {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Integer id : server.listConfigIds(p.get("deviceid"), p.get("start"), p.get("end"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", id);
				list.add(row);
			}
			return rows("200", list);
		}
		case "get snapshot":
			return ok("200", server.getSnapshot(p.get("deviceid"), p.get("comment")));
		case "show task":
			return rows("200", Collections.singletonList(server.showTask(Integer.parseInt(p.get("id")))));
		case "run script":
			return ok("200", server.runScript(p.get("deviceid"), null, p.get("script"), null, p.containsKey("sync"), p.get("comment")));
		case "run command script":
		case "run advanced script":
			return ok("200", server.runScript(p.get("deviceid"), p.get("name"), null, p.get("variables"), p.containsKey("sync"), p.get("comment")));
		default:
			return new NAServer.Answer("GEN_FAILURE: Unknown command: " + op, null, null);
		}
	}

	/** Hides the secrets of a configuration: the words after "password" and "secret". */
	static String mask(String config) {
		return config.replaceAll("(?m)\\b(password|secret)(\\s+)\\S+", "$1$2********");
	}

	private static NAServer.Answer ok(String status, String text) {
		return new NAServer.Answer(status, text, null);
	}

	private static NAServer.Answer rows(String status, List<Map<String, Object>> rows) {
		return new NAServer.Answer(status, null, rows);
	}

	/** Splits a command into its operation (returned) and its parameters (flags map to ""). */
	static String parse(String command, Map<String, String> params) {
		int i = 0;
		int n = command.length();
		StringBuilder op = new StringBuilder();
		while (i < n && !(command.charAt(i) == '-' && (i == 0 || command.charAt(i - 1) == ' '))) {
			op.append(command.charAt(i++));
		}
		while (i < n) {
			// at '-': read the parameter name
			int start = ++i;
			while (i < n && command.charAt(i) != ' ') {
				i++;
			}
			String name = command.substring(start, i);
			while (i < n && command.charAt(i) == ' ') {
				i++;
			}
			if (i < n && command.charAt(i) == '"') {
				int end = command.indexOf('"', i + 1);
				// a value runs to the quote that ends it: the one followed by " -" or the end
				while (end >= 0 && end + 1 < n && !command.startsWith(" -", end + 1)) {
					end = command.indexOf('"', end + 1);
				}
				if (end < 0) {
					end = n;
				}
				params.put(name, command.substring(i + 1, Math.min(end, n)));
				i = Math.min(end + 1, n);
				while (i < n && command.charAt(i) == ' ') {
					i++;
				}
			} else {
				params.put(name, "");
			}
		}
		return op.toString().trim();
	}
}
