/*
 * Error handler that composes a message from its configuration by handing the work to a
 * ComposeMessageHelper, the same helper type the process-node variant uses.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.message.ComposeMessageHelper;

import java.util.HashMap;

/**
 * The ComposeMessageHandler class composes a message from the config.
 */
public class ComposeMessageHandler extends ErrorHandler {

	private ComposeMessageHelper composeMessageHelper = null;

	/**
	 * Initialize ComposeMessageHandler
	 * 
	 * @param config
	 *            the configuration parameters
	 */
	@Override
	public void init(HashMap config) throws WFConfigException {

		super.init(config);

		composeMessageHelper = new ComposeMessageHelper();
		// The helper is built and configured only here, so execute relies on init having run
		// first.
		composeMessageHelper.init(config);
	}

	@Override
	public void execute() throws WFException {
		composeMessageHelper.compose(this, context);

	}

}
