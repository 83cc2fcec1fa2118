/*
 * Reads a whole text file into a workflow context attribute when a component's node is entered.
 * The config key "message_url", if present, names the input and requires a "file:" URL, with the
 * text stored under the "output_value" attribute; otherwise "file" gives a plain path and
 * "destination" names the attribute to fill. Either value may start with "constant:" to be used
 * literally instead of as a context attribute name. The charset is then checked, relative paths
 * are resolved, and the file is read line by line.
 */
package com.hp.ov.activator.mwfm.component.builtin.helper;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.text.MessageFormat;
import java.util.HashMap;

public class ReadFileHelper {
    public static final String FILE = "file";
    public static final String DESTINATION = "destination";
    public static final String MESSAGE_URL_VAR = "message_url";
    public static final String OUTPUT_VALUE_VAR = "output_value";
    public static final String PARAM_CHARSET = "charset";

    /**
     * Read failures and a null path set return value 1 and a successful read sets 0, while a bad
     * message_url prefix or an unusable charset throws WFException.
     */
    public static void nodeEntered(WFComponent component) throws WFException {
        WFContext wfContext = component.getContext();
        HashMap config = component.getConfig();
        boolean isConstant;
        String inputVar, messageFile = MESSAGE_URL_VAR;
        String outputVar = null;

        // Get the message url or file variable.
        if(config.get(messageFile) == null)  // Look for the message_url var first then for the file var
        {
        	// Without a message_url key, the file key supplies the input and the destination key
        	// names the output attribute.
        	messageFile = FILE;
        	outputVar = DESTINATION;
        	inputVar = (String) config.get(messageFile);

            isConstant = false;
            // "constant:" is nine characters long, so substring(9) keeps the rest, e.g.
            // "constant:/tmp/a.txt" becomes "/tmp/a.txt".
            if (inputVar.startsWith("constant:")) {
                isConstant = true;
                inputVar =inputVar.substring(9);
            }
        }
        else
        {
        	inputVar = (String) config.get(messageFile);

            isConstant = false;
            if (inputVar.startsWith("constant:")) {
                isConstant = true;
                inputVar = inputVar.substring(9);
                // A constant message_url must itself be a file URL, e.g.
                // "constant:file:/tmp/a.txt".
                if(!inputVar.startsWith("file:"))
                    throw new WFException(MessageFormat.format(MsgHandler.getString("3789", "{0} value must start with {1} or with {2}{1}"), messageFile, "file:", "constant:"));
            } else {
                 // For a variable, the attribute's current value is checked; a null value passes
                 // here and is reported later as a null path.
                 String urlValue = (String)wfContext.getAttribute(inputVar);
                 if(urlValue != null && !urlValue.startsWith("file:"))
                     throw new WFException(MessageFormat.format(MsgHandler.getString("3789", "{0} value must start with {1} or with {2}{1}"), messageFile, "file:", "constant:"));
            }

        	outputVar = OUTPUT_VALUE_VAR;
        }

        String charset;
        if( config.containsKey("charset") )
        {
            charset = (String)Util.getVariableOrConstant("charset", config, wfContext);
            wfContext.logDebug2(MessageFormat.format(MsgHandler.getString("2887", "ReadFile.nodeEntered():charset configured is - {0}."), charset));
        }
        else
        {
            charset = "UTF-8";
            wfContext.logDebug2(MessageFormat.format(MsgHandler.getString("2888", "ReadFile.nodeEntered():No charset configured."), charset));
        }

        try
        {
            // Charset.isSupported throws IllegalCharsetNameException for a malformed name, which
            // the catch turns into its own message.
            if( !Charset.isSupported(charset) )
            {
                throw new WFException(MessageFormat.format(MsgHandler.getString("2885", "The specified character set: {0} is not supported"), charset));
            }
        }
        catch( IllegalCharsetNameException e )
        {
            throw new WFException(MessageFormat.format(MsgHandler.getString("2886", "The specified character set: {0} is invalid"), charset));
        }

        String file;
        if (!isConstant)
            file = (String) wfContext.getAttribute(inputVar);
        else
            file = inputVar;

        // Only message_url values carry the five-character "file:" prefix, e.g. "file:/tmp/a.txt"
        // becomes "/tmp/a.txt".
        if(messageFile.equals("message_url") && file != null)
            file = file.substring(5);

        if (file != null)
        {
            File handle = new File(file);

            // Relative paths are resolved against the solution or MWFM var directory
            if (!handle.isAbsolute()) {
                // The solution's SOLUTION_VAR is used only when SOLUTION_NAME is non-blank and
                // use_solution_dir is true (the default); otherwise config's MWFM_VAR is used,
                // e.g. "a.txt" becomes "/var/x/a.txt" if MWFM_VAR is "/var/x".
                String solutionName = (String) wfContext.getAttribute("SOLUTION_NAME");

                if (solutionName != null && !solutionName.trim().equals("")
                        && component.getBoolValue("use_solution_dir", true)) {
                    file = wfContext.getAttribute("SOLUTION_VAR")
                            + File.separator + file;
                }
                else {
                    file = config.get("MWFM_VAR") + File.separator + file;
                }
            }

            String outputName = (String) config.get(outputVar);
            BufferedReader reader = null;
            try
            {
                StringBuffer responseBuf = new StringBuffer();
                String outString;
                reader = new BufferedReader(new InputStreamReader( new FileInputStream(file), charset));
                String tempStr;
                // readLine strips line terminators, so each line gets "\n" appended: CRLF input
                // comes out as LF, a non-empty result ends with a newline, and an empty file
                // yields "".
                while ((tempStr = reader.readLine()) != null)
                    responseBuf.append(tempStr + "\n");

                outString = new String(responseBuf.toString());
                wfContext.setAttribute(outputName, outString);
                component.setReturnValue(0);
            }
            catch (FileNotFoundException fe)
            {
                // A missing file is logged as a warning rather than an error.
                wfContext.logWarning("Unable to find file: " + file);
                component.setReturnValue(1);
            }catch (Exception ex){
                wfContext.logError("Exception reading file: " + file + " (" + ex.getMessage() + ")");
                component.setReturnValue(1);
            }finally {
                // Close errors are ignored so they cannot change the return value already set.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                }catch(Exception ex){

                }

            }
        }
        else
        {
            // Reached when the path is null, e.g. the named attribute is unset.
            wfContext.logError("Value of " + "file" + " equals null");
            component.setReturnValue(1);
        }
        return;
    }
}
