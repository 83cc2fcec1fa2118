/*
 * Validates a component's configuration, then sends one message through a SenderModule looked up
 * by name in the workflow context. init must run first, because it stores the configuration map
 * that send reads. send takes the message from message_url when that key is present, and otherwise
 * from the context variable named by message_var. The URL may carry inline text after data:, a
 * stored message id after db:, or a file path after file: or with no prefix at all. Inline text,
 * variable text and file contents reach the module as bytes, while a db: id is passed as a number.
 */
package com.hp.ov.activator.mwfm.component.builtin.message;

import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.SenderModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

public class SendMessageHelper {
    private static final String SENDER = "sender";
    private static final String MESSAGE_VAR = "message_var";
    private static final String MESSAGE_URL = "message_url";

    /**
     * Set by init and read by send; it stays null until init has run.
     */
    private HashMap config = null;

    /**
     * 
     * @param config
     *                Component parameters configuration
     * @throws WFConfigException
     */
    public void init(HashMap config) throws WFConfigException {
        this.config = config;

        // sender is mandatory, and at least one of message_var and message_url must also be
        // present; if both are present, send uses message_url.
        if (!config.containsKey(SENDER))
            throw new WFConfigException(MessageFormat.format(MsgHandler
                .getString("290", "Missing parameter: {0}"), SENDER));

        if (!config.containsKey(MESSAGE_VAR) && !config.containsKey(MESSAGE_URL))
            throw new WFConfigException(MessageFormat
                .format(MsgHandler.getString("291",
                    "Missing parameter, one of these is required: {0}"), MESSAGE_VAR + ","
                    + MESSAGE_URL));
    }

    /**
     * 
     * @param comp
     *                Component object
     * @param context
     *                Context object
     * @throws WFException
     */
    public void send(WFComponent comp, WFContext context) throws WFException {
        byte[] msg = null;

        String senderName = (String) this.config.get(SENDER);
        // A sender of the form variable:x names the context attribute x that holds the real module
        // name.
        if (senderName.startsWith("variable:"))
            senderName = (String) context.getAttribute(senderName.substring("variable:".length()));

        SenderModule module = (SenderModule) context.getModule(senderName);
        // A missing module is reported through return value 1 rather than an exception.
        if (module == null) {
            context.logError(MessageFormat.format("There is not a module configured with the name \"{0}\"", senderName));
            comp.setReturnValue(1);
            return;
        }

        context.logDebug("SendMessage to module " + senderName);

        String message_url = (String) this.config.get(MESSAGE_URL);
        // The raw map only decides which source is used; the value itself is then resolved through
        // the component.
        if (message_url != null) {

            message_url = comp.getStringValue(MESSAGE_URL);
            
            if (message_url.startsWith("data:")) {
                try {
                    // Everything after the first colon is sent as UTF-8, so data:hello world sends
                    // the 11 bytes of hello world.
                    msg = message_url.substring(message_url.indexOf(":") + 1).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    throw new WFException(MessageFormat.format(MsgHandler.getString("803", "Unexpected exception: {0}"), e.getMessage()), e);
                }
            } else if (message_url.startsWith("db:")) {

                long msgId = 0;
                try {
                    // db:42 yields id 42; a non-numeric or empty id raises the invalid-syntax
                    // error.
                    msgId = Long.valueOf(message_url.substring(message_url.indexOf(":") + 1));

                } catch (NumberFormatException e) {
                    throw new WFException(MessageFormat
                            .format(MsgHandler
                                    .getString(
                                            "756",
                                            "Error sending message for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"),
                                            context.getJobId(), context.getWorkflowName(),
                                            WorkflowManagerUtils.getHostName(), message_url, MESSAGE_URL));
                }

                // The id goes to the module directly and the method returns here, so an error from
                // this call propagates instead of setting return value 1.
                module.sendMessage(msgId);
                comp.setReturnValue(0);
                return;

            } else if (message_url.startsWith("file:")) {

                String fileName = message_url.substring(message_url.indexOf(":") + 1);

                // file: with nothing after it is rejected as invalid syntax.
                if (fileName.length() <= 0)
                    throw new WFException(MessageFormat
                            .format(MsgHandler
                                    .getString(
                                            "756",
                                            "Error sending message for job # {0}, workflow name #{1} in cluster node {2}: invalid syntax {3} for {4}"),
                                            context.getJobId(), context.getWorkflowName(),
                                            WorkflowManagerUtils.getHostName(), message_url, MESSAGE_URL));

                msg = getMessage(fileName, context);

            } else {
                // Without a known prefix, the whole value is treated as a file path.
                msg = getMessage(message_url, context);
            }

        } else {

            String message_var_name = (String) this.config.get(MESSAGE_VAR);
            String message = (String) context.getAttribute(message_var_name);
            try {
                msg = message.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                throw new WFException(MessageFormat.format(MsgHandler.getString("803", "Unexpected exception: {0}"), e.getMessage()), e);
            }
        }

        // Send failures on the byte-array path are logged and mapped to return value 1, not
        // thrown.
        try {
            module.sendMessage(msg);
            comp.setReturnValue(0);
        } catch (Exception e) {
            context.logError("unexpected error sending message: " + e);
            comp.setReturnValue(1);
        }
    }

    /**
     * Reads a whole file into memory; a relative path is resolved under the directory returned by
     * getMwfmVar, so reports/msg.xml becomes that directory, a separator, then reports/msg.xml.
     */
    private byte[] getMessage(String fileName, WFContext ctx) throws WFException {
        File file = null;
        byte[] fileContent = null;

        try {
            file = new File(fileName);

            if (!file.isAbsolute()) {
                file = new File(ctx.getMwfmVar() + File.separator + fileName);
            }

            if (!file.exists()) {
                throw new WFException(MessageFormat.format(MsgHandler.getString("292", "file {0} does not exist"), file.getAbsolutePath()));
            }

            long len = file.length();
            // Casting to int truncates, so a 3,000,000,000-byte file casts to a negative number
            // that is smaller than len; any file beyond Integer.MAX_VALUE bytes is refused this
            // way.
            if (len > (int) len)
                throw new WFException(MessageFormat.format(MsgHandler.getString("293", "file {0} is too long to send"), file.getAbsolutePath()));

            fileContent = FileUtils.readFileToByteArray(file);

        } catch (Exception e) {
            // Because every Exception is caught here, the does-not-exist and too-long errors above
            // are wrapped again as a read error, with their text as the detail.
            throw new WFException(MessageFormat.format(MsgHandler.getString("294", "error reading file {0}: {1}"), file.getAbsolutePath(), e
                    .toString()));
        }
        return fileContent;
    }

}
