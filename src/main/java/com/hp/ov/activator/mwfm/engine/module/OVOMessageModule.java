package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.reader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Send messages via OVO opcmsg command.
 * Module configuration parameters :
 *	1) opcmsgcommand (required).
 *	2) application (default value = "ServiceActivator").
 *	3) msg_grp (default value = "misc").
 * Parameters that can be set in the flow parameter map :
 * Note : Module properties values can be overridden via the flow parameter map.
 *  1) severity (default value = "normal").
 *  2) application
 *  3) object (default value = "").
 *  4) msg_grp
 *  5) node (omitted when not set).
 *  6) service_id (default value = "").
 */
public class OVOMessageModule extends WorkflowManagerModule implements MessageModule {

	public static final String OPCMSG = "opcmsgcommand";
	public static final String SEVERITY = "severity";
    public static final String APPLICATION = "application";
    public static final String OBJECT = "object";
    public static final String MSG_GRP = "msg_grp";
    public static final String NODE = "node";
    public static final String SERVICE_ID = "service_id";

	/**
	 * Exit code of the last run, which sendMessage returns. It is -1 before any run and is set to
	 * -1 when exec or waiting throws.
	 */
	private int retval = -1;
	
    private String opcmsgCommand;
    private String Application;
    private String Msg_grp;

	public OVOMessageModule() {
	}

	public void init(HashMap props) throws WFConfigException, WFException {
		super.init(props);
		// opcmsgcommand may hold the program plus fixed arguments; sendMessage splits it on
		// whitespace.
		opcmsgCommand = (String) props.get(OPCMSG);
		if (opcmsgCommand == null) {
			context.logError(MsgHandler.getString("1402", "OPCMessageModule: Parameter missing."));
			throw new WFConfigException(OPCMSG + MsgHandler.getString("1383", " is mandatory"));
		}
		Application = (String) props.get(OVOMessageModule.APPLICATION);
		if (Application == null) {
			Application = "ServiceActivator";
		}
		Msg_grp = (String) props.get(OVOMessageModule.MSG_GRP);
		if (Msg_grp == null) {
			Msg_grp = "misc";
		}
	}

	/**
	 * Each value comes from params, then the module setting or fixed default. An absent node omits
	 * that argument entirely.
	 */
	public int sendMessage(String message, HashMap params) {

		String severity = (String) params.get(SEVERITY);
		if (severity == null) {
			severity = "normal";
		}

		String application = (String) params.get(APPLICATION);
		if (application == null) {
			application = Application;
		}

		String object = (String) params.get(OBJECT);
		if (object == null) {
			object = "";
		}

		String msg_grp = (String) params.get(MSG_GRP);
		if (msg_grp == null) {
			msg_grp = Msg_grp;
		}

		String node = (String) params.get(NODE);
		
		String service_id = (String) params.get(SERVICE_ID);
		if (service_id == null) {
			service_id = "";
		}

		// This quoted form is built only for log messages; the process is started from
		// commandArgs.
		String command = opcmsgCommand + " severity=\"" + severity + "\"" +
								" application=\"" + application + "\"" +
								" object=\"" + object + "\"" +
								" msg_text=\"" + message + "\"" +
								" msg_grp=\"" + msg_grp + "\"" +
								" service_id=\"" + service_id + "\"";
		if (node != null) {
			command += " node=\"" + node + "\"";
		}

		// Passed as an argument array with no shell, so a message with spaces or quotes stays a
		// single name=value argument.
		List<String> commandArgs = new ArrayList<String>();
		StringTokenizer commandTokens = new StringTokenizer(opcmsgCommand);
		while (commandTokens.hasMoreTokens()) {
			commandArgs.add(commandTokens.nextToken());
		}
		commandArgs.add("severity=" + severity);
		commandArgs.add("application=" + application);
		commandArgs.add("object=" + object);
		commandArgs.add("msg_text=" + message);
		commandArgs.add("msg_grp=" + msg_grp);
		commandArgs.add("service_id=" + service_id);
		if (node != null) {
			commandArgs.add("node=" + node);
		}
		
		try {
			// run the command, collecting stdout and stderr
			Process proc = Runtime.getRuntime().exec(commandArgs.toArray(new String[commandArgs.size()]));
			// The readers are joined after waitFor, so their output() is taken only once they have
			// finished.
			reader stdoutReader = new reader(proc.getInputStream(), "STDOUT");
		    reader stderrReader = new reader(proc.getErrorStream(), "STDERR");
		    retval = proc.waitFor();
		    stdoutReader.join();
		    stderrReader.join();
		    
		    String[]results = {"" + retval, stdoutReader.output(), stderrReader.output()};
				
			// A non-zero exit is logged with both outputs but still returned to the caller.
			if (retval != 0) {
				context.logError(MessageFormat.format(MsgHandler.getString("1403", "OVOMessageModule: After invoke command {0}, returned({1}): <{2}> <{3}>"), command, results[0], results[1], results[2]));
			}
		}
		catch (Exception e) {
			context.logError(MessageFormat.format(MsgHandler.getString("1404", "OVOMessageModule: Exception while invoking command {0}. Exception :- {1}"), command, e.getMessage()));
			retval = -1;
		}
		return retval;
	}
}
