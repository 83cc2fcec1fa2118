package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.message.SendMessageHelper;

import java.util.HashMap;

/**
 * SendMessageHandler node:<br>
 * Some message with context-specific data is sent outside WF engine.
 * Sending is delegated to the common {@link SendMessageHelper}.
 */
public class SendMessageHandler extends ErrorHandler {


    /**
     * The helper is created in init; execute depends on init having run first.
     */
    private SendMessageHelper sendMessageHelper = null;

    /**
     * Post constructor.
     * @param config Configuration data of the handler
     * @throws WFConfigException Initialization failed
     */
    @Override
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        // use common send message helper
        sendMessageHelper = new SendMessageHelper();
        // The helper checks the handler configuration, so its configuration errors surface while
        // the handler is initialized.
        sendMessageHelper.init(config);

    }

    /**
     * Sends the message through the helper.
     * @throws WFException
     */
    @Override
    public void execute() throws WFException {

        // This is the same sending path as the SendMessage node, run here as an error handler.
        sendMessageHelper.send(this, context);

    }
}
