/*
 * Stand-in for a fault-management director (an outside server reached through XSSP connections).
 * It listens on a TCP port for the com.hp.scc.xssp stand-in client (wire format in
 * standin.xssp.Frame) and serves:
 *  - *::ExecuteDirective and *::StartDirective: a directive (Verb, Entity, Arguments) on its
 *    in-memory managed objects. Verbs: Create (entity with the Arguments as attributes), Set,
 *    Show and Delete. An entity ending in " *" shows every entity below that prefix, one answer
 *    each. Answers go back as odc::TeMIPResults messages (Handle, ResponseNumber, ResultCount,
 *    ErrorFlag, OK with the entity, its attributes and ResultStatus/Status, More).
 *  - *::CheckAlive: IsAlive while the request is known, IsDead otherwise.
 *  - *::CancelJob: forgets the request and answers IsCancelled with the number of answers sent.
 *  - ote::ExecTCL: the TCLExpression in a small Tcl subset (set, expr, string toupper/tolower/
 *    length, concat, $variables), answered as ote::TCLResult with TCLValue/Value.
 *  - anything else: TeMIPError with ErrorCode and ErrorMsg.
 *
 * Run: java standin.temip.TeMIPServer <port>   (or new TeMIPServer(port).start() in a test)
 */
package standin.temip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import standin.xssp.Frame;

/**
 * Accepts clients on a socket bound to the loopback address only, from one accepting thread (a
 * daemon thread when started with start), and gives each connection its own daemon thread. That
 * thread reads frames in a loop, skips any frame that is not MSG, and confirms each MSG with a
 * CONF frame carrying the same id before it writes the answers that handle builds. The entity,
 * request and Tcl-variable maps are shared by every connection, so an entity created or a variable
 * set on one connection is seen on all the others. Each answer frame takes the next id from one
 * counter, starting at 1000001. An IOException ends that connection's thread without an answer.
 */
public class TeMIPServer {

	private final ServerSocket serverSocket;
	private final AtomicLong ids = new AtomicLong(1000000);

	/** Managed objects: entity name to attributes. */
	private final Map<String, Map<String, String>> entities = new ConcurrentHashMap<String, Map<String, String>>();
	/** Requests still known: handle to number of answers sent. */
	private final Map<String, Integer> requests = new ConcurrentHashMap<String, Integer>();
	private final Map<String, String> tclVariables = new ConcurrentHashMap<String, String>();

	public TeMIPServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		TeMIPServer server = new TeMIPServer(Integer.parseInt(args[0]));
		System.out.println("TeMIP stand-in listening on 127.0.0.1:" + server.getPort());
		server.serve();
	}

	/** Serves in a background thread. */
	public TeMIPServer start() {
		Thread t = new Thread(this::serve, "TeMIP stand-in");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void serve() {
		while (!serverSocket.isClosed()) {
			try {
				Socket s = serverSocket.accept();
				Thread t = new Thread(() -> connection(s), "TeMIP stand-in connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void connection(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (true) {
				Frame f = Frame.read(in);
				if (!f.type.equals("MSG")) {
					continue;
				}
				new Frame("CONF", f.id, 0, null, null).write(out);
				List<Frame> answers = handle(f);
				for (Frame a : answers) {
					a.write(out);
				}
			}
		} catch (IOException e) {
			// client gone
		}
	}

	private Frame message(String tag, String body) {
		return new Frame("MSG", ids.incrementAndGet(), 1, tag, body);
	}

	private List<Frame> handle(Frame f) {
		List<Frame> answers = new ArrayList<Frame>();
		String tag = f.tag == null ? "" : f.tag;
		String name = tag.substring(tag.lastIndexOf("::") + (tag.contains("::") ? 2 : 0));
		String component = tag.contains("::") ? tag.substring(0, tag.lastIndexOf("::") + 2) : "";
		Element root;
		try {
			root = parse("<r>" + f.payload + "</r>");
		} catch (Exception e) {
			answers.add(error(null, "MALFORMED_REQUEST", "Malformed message: " + e.getMessage()));
			return answers;
		}
		String handle = text(root, "Handle");
		switch (name) {
		case "ExecuteDirective":
		case "StartDirective":
			directive(handle, root, answers);
			break;
		case "CheckAlive":
			answers.add(message(component + (requests.containsKey(handle) ? "IsAlive" : "IsDead"),
					"<Handle>" + handle + "</Handle>"));
			break;
		case "CancelJob":
			Integer sent = requests.remove(handle);
			answers.add(message(component + "IsCancelled",
					"<Handle>" + handle + "</Handle><ResponseNumber>" + (sent == null ? 0 : sent) + "</ResponseNumber>"));
			break;
		case "ExecTCL":
			tcl(handle, root, answers);
			break;
		default:
			answers.add(error(handle, "UNKNOWN_REQUEST", "Unknown request " + tag));
		}
		return answers;
	}

	private Frame error(String handle, String code, String msg) {
		return message("TeMIPError", (handle == null ? "" : "<Handle>" + handle + "</Handle>") + "<ErrorCode>" + code
				+ "</ErrorCode><ErrorMsg>" + escape(msg) + "</ErrorMsg>");
	}

	// ------------------------------------------------------------------ directives

	private void directive(String handle, Element root, List<Frame> answers) {
		Element expr = child(root, "Expression");
		String verb = expr == null ? null : text(expr, "Verb");
		String entity = expr == null ? null : text(expr, "Entity");
		if (verb == null || entity == null) {
			answers.add(error(handle, "INVALID_DIRECTIVE", "A directive needs a Verb and an Entity"));
			return;
		}
		Map<String, String> arguments = new LinkedHashMap<String, String>();
		Element args = child(expr, "Arguments");
		if (args != null) {
			for (Node n = args.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					arguments.put(n.getNodeName(), n.getTextContent());
				}
			}
		}
		List<String[]> results = new ArrayList<String[]>(); // status, entity, attributes xml
		switch (verb.toLowerCase()) {
		case "create":
			if (entities.containsKey(entity)) {
				results.add(new String[] { "SpecializedException", entity, "<Reason>Entity already exists</Reason>" });
			} else {
				entities.put(entity, new LinkedHashMap<String, String>(arguments));
				results.add(new String[] { "Response", entity, attributes(arguments) });
			}
			break;
		case "set": {
			Map<String, String> attrs = entities.get(entity);
			if (attrs == null) {
				results.add(new String[] { "CommonException", entity, "<Reason>No such entity</Reason>" });
			} else {
				attrs.putAll(arguments);
				results.add(new String[] { "Response", entity, attributes(attrs) });
			}
			break;
		}
		case "delete":
			results.add(entities.remove(entity) == null ? new String[] { "CommonException", entity, "<Reason>No such entity</Reason>" }
					: new String[] { "Response", entity, "" });
			break;
		case "show":
			if (entity.endsWith(" *")) {
				String prefix = entity.substring(0, entity.length() - 1);
				for (Map.Entry<String, Map<String, String>> e : entities.entrySet()) {
					if (e.getKey().startsWith(prefix)) {
						results.add(new String[] { "Response", e.getKey(), attributes(e.getValue()) });
					}
				}
			} else if (entities.containsKey(entity)) {
				results.add(new String[] { "Response", entity, attributes(entities.get(entity)) });
			}
			if (results.isEmpty()) {
				results.add(new String[] { "CommonException", entity, "<Reason>No such entity</Reason>" });
			}
			break;
		default:
			answers.add(error(handle, "INVALID_VERB", "Unknown verb " + verb));
			return;
		}
		requests.put(handle, 0);
		for (int i = 0; i < results.size(); i++) {
			String[] r = results.get(i);
			boolean failed = !r[0].equals("Response");
			requests.put(handle, i + 1);
			answers.add(message("odc::TeMIPResults", "<Handle>" + handle + "</Handle><ResponseNumber>" + (i + 1)
					+ "</ResponseNumber><ResultCount>" + results.size() + "</ResultCount><ErrorFlag>" + failed
					+ "</ErrorFlag><OK><Entity>" + escape(r[1]) + "</Entity><Attributes>" + r[2]
					+ "</Attributes><ResultStatus><Status>" + r[0] + "</Status></ResultStatus></OK><More>"
					+ (i + 1 < results.size()) + "</More>"));
		}
	}

	private static String attributes(Map<String, String> attrs) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : attrs.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ Tcl

	private void tcl(String handle, Element root, List<Frame> answers) {
		StringBuilder values = new StringBuilder();
		try {
			NodeList exprs = root.getElementsByTagName("TCLExpression");
			for (int i = 0; i < exprs.getLength(); i++) {
				values.append("<Value>").append(escape(evalScript(exprs.item(i).getTextContent()))).append("</Value>");
			}
		} catch (IllegalArgumentException e) {
			answers.add(error(handle, "TCL_ERROR", e.getMessage()));
			return;
		}
		answers.add(message("ote::TCLResult", "<Handle>" + handle + "</Handle><ResponseNumber>1</ResponseNumber><TCLValue>"
				+ values + "</TCLValue>"));
	}

	/** Runs the commands (separated by newlines or ';') and returns the result of the last. */
	String evalScript(String script) {
		String result = "";
		// Commands are split at every newline and ';', even inside braces or quotes, unlike Tcl:
		// set a {x;y} becomes the two commands "set a {x" and "y}", and words then fails with
		// missing }.
		for (String command : script.split("[;\\n]")) {
			if (!command.trim().isEmpty()) {
				// Variables are substituted before words groups the command, so a $ inside braces
				// is substituted too, unlike Tcl: set a {$b} fails when b is unset instead of
				// storing the literal text $b.
				result = evalCommand(substitute(command.trim()));
			}
		}
		return result;
	}

	private String substitute(String command) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < command.length()) {
			char c = command.charAt(i);
			if (c == '$') {
				int j = i + 1;
				while (j < command.length() && (Character.isLetterOrDigit(command.charAt(j)) || command.charAt(j) == '_')) {
					j++;
				}
				String var = command.substring(i + 1, j);
				String value = tclVariables.get(var);
				if (value == null) {
					throw new IllegalArgumentException("can't read \"" + var + "\": no such variable");
				}
				sb.append(value);
				i = j;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private String evalCommand(String command) {
		List<String> words = words(command);
		String cmd = words.get(0);
		switch (cmd) {
		case "set":
			if (words.size() == 3) {
				tclVariables.put(words.get(1), words.get(2));
			}
			String value = tclVariables.get(words.get(1));
			if (value == null) {
				throw new IllegalArgumentException("can't read \"" + words.get(1) + "\": no such variable");
			}
			return value;
		case "expr":
			return expr(String.join(" ", words.subList(1, words.size())));
		case "concat":
			return String.join(" ", words.subList(1, words.size()));
		case "string":
			if (words.size() == 3) {
				switch (words.get(1)) {
				case "toupper":
					return words.get(2).toUpperCase();
				case "tolower":
					return words.get(2).toLowerCase();
				case "length":
					return String.valueOf(words.get(2).length());
				default:
					break;
				}
			}
			throw new IllegalArgumentException("bad string command: " + command);
		default:
			throw new IllegalArgumentException("invalid command name \"" + cmd + "\"");
		}
	}

	/** Words separated by blanks; {..} and "..." group. */
	private static List<String> words(String command) {
		List<String> words = new ArrayList<String>();
		int i = 0;
		while (i < command.length()) {
			char c = command.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '{' || c == '"') {
				char close = c == '{' ? '}' : '"';
				int end = command.indexOf(close, i + 1);
				if (end < 0) {
					throw new IllegalArgumentException("missing " + close);
				}
				words.add(command.substring(i + 1, end));
				i = end + 1;
			} else {
				int j = i;
				while (j < command.length() && !Character.isWhitespace(command.charAt(j))) {
					j++;
				}
				words.add(command.substring(i, j));
				i = j;
			}
		}
		return words;
	}

	/** Arithmetic with + - * / % and parentheses; integer when every operand is. */
	private static String expr(String e) {
		ExprParser p = new ExprParser(e.replace(" ", ""));
		double v = p.sum();
		if (p.pos != p.s.length()) {
			throw new IllegalArgumentException("syntax error in expression \"" + e + "\"");
		}
		return p.integral && v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	private static class ExprParser {
		final String s;
		int pos;
		boolean integral = true;

		ExprParser(String s) {
			this.s = s;
		}

		double sum() {
			double v = product();
			while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
				v = s.charAt(pos++) == '+' ? v + product() : v - product();
			}
			return v;
		}

		double product() {
			double v = factor();
			while (pos < s.length() && "*/%".indexOf(s.charAt(pos)) >= 0) {
				char op = s.charAt(pos++);
				double r = factor();
				if ((op == '/' || op == '%') && r == 0) {
					throw new IllegalArgumentException("divide by zero");
				}
				// The remainder follows Java and takes the sign of the dividend, unlike Tcl, whose
				// remainder takes the sign of the divisor: -7 % 3 gives -1 here and 2 in Tcl. A
				// decimal operand of % is also accepted here, where Tcl rejects it.
				v = op == '*' ? v * r : op == '%' ? v % r : integral ? Math.floor(v / r) : v / r;
			}
			return v;
		}

		double factor() {
			if (pos < s.length() && s.charAt(pos) == '-') {
				pos++;
				return -factor();
			}
			if (pos < s.length() && s.charAt(pos) == '(') {
				pos++;
				double v = sum();
				if (pos >= s.length() || s.charAt(pos++) != ')') {
					throw new IllegalArgumentException("missing )");
				}
				return v;
			}
			int start = pos;
			while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
				pos++;
			}
			if (start == pos) {
				throw new IllegalArgumentException("syntax error in expression \"" + s + "\"");
			}
			String num = s.substring(start, pos);
			if (num.contains(".")) {
				integral = false;
			}
			return Double.parseDouble(num);
		}
	}

	// ------------------------------------------------------------------ XML helpers

	private static Element parse(String xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		return doc.getDocumentElement();
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? null : e.getTextContent().trim();
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
