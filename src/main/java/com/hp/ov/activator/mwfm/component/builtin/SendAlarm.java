package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.MessageModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * SendAlarm node: Send an alarm.
 * <p>
 * Parameters are variable names or constant values, like this:
 * <p>
 * <code>&lt;parameter name="param"&gt;parameter_variable&lt;/parameter&gt;</code><br>
 * <code>&lt;parameter name="param"&gt;constant:parameter_value&lt;/parameter&gt;</code>
 * <p>
 * Node parameters:
 * <ul>
 * <li>module: send alarm module name. When not preceded by 'constant:', this variable stores the module name.</li>
 * <li>message: alarm description. If it has to be treated as a constant variable name preceded by 'constant:'.<br>In alarm description, one can use '%s' tokens to insert variables in the message:
 * each occurrence will be replaced by the value of a variable attribute which name is given as parameter <b>paramN</b> (N to be replaced by an increment integer starting at 0, like sprintf()).</li>
 * <li>others: for each parameter X in there, variable X will be added to the information table held by the alarm.</li>
 * </ul>
 */
public class SendAlarm extends WFProcessNode {

    private static final String MODULE = "module";

    private static final String MESSAGE = "message";

    private static final String TOKEN = "%s";

    private String modulenameparm;

    private String messageparm;

    /**
     * True when the message parameter had the "constant:" prefix, which init has already removed
     * from messageparm.
     */
    private boolean messageconst;
    
    /** Init method overriding. The main goal is to thow a WFConfigException when the parameters are not properly given. */
    @Override
    public void init(HashMap config) throws WFConfigException {
    	super.init(config);
        modulenameparm = (String) config.get(MODULE);
        if (modulenameparm == null)
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290",
                    "Missing parameter: {0}"), MODULE));
        messageparm = (String) config.get(MESSAGE);
        if (messageparm == null)
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290",
                    "Missing parameter: {0}"), MESSAGE));
        // The prefix is stripped once in init, so nodeEntered sees the bare text and uses
        // messageconst to choose between constant and variable.
        if (messageparm.startsWith("constant:")) {
            // Remove the "constant:" prefix.
            messageconst = true;
            messageparm = messageparm.substring("constant:".length());
        }
    }
    
    /** Fetches the parameter values from the context attributes, then calls the associated module to send the message. */
    @Override
    public void nodeEntered() throws WFException {

        // Get all parameter names in config, fetch their values in context and add them to information table.
        Iterator i = config.keySet().iterator();
        String parmname;
        String parmval;
        HashMap info = new HashMap();
        while (i.hasNext()) {
            parmname = (String) i.next();
            // module, message, paramN, MWFM_VAR, MWFM_ETC: don't copy to information table
            if (parmname.equals(MODULE) || parmname.equals(MESSAGE) || parmname.startsWith("param") || parmname.equals("MWFM_VAR") || parmname.equals("MWFM_ETC")) {
                continue;
            }
            parmval = (String) config.get(parmname);
            // A value without the prefix is a variable name, and the variable's current value goes
            // into the information table.
            if (parmval.startsWith("constant:")) {
                // Remove the "constant:" prefix.
                parmval = parmval.substring("constant:".length());
            } else {
                parmval = (String) context.getAttribute(parmval);
            }
            
            info.put(parmname, parmval);
        }

        // Now that the parameters are evaluated, it's time to send the alarm.
        MessageModule module;
        String modulename;
        if (modulenameparm.startsWith("constant:")) {
            // modulename = constant:<module>
            modulename = modulenameparm.substring("constant:".length());
        } else {
            // modulename = <module_variable_name>
            modulename = (String) context.getAttribute(modulenameparm);
        }

        // Get module instance
        module = (MessageModule) context.getModule(modulename);

        // Extract alarm message template: the constant itself, or the value of the named variable
        String template = messageparm;
        // Building and sending share one try block, so any failure here surfaces as a WFException.
        try {
            if (!messageconst) {
                template = (String) context.getAttribute(messageparm);
            }

            // Example: template "Disk %s on %s", with param0 and param1 naming variables that hold
            // "sda" and "h1", gives "Disk sda on h1".
            String message = "";
            // Process tokens ('%s') in message template
            // The parX parameters are used to pick values from WFE Attributes table and complete the message template
            int paramnum = 0;
            // While the '%s' tokens are not all replaced, replace them
            while (true) {
                // Look for a token '%s'
                int index = template.indexOf(TOKEN);
                // Each search runs only on the rest of the template, so a substituted value that
                // contains "%s" is never expanded again.
                if (index < 0)
                    break;
                // Copy the message template up to the token
                message += template.substring(0, index);
                // Get the value of the 'param' parameter
                Object pval = null;
                // If fetching a paramN value fails, a warning is logged and the token becomes
                // empty instead of aborting the alarm.
                try {
                    // The counter advances once per token, so the Nth "%s" always uses paramN-1,
                    // even when a lookup fails.
                    String pname = (String) config.get("param" + paramnum++);
                    pval = context.getAttribute(pname);
                } catch(Exception e) {
                    context.logWarning(e.getMessage() + "Replacing its value by an empty string.");
                }
                // Add it to the message
                message += (pval == null) ? "" : ("" + pval);
                // Move on to template next chunk
                template = template.substring(index + TOKEN.length());
            }
            // Add (now) single last chunk of message template
            message += template;

            // Sending message!
            setReturnValue(module.sendMessage(message, info));
        }
        catch (Exception e) {
            throw new WFException("unexpected exception trying to send message: " + e);
        }
    }
}
