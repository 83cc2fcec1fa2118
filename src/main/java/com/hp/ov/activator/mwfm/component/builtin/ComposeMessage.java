package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.message.ComposeMessageHelper;

import java.util.HashMap;

/**
 * The ComposeMessage class composes a message from the config.
 */
public class ComposeMessage extends WFProcessNode {

	private ComposeMessageHelper composeMessageHelper = null;

	/**
	 * Initialize ComposeMessage
	 * 
	 * @param config
	 *            the configuration parameters
	 */
	@Override
	public void init(HashMap config) throws WFConfigException {

		super.init(config);

		// The helper is built from the same config in init, so nodeEntered depends on init having
		// run; before that the field is null.
		composeMessageHelper = new ComposeMessageHelper();
		composeMessageHelper.init(config);

	}

	/**
	 * Compose the message
	 */
	@Override
	public void nodeEntered() throws WFException {

		// All message composition is delegated to the helper; this node only supplies itself and
		// its context.
		composeMessageHelper.compose(this, context);

	}

}
