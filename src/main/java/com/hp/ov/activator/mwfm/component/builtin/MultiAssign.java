/*
 * Process node that leaves all the work to a MultiAssignHelper: init creates the helper and hands
 * it the node configuration, and each nodeEntered has it perform the assignments on this node's
 * workflow context.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.variable.MultiAssignHelper;

import java.util.HashMap;

public class MultiAssign extends WFProcessNode {
	private MultiAssignHelper multiAssignHelper = null;
	
	public void init (HashMap config) throws WFConfigException {
		super.init (config);
		multiAssignHelper = new MultiAssignHelper();
		multiAssignHelper.init(config);
	}
	
	public void nodeEntered() throws WFException {
		multiAssignHelper.assign(this, context);
	}
}
