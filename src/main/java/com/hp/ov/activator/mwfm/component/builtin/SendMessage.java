package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.message.SendMessageHelper;

import java.util.HashMap;

/**
 * SendMessage node:<br>
 * Some message with context-specific data is sent outside WF engine.
 * Sending is delegated to the common {@link SendMessageHelper}.
 */
public class SendMessage extends WFProcessNode {


    /**
     * The helper is created in init; nodeEntered depends on init having run first.
     */
    private SendMessageHelper sendMessageHelper = null;

    /**
     * Post constructor.
     * @param  config Configuration data of the node
     * @throws WFConfigException Initialization failed
     */
    @Override
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        // use common send message helper
        sendMessageHelper = new SendMessageHelper();
        // The helper checks the same node configuration, so its configuration errors surface while
        // this node is initialized.
        sendMessageHelper.init(config);

    }

    /**
     * Sends the message through the helper.
     * @throws WFException
     */
    @Override
    public void nodeEntered() throws WFException {
        // The helper does all parameter resolution and sending, using this node and its context.
        sendMessageHelper.send(this, context);
    }
}
