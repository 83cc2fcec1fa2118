/*
 * Process node that writes a message through a PutMessageHelper: init creates the helper and
 * configures it from the node's settings, and each nodeEntered asks it to write using this node
 * and its workflow context.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.message.PutMessageHelper;

import java.util.HashMap;

public class PutMessage extends WFProcessNode {
	private PutMessageHelper putMessageHelper = null;
	
	public void init (HashMap config) throws WFConfigException {
		super.init (config);
		
		putMessageHelper = new PutMessageHelper();
		putMessageHelper.init(config);

	}

	public void nodeEntered() throws WFException {
		putMessageHelper.write(this, context);
	}
}
