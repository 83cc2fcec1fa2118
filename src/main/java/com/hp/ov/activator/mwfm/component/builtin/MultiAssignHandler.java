/*
 * Error handler that uses the same MultiAssignHelper: init builds the helper and configures it
 * from the handler configuration, and execute runs the assignments against this handler and its
 * workflow context.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.ErrorHandler;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.variable.MultiAssignHelper;

import java.util.HashMap;

public class MultiAssignHandler extends ErrorHandler {
	private MultiAssignHelper multiAssignHelper = null;

	@SuppressWarnings("unchecked")
	public void init (HashMap config) throws WFConfigException {
		super.init (config);
		multiAssignHelper = new MultiAssignHelper();
		multiAssignHelper.init(config);
	}

	public void execute() throws WFException {
		multiAssignHelper.assign(this, context);
	}
}
